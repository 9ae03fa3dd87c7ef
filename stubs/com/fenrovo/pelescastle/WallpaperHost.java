package com.fenrovo.pelescastle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fenrovo.glwallpaper.GLWallpaperService;
import com.fenrovo.opengl.Sprite;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the phone's part and no more. It starts GLService as the wallpaper picker would,
 * makes its engine visible, draws frames as the phone's GL thread would with the recording GL10,
 * prints what the scene holds, then opens the settings screen and prints its sliders' labels.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
	public static GLWallpaperService.GLEngine startWallpaper(RecordingGL rec) {
		GLService service = Robolectric.setupService(GLService.class);
		GLWallpaperService.GLEngine engine = (GLWallpaperService.GLEngine)service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		engine.renderer.onSurfaceCreated(rec.gl, null);
		// The size is fixed at 480 by 800, whereas on a phone the GL thread passes the wallpaper
		// surface's actual width and height.
		engine.renderer.onSurfaceChanged(rec.gl, 480, 800);
		drawFrames(engine, rec, 30);
		return engine;
	}

	public static void drawFrames(GLWallpaperService.GLEngine engine, RecordingGL rec, int frames) {
		for(int i = 0; i < frames; i++) {
			// Each frame moves the main looper on by a fixed 16 ms, unlike a phone, whose GL
			// thread sets its own pace.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			rec.calls.clear();
			engine.renderer.onDrawFrame(rec.gl);
		}
	}

	@Test
	public void run() {
		RecordingGL rec = new RecordingGL();
		FinalEngine scene = (FinalEngine)startWallpaper(rec).renderer;
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		for(Sprite s : scene.sprites) {
			counts.merge(s.getClass().getSimpleName(), 1, Integer::sum);
		}
		System.out.println("Background: " + scene.h.getBackgroundStrings()[scene.s.backgroundModel] + ", flowers: " + scene.h.getFlowerStrings()[scene.s.flowerModel]);
		System.out.println("Sprites by class: " + counts);
		System.out.println("Textures loaded: " + rec.textures.size() + ", quads drawn in the last frame: " + rec.named("glDrawArrays").size());
		System.out.println("Fog: " + (rec.named("glEnable").stream().anyMatch(c -> c.args()[0].equals(GL10.GL_FOG)) ? "on, thickness " + scene.s.fogThickness : "off"));

		GLActivity activity = Robolectric.setupActivity(GLActivity.class);
		for(TextView t : new TextView[] { activity.txtFlowerSize, activity.txtCloudSpeed, activity.txtFogThickness, activity.txtTreeSize }) {
			System.out.println("Settings: " + t.getText());
		}
	}
}
