/*
 * Textured quad: the constructor decodes the image resource and uploads it into a new GL texture,
 * and draw scales a unit square to the plane's size and draws it with that texture and a colour.
 * Both must run on the GL thread with a current context, and setColor must be called before draw
 * since color starts null.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Plane {
	/**
	 * Unit square centred on the origin, in triangle-strip order: bottom-left, bottom-right,
	 * top-left, top-right.
	 */
	public static final FloatBuffer VERTICES = buffer(-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f);
	/**
	 * Texture rows are flipped against the vertices, so the bitmap's top row lands on the quad's
	 * top edge.
	 */
	public static final FloatBuffer COORDS = buffer(0, 1, 1, 1, 0, 0, 1, 0);

	public Image image;
	public int[] texture = new int[1];
	public float width;
	public float height;
	public float origWidth;
	public float origHeight;
	public float alpha = 1;
	public Fader color;

	public Plane(GL10 gl, Image image, OpenGLEngine e) {
		this.image = image;
		this.width = this.origWidth = image.width;
		this.height = this.origHeight = image.height;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turns off density scaling so the bitmap keeps its stored pixel size.
		options.inScaled = false;
		options.inPreferredConfig = image.config;
		Bitmap bitmap = BitmapFactory.decodeResource(e.context.getResources(), image.id, options);

		int wrap = image.repeat ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE;
		gl.glGenTextures(1, this.texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap);
		// Uploads into the texture bound just above, so the bind must come first; the bitmap can
		// be recycled right after.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	public void setSize(float w, float h) {
		this.width = w;
		this.height = h;
	}

	public void setColor(Fader c) {
		this.color = c;
	}

	public void draw(GL10 gl) {
		gl.glColor4f(this.color.r(), this.color.g(), this.color.b(), this.alpha);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture[0]);
		// Scales the current model-view matrix, so the caller must already have loaded and
		// translated it; the unit square becomes width by height.
		gl.glScalef(this.width, this.height, 1);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, VERTICES);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, COORDS);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public static FloatBuffer buffer(float... values) {
		// Direct, native-order storage is what the GL pointer calls read; resetting the position
		// makes them read from the first value.
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(values).position(0);
		return b;
	}
}
