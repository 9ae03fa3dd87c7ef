/*
 * Plain holder of an RGB colour, read through r(), g() and b().
 */
package com.fenrovo.opengl;

public class Fader {
	public float r;
	public float g;
	public float b;

	public Fader(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public float r() {
		return this.r;
	}

	public float g() {
		return this.g;
	}

	public float b() {
		return this.b;
	}
}
