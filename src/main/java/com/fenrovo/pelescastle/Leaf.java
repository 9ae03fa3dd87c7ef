/*
 * Falling leaf particle: each tick it moves by its base direction scaled by the frame factor e.tf.
 * When off screen it moves to the view edge, and once it drops more than 0.2 below getPlantY it
 * restarts through init. Drawing tumbles it with two rotations driven by time.
 */
package com.fenrovo.pelescastle;

import com.fenrovo.flowers.Particle;
import com.fenrovo.opengl.OpenGLEngine;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class Leaf extends Particle {
	public double sway;
	public double xDir;
	public double yDir;
	public double zDir;
	public double xBaseDir;
	public double yBaseDir;
	public double zBaseDir;
	public long swayOffset;
	public double swaySpeed;

	@Override
	public void registerEngine(OpenGLEngine e) {
		super.registerEngine(e);
	}

	@Override
	public void tick() {
		super.tick();
		sway = Math.sin(e.millis * swaySpeed * 0.01);
		x += xBaseDir * e.tf;
		y += yBaseDir * e.tf;
		z += zBaseDir * e.tf;

		// If the particle is off screen...
		if(!e.isVisible(this)) {
			if(e.realOffsetX < e.offsetX) {
				x = e.realOffsetX + Math.abs(z) * e.aspect * 0.415f + plane.width * 0.5f;
			} else {
				x = e.realOffsetX - Math.abs(z) * e.aspect * 0.415f - plane.width * 0.5f;
			}
		}

		// If the particle hits the ground...
		if(y + 0.2f < e.getPlantY(this)) {
			init();
		}
	}

	@Override
	public void init() {
		generateRandomPlane();

		// Depth runs from -0.4 startZ to 45 further back at the default plantMaxDistance; fall
		// speed per frame factor is 0.017 to 0.025, with sideways drift of at most 0.005 either
		// way.
		z = -e.rand.nextFloat() * e.plantMaxDistance - e.startZ * 0.4f;

		x = e.realOffsetX + e.getX(e.rand.nextFloat(), z, 0);
		y = e.getY(1.0f, z, plane.height);

		xBaseDir = e.rand.nextFloat() * 0.01f - 0.005f;
		yBaseDir = -0.017f - e.rand.nextFloat() * 0.008f;
		zBaseDir = 0;

		swayOffset = e.rand.nextInt(1000000);
		swaySpeed = (0.1 + e.rand.nextDouble() * 0.1);
	}	

	@Override
	public void draw(GL10 gl) {
		gl.glLoadIdentity();
		gl.glTranslatef(x - e.realOffsetX, y, z + 0.05f);

		float swayAngle = (float)(sway * 20.0);

		// Both rotations share one angle that grows with millis at swaySpeed (0.1 to 0.2) from a
		// random start; the -0.12 shift between them makes the leaf circle an offset point instead
		// of spinning in place.
		gl.glRotatef((float)(((swayOffset + e.millis) * swaySpeed) % 360), 1, 0, 0);
		gl.glTranslatef(0f, 0f, -0.12f);
		gl.glRotatef((float)(((swayOffset + e.millis) * swaySpeed) % 360), 0, 0.5f, 0);

		plane.setColor(e.flowerColor);
		plane.alpha = Util.invertedRangePercent(-this.z, e.startZ * 0.6f, e.startZ * 0.5f);

		plane.draw(gl);
	}
}
