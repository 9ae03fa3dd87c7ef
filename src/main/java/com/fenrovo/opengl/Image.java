/*
 * Describes a drawable resource to load as a texture: its id, the default plane size, the bitmap
 * config and whether it repeats.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;

public class Image {
	public int id;
	public float width;
	public float height;
	public Bitmap.Config config;
	public boolean repeat;

	public Image(int id, float width, float height, Bitmap.Config config, boolean repeat) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.config = config;
		this.repeat = repeat;
	}
}
