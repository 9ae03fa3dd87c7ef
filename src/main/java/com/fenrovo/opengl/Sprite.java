/*
 * Base scene object with a position and a plane, drawn at x shifted by the engine's smoothed
 * scroll offset; tick does nothing by default, and registerEngine must run before draw.
 */
package com.fenrovo.opengl;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
	public float x;
	public float y;
	public float z;
	public Plane plane;
	public OpenGLEngine e;

	public void registerEngine(OpenGLEngine e) {
		this.e = e;
	}

	public void tick() { }

	public void draw(GL10 gl) {
		gl.glLoadIdentity();
		gl.glTranslatef(this.x - e.realOffsetX, this.y, this.z);
		plane.setColor(e.flowerColor);
		plane.draw(gl);
	}
}
