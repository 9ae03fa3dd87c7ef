/*
 * Draws one flower sprite that stands on the ground and sways, rotating about the bottom edge of
 * its plane by a sine of elapsed time.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class Flower extends Sprite {
	public float yOffset;

	@Override
	public void draw(GL10 gl) {
		// Recomputed every frame, so a change of plane height from the flower-size setting puts
		// the base back on the ground.
		this.y = e.getPlantY(this) + this.yOffset;
		FlowerImage image = (FlowerImage)plane.image;

		gl.glLoadIdentity();
		gl.glTranslatef(this.x - e.realOffsetX, this.y - plane.height * 0.5f, this.z);
		gl.glRotatef((float)(Math.sin(e.millis * image.swaySpeed) * ((FlowerEngine)e).s.swayLevel), 0.0f, (float)image.swayLevelX, (float)image.swayLevelZ);
		gl.glTranslatef(0.0f, plane.height * 0.5f, 0.0f);

		plane.setColor(e.flowerColor);
		plane.draw(gl);
	}
}
