package com.fenrovo.pelescastle;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GL driver, which can't run here: a GL10 that draws nothing, records
 * each call's name and arguments, and answers glGenTextures with fresh texture names.
 */
public class RecordingGL {
	public record Call(String name, Object[] args) { }

	public final List<Call> calls = new ArrayList<Call>();
	public final Set<Integer> textures = new TreeSet<Integer>();
	public int lastTexture;
	public final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> record(method, args));

	public Object record(Method method, Object[] args) {
		calls.add(new Call(method.getName(), args));
		for(int i = 0; method.getName().endsWith("Textures") && i < (Integer)args[0]; i++) {
			int names[] = (int[])args[1];
			if(method.getName().equals("glGenTextures")) {
				names[(Integer)args[2] + i] = ++lastTexture;
				textures.add(lastTexture);
			} else {
				textures.remove(names[(Integer)args[2] + i]);
			}
		}
		return null;
	}

	public List<Call> named(String name) {
		return calls.stream().filter(c -> c.name.equals(name)).toList();
	}
}
