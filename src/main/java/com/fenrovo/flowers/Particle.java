/*
 * Base for floating particle sprites: subclasses place themselves in init(), and
 * generateRandomPlane picks one of the loaded particle planes at random; init(float z) ignores z.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

public abstract class Particle extends Sprite {
	public double sway;
	public long swayOffset;
	public double swaySpeed;
	public double xBaseDir;
	public double yBaseDir;
	public double zBaseDir;

	public abstract void init();

	public void init(float z) {
		init();
	}

	public void generateRandomPlane() {
		Plane planes[] = e.drawables.getPlanes(Particle.class);
		this.plane = planes[e.rand.nextInt(planes.length)];
	}
}
