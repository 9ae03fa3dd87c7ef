/*
 * Bridges GLSurfaceView's renderer callbacks to a simpler engine API: surface creation calls init,
 * every frame calls draw, and a size change resets the viewport and a 45-degree perspective
 * projection.
 */
package com.fenrovo.glwallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperEngine implements GLSurfaceView.Renderer {
	public Context context;
	public float aspect = 1;

	public void start(Context context) {
		this.context = context;
	}

	public abstract void init(GL10 gl);

	public abstract void draw(GL10 gl);

	public abstract void setOffset(float x1, float y1);

	public abstract void doubleTap(float x, float y);

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		init(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		// The cast makes this a float division; e.g. 1080 by 1920 gives 0.5625, which the engine's
		// view-extent math reuses.
		this.aspect = (float)width / height;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, this.aspect, 0.1f, 1000.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		draw(gl);
	}
}
