/*
 * Image carrying flower data: count weights how often plantFlowers picks it, and the sway values
 * set a Flower's rotation speed and axis.
 */
package com.fenrovo.flowers;

import android.graphics.Bitmap;

import com.fenrovo.opengl.Image;

public class FlowerImage extends Image {
	public int count;
	public double swayLevelX;
	public double swayLevelZ;
	public double swaySpeed;

	public FlowerImage(int id, int count, float width, float height, Bitmap.Config config, boolean repeat, double swayLevelX, double swayLevelZ, double swaySpeed) {
		super(id, width, height, config, repeat);
		this.count = count;
		this.swayLevelX = swayLevelX;
		this.swayLevelZ = swayLevelZ;
		this.swaySpeed = swaySpeed;
	}
}
