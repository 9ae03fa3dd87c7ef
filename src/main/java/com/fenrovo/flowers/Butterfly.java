package com.fenrovo.flowers;

import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class Butterfly extends Sprite {
	public float xDir;

	@Override
	public void tick() {
		this.x += this.xDir * e.tf;
		// Once out of view it turns back toward the middle of the view.
		if(!e.isVisible(this)) {
			this.xDir = Math.abs(this.xDir) * Math.signum(e.realOffsetX - this.x);
		}
	}

	@Override
	public void draw(GL10 gl) {
		gl.glLoadIdentity();
		gl.glTranslatef(this.x - e.realOffsetX, this.y + (float)Math.sin(e.millis * 0.003 + this.z) * 0.1f, this.z);
		gl.glScalef(Math.abs((float)Math.sin(e.millis * 0.02 + this.z)), 1, 1);
		plane.setColor(e.flowerColor);
		plane.draw(gl);
	}
}
