/*
 * Base scene engine: keeps a frame clock, a smoothed horizontal scroll, a list of sprites and the
 * planes for each sprite class. Each frame draw measures elapsed time, eases the offset, ticks
 * every sprite and draws them far to near. Sprite list changes and iteration hold the engine's
 * lock, which subclasses use too.
 */
package com.fenrovo.opengl;

import android.os.SystemClock;

import com.fenrovo.glwallpaper.GLWallpaperEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class OpenGLEngine extends GLWallpaperEngine {
	public static class Drawables extends HashMap<Class<?>, Plane[]> {
		public Plane[] getPlanes(Class<?> c) {
			// Unknown classes give an empty array, so callers can loop without a null check.
			return getOrDefault(c, new Plane[0]);
		}
	}

	public long startMillis = SystemClock.uptimeMillis();
	public long millis;
	public float tf = 1;
	public Random rand = new Random();
	public float offsetX;
	public float realOffsetX;
	public float startZ = 3.0f;
	public float plantMaxDistance = 45.0f;
	public float groundY = -1.0f;
	public Fader flowerColor = new Fader(1, 1, 1);
	public boolean initialized;
	public List<Sprite> sprites = new ArrayList<Sprite>();
	public Drawables drawables = new Drawables();

	@Override
	public void init(GL10 gl) {
		this.initialized = true;
	}

	/**
	 * A sprite counts as visible while its centre is within the half-width at its depth widened by
	 * half its plane width.
	 */
	public boolean isVisible(Sprite s) {
		return Math.abs(s.x - realOffsetX) < getX(1, s.z, s.plane.width / 2);
	}

	public float getX(float f, float z, float w) {
		// Maps f from 0..1 to -1..1 times the half-width at depth z; 0.415 is about tan 22.5°,
		// half the 45° field of view. Example f 1, z -10, aspect 1, w 0 gives 4.15.
		return (f * 2 - 1) * (Math.abs(z) * aspect * 0.415f + w);
	}

	public float getY(float f, float z, float h) {
		return (f * 2 - 1) * (Math.abs(z) * 0.415f + h);
	}

	public float getPlantY(Sprite s) {
		return groundY + s.plane.height * 0.5f;
	}

	public void clearTexture(GL10 gl, int[] texture) {
		gl.glDeleteTextures(1, texture, 0);
	}

	public synchronized void removeSprites(Class<?> c) {
		sprites.removeIf(c::isInstance);
	}

	@Override
	public void draw(GL10 gl) {
		long now = SystemClock.uptimeMillis() - startMillis;
		// Frame time in units of a 60 fps frame: a 33 ms gap gives tf of about 2, so per-frame
		// speeds stay the same in time.
		this.tf = (now - millis) / (1000.0f / 60);
		this.millis = now;
		// Moves 10% of the remaining distance per 60 fps frame, capped at the full distance when
		// frames are slow.
		this.realOffsetX += (offsetX - realOffsetX) * Math.min(1, 0.1f * tf);

		synchronized(this) {
			for(Sprite s : sprites) {
				s.tick();
			}
		}
		drawSprites(gl);
	}

	public synchronized void drawSprites(GL10 gl) {
		// Ascending z puts the most negative, farthest sprites first so nearer ones are blended
		// over them.
		sprites.sort((a, b) -> Float.compare(a.z, b.z));
		for(Sprite s : sprites) {
			s.draw(gl);
		}
	}

	@Override
	public void setOffset(float x1, float y1) {
		this.offsetX = x1;
	}

	@Override
	public void doubleTap(float x, float y) { }
}
