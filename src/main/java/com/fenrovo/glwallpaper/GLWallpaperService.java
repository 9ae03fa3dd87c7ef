/*
 * Live wallpaper service that renders with a GLSurfaceView. Each wallpaper engine builds a
 * renderer from engineClass by reflection, points a GLSurfaceView at the wallpaper's own surface,
 * and forwards visibility, scroll offsets and double taps to that renderer. engineClass must be
 * set before the system asks for an engine.
 */
package com.fenrovo.glwallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.kaleghis.game.Util;

public class GLWallpaperService extends WallpaperService {
	public Class<? extends GLWallpaperEngine> engineClass;

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		public GLWallpaperEngine renderer;
		public GLSurfaceView view;
		public GestureDetector detector;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Each wallpaper engine builds its own renderer, so each preview or home screen
			// instance has its own scene.
			this.renderer = Util.newInstance(engineClass);
			this.renderer.start(GLWallpaperService.this);
			// Overriding getHolder makes the view render into the wallpaper surface instead of a
			// surface of its own.
			this.view = new GLSurfaceView(GLWallpaperService.this) {
				@Override
				public SurfaceHolder getHolder() {
					return getSurfaceHolder();
				}
			};
			this.view.setRenderer(this.renderer);
			this.detector = new GestureDetector(GLWallpaperService.this, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					renderer.doubleTap(e.getX(), e.getY());
					return true;
				}
			});
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Resuming and pausing the view starts and stops its render thread, so no frames are
			// drawn while hidden.
			if(visible) {
				this.view.onResume();
			} else {
				this.view.onPause();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			// Only the horizontal offset fraction is passed on; the y value is ignored by
			// OpenGLEngine.setOffset.
			this.renderer.setOffset(xOffset, yOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// The detector turns raw touches into gestures and reports only double taps to the
			// renderer.
			this.detector.onTouchEvent(event);
		}
	}
}
