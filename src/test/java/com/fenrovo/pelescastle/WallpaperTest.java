/*
 * Robolectric tests that start the wallpaper with a recorder as its GL, then check the scene by
 * counting sprites by class, looking for texture binds followed by draws, and reading the recorded
 * fog end. rec keeps every call and the set of texture names generated and not yet deleted, so a
 * missing name proves a texture was freed. Settings screen tests drive the controls directly and
 * draw frames to see changes reach the running scene.
 */
package com.fenrovo.pelescastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.fenrovo.flowers.Butterfly;
import com.fenrovo.flowers.Flower;
import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.Grass;
import com.fenrovo.glwallpaper.GLWallpaperService;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	RecordingGL rec = new RecordingGL();
	GLWallpaperService.GLEngine engine;
	FinalEngine scene;

	@Before
	public void start() {
		engine = WallpaperHost.startWallpaper(rec);
		// The scene is the wallpaper engine's own renderer, so changes to it show up in that
		// engine's next frames.
		scene = (FinalEngine)engine.renderer;
	}

	long count(Class<?> c) {
		return scene.sprites.stream().filter(c::isInstance).count();
	}

	boolean drawn(Plane p) {
		// Matches Plane.draw's order, bind then four calls then glDrawArrays; the range stops four
		// short so i + 4 stays in bounds.
		return IntStream.range(0, rec.calls.size() - 4).anyMatch(i -> rec.calls.get(i).name().equals("glBindTexture") && rec.calls.get(i).args()[1].equals(p.texture[0]) && rec.calls.get(i + 4).name().equals("glDrawArrays"));
	}

	float fogEnd() {
		// Reads the first recorded GL_FOG_END value; throws if no such call was made.
		return (Float)rec.named("glFogf").stream().filter(c -> c.args()[0].equals(GL10.GL_FOG_END)).findFirst().get().args()[1];
	}

	@Test
	public void startedWallpaperDrawsTheWholeSceneInFog() {
		assertTrue(rec.textures.contains(scene.tree.plane.texture[0]) && drawn(scene.tree.plane));
		assertTrue(drawn(scene.background));
		assertEquals(1, count(FinalEngine.Tree.class));
		assertTrue(count(Grass.class) > 100);
		assertEquals(FlowerEngine.FLOWER_COUNT, count(Flower.class));
		assertEquals(R.drawable.buttercup0629, scene.drawables.getPlanes(Flower.class)[0].image.id);
		assertEquals(FlowerEngine.PARTICLE_COUNT, count(Leaf.class));
		// One Butterfly is made per butterfly plane, so the butterfly set holds three images.
		assertEquals(3, count(Butterfly.class));
		assertTrue(rec.named("glEnable").stream().anyMatch(c -> c.args()[0].equals(GL10.GL_FOG)));
		// 3 + 45 × 6 × 0.63 is 173.1; with the 0.2 case below, these values fit startZ +
		// plantMaxDistance × 6 × (1 − fog thickness / 100) at the default thickness 37.
		assertEquals(3 + 45 * 6 * 0.63f, fogEnd(), 1e-3);
	}

	@Test
	public void treeThatLeftTheViewComesBackAtTheTrailingEdge() {
		// Equals getX(1, z, width / 2) at depth 38: the half-width of the view there plus half the
		// tree's width.
		float edge = 38 * scene.aspect * 0.415f + scene.tree.plane.width / 2;
		scene.offsetX = 10;
		scene.tree.x = -100;
		scene.tree.tick();
		assertEquals(edge, scene.tree.x, 1e-4);
		scene.offsetX = -10;
		scene.tree.x = 100;
		scene.tree.tick();
		assertEquals(-edge, scene.tree.x, 1e-4);
	}

	@Test
	public void doubleTapReplantsTheFlowers() {
		List<Sprite> before = scene.sprites.stream().filter(s -> s instanceof Flower).toList();
		long t = 1000;
		for(int i = 0; i < 4; i++) {
			// Down and up events 100 ms apart, all with one down time, make the gesture detector
			// report a double tap, which reaches the renderer's doubleTap.
			engine.onTouchEvent(MotionEvent.obtain(t, t + i * 100, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 200, 0));
		}
		List<Sprite> after = scene.sprites.stream().filter(s -> s instanceof Flower).toList();
		assertEquals(before.size(), after.size());
		assertTrue(after.stream().noneMatch(before::contains));
		assertNotEquals(before.get(0).x, after.get(0).x);
		assertNotEquals(before.get(0).z, after.get(0).z);
		// Every new flower must have a yOffset above -0.5 and at most -0.1.
		assertTrue(after.stream().allMatch(s -> ((Flower)s).yOffset > -0.5f && ((Flower)s).yOffset <= -0.1f));
	}

	@Test
	public void anotherFlowerSetReloadsTheFlowerPlanes() {
		Plane old[] = scene.drawables.getPlanes(Flower.class);
		scene.s.flowerModel = 1;
		WallpaperHost.drawFrames(engine, rec, 1);
		// No old flower texture stays live after one frame, so the reload deleted each one.
		assertTrue(Arrays.stream(old).noneMatch(p -> rec.textures.contains(p.texture[0])));
		assertEquals(R.drawable.poppy3, scene.drawables.getPlanes(Flower.class)[0].image.id);
		assertTrue(scene.sprites.stream().filter(s -> s instanceof Flower).allMatch(s -> ((Flower)s).plane.image.id != R.drawable.buttercup0629));
	}

	@Test
	public void grassIsResizedOnlyForFlowerSizesOutside30To40() {
		Plane grass = scene.drawables.getPlanes(Grass.class)[0];
		int sizes[] = { 40, 30, 50, 10 };
		float factors[] = { 1, 1, 2.1f, 1.7f };
		for(int i = 0; i < 4; i++) {
			// Restoring the original size first keeps each factor measured alone rather than
			// compounding.
			grass.setSize(grass.origWidth, grass.origHeight);
			scene.s.flowerSize = sizes[i];
			scene.setFlowerSize();
			// Sizes 30 and 40 leave grass unchanged; 50 gives 2.1 and 10 gives 1.7 times the
			// original width.
			assertEquals(grass.origWidth * factors[i], grass.width, 1e-5);
		}
	}

	@Test
	public void settingsScreenOpensWithEveryControlAtItsStoredValue() {
		GLActivity a = Robolectric.setupActivity(GLActivity.class);
		assertEquals(2, a.spBackground.getCount());
		assertEquals(2, a.spGrass.getCount());
		assertEquals("Mixed", a.spFlowers.getItemAtPosition(4));
		assertEquals("Dandelion Seeds", a.spParticles.getItemAtPosition(1));
		// 35 and 50 are FlowerSettings' defaults, shown as label text plus the raw slider value.
		assertEquals("Flower size: 35", a.txtFlowerSize.getText().toString());
		assertEquals("Cloud speed: 50", a.txtCloudSpeed.getText().toString());
		assertEquals("Fog thickness: 37", a.txtFogThickness.getText().toString());
		assertEquals("Tree size: 60", a.txtTreeSize.getText().toString());
		assertEquals(37, a.sbFogThickness.getProgress());
		assertEquals(60, a.sbTreeSize.getProgress());
	}

	@Test
	public void releasedSlidersReachTheRunningWallpaper() {
		GLActivity a = Robolectric.setupActivity(GLActivity.class);
		for(SeekBar sb : new SeekBar[] { a.sbFogThickness, a.sbTreeSize }) {
			sb.setProgress(sb == a.sbTreeSize ? 100 : 80);
			// Stop-tracking is fired by hand because no real touch releases the slider.
			shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
		}
		assertEquals("Fog thickness: 80", a.txtFogThickness.getText().toString());
		WallpaperHost.drawFrames(engine, rec, 1);
		// 80 gives 3 + 45 × 6 × 0.2 = 57; tree size 100 gives 1.4 times the original width.
		assertEquals(3 + 45 * 6 * 0.2f, fogEnd(), 1e-3);
		assertEquals(scene.tree.plane.origWidth * 1.4f, scene.tree.plane.width, 1e-4);
	}

	@Test
	public void choosingDandelionSeedsSwapsTheRunningParticles() {
		GLActivity a = Robolectric.setupActivity(GLActivity.class);
		a.spParticles.setSelection(1);
		// Idling the main looper lets the spinner deliver its selection callback, which saves the
		// preference.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.e.s.prefs.getInt("particle_models", 0));
		WallpaperHost.drawFrames(engine, rec, 1);
		assertEquals(0, count(Leaf.class));
		assertEquals(FlowerEngine.PARTICLE_COUNT, count(Seed.class));
	}

	@Test
	public void fullVersionButtonOpensTheStore() {
		GLActivity a = Robolectric.setupActivity(GLActivity.class);
		a.findViewById(com.fenrovo.flowers.R.id.btnFullVersion).performClick();
		assertEquals(Uri.parse("market://details?id=com.fenrovo.pelescastlefull"), shadowOf(a).getNextStartedActivity().getData());
	}
}
