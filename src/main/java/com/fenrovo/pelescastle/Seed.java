/*
 * Floating seed particle that flies in a straight line from a random start toward a random point
 * at depth -1. Its speed scales with the cloud-speed setting, and it swings like a pendulum. It
 * restarts at depth -35 when it comes too close to the camera. When it leaves the view it restarts
 * further back, by how far it had passed.
 */
package com.fenrovo.pelescastle;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.Particle;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class Seed extends Particle {
	public float realSway;
	public float sf;
	public float destX;
	public float destY;
	public float destZ;
	public float dist;
	public float extra;
	
	@Override
	public void tick() {
		super.tick();

		sway = Math.sin((e.millis + swayOffset) * swaySpeed);
		
		// Speed factor is cloudSpeed / 100 * 2 + 0.5, e.g. 0 gives 0.5 and 100 gives 2.5.
		sf = ((FlowerEngine)e).s.cloudSpeed / 100.0f * 2 + 0.5f;
		
		x += xBaseDir * e.tf * sf;
		y += yBaseDir * e.tf * sf;
		z += zBaseDir * e.tf * sf;

		// If the particle comes too close to the camera...
		if(z > -e.startZ * 0.5f) {
			init(-35f);
		} else if(!e.isVisible(this)) {
			// extra is how far the seed lies beyond half of startZ, so off-screen restarts land
			// deeper than -35.
			extra = -z - e.startZ * 0.5f;
			init(-35f - extra);
		}

	}
	
	@Override
	public void init() {
		init(0f);
	}

	@Override
	public void init(float z2) {
		generateRandomPlane();
		
		z = z2;
		// A z2 of 0 means a random depth in (-35, -3].
		if(z == 0) z = -e.rand.nextFloat() * 32f - 3f;

		x = e.realOffsetX + e.getX(e.rand.nextFloat(), z, 0);
		y = e.getY(e.rand.nextFloat() * 0.35f +  0.4f, z, 0);

		destZ = -1;
		destX = e.realOffsetX + e.getX(e.rand.nextFloat(), destZ, 0);
		destY = e.getY(e.rand.nextFloat() * 0.65f + 0.35f, destZ, 0);
		
		dist = Util.dist(x, y, z, destX, destY, destZ);
		// Dividing by the distance and scaling by 0.025 gives a fixed speed, with the depth part
		// cut to 0.68 of it.
		xBaseDir = (destX - x) / dist;
		yBaseDir = (destY - y) / dist;
		zBaseDir = (destZ - z) / dist;

		float d = 0.025f;
		
		xBaseDir *= 1.0f * d;
		yBaseDir *= 1.0f * d;
		zBaseDir *= 0.68f * d;

		
		swayOffset = e.rand.nextInt(1000000);
		swaySpeed = 0.0007 + e.rand.nextDouble() * 0.0008;
	}
	
	@Override
	public void draw(GL10 gl) {
		gl.glLoadIdentity();
		// Shifting up 0.7, rotating by up to 20 degrees and shifting back puts the swing pivot 0.7
		// above the seed.
		gl.glTranslatef(x - e.realOffsetX, y + 0.7f, z);

		realSway = (float)(sway * 20.0);
		gl.glRotatef(realSway, 0, 0, 1);
		gl.glTranslatef(0f, -0.7f, 0f);
		plane.setColor(e.flowerColor);
		plane.alpha = Util.invertedRangePercent(-this.z, e.startZ * 0.6f, e.startZ * 0.5f);

		plane.draw(gl);
	}
}
