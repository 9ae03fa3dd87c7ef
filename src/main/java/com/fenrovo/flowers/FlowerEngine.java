/*
 * Builds and runs the flower scene on top of OpenGLEngine. Each frame it first compares the values
 * it last applied with those in the FlowerSettings object and reloads only what changed, then
 * clears to the sky colour, draws the background plane and lets the base class tick and draw every
 * sprite. Planes are kept per sprite class in drawables, and each reload deletes that class's old
 * textures before creating new ones. registerSettings and registerHelper must run before the first
 * frame, since draw reads both s and h.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.Fader;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Plane;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class FlowerEngine extends OpenGLEngine {
	/**
	 * Number of flowers planted on every replant, whatever the number of flower images.
	 */
	public static final int FLOWER_COUNT = 300;
	public static final int PARTICLE_COUNT = 40;

	public FlowerSettings s;
	public FlowerHelper h;
	public GL10 gl;
	/**
	 * Used as both the depth step between grass rows and the sideways step between blades in
	 * plantGrass.
	 */
	public float grassXDistance = 1.0f;
	/**
	 * Fraction of the view height, from 0 at the bottom to 1 at the top, where the background's
	 * lower edge sits; 0.5 maps through getY to 0, the vertical middle.
	 */
	public float maxHorizonLevel = 0.5f;
	public Class<? extends Particle> particleClass;
	public Fader skyFaderLow = new Fader(0.6f, 0.75f, 0.9f);
	public Plane background;

	/**
	 * The -1 starting values differ from the settings' indices, which default to 0, so the first
	 * frame treats every setting as changed and loads everything.
	 */
	public int backgroundModel = -1;
	public int grassModel = -1;
	public int flowerModel = -1;
	public int particleModels = -1;
	public int flowerSize = -1;

	public void registerSettings(FlowerSettings s) {
		this.s = s;
	}

	public void registerHelper(FlowerHelper h) {
		this.h = h;
	}

	@Override
	public void init(GL10 gl) {
		super.init(gl);
		this.gl = gl;
		initFlowerDraw();
	}

	public void initFlowerDraw() {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	@Override
	public void draw(GL10 gl) {
		// Runs before any drawing so that background, planes and sprites for new settings exist in
		// this frame.
		checkChangedSettings(gl);

		gl.glClearColor(skyFaderLow.r(), skyFaderLow.g(), skyFaderLow.b(), 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// The background stands behind all plants; its image's size is a part of the view's.
		float z = -(startZ + plantMaxDistance);
		// Example with a background image height of 0.5: z is -48, getY(1, z, 0) is 48 × 0.415 =
		// 19.92, so the plane is 19.92 × 2 × 0.5 = 19.92 tall, half the view height at that depth.
		float height = getY(1, z, 0) * 2 * background.image.height;
		background.setSize(getX(1, z, 0) * 2 * background.image.width, height);
		gl.glLoadIdentity();
		// Centring at the horizon level plus half the height puts the plane's lower edge on that
		// level; with 0.5 the lower edge is at y 0.
		gl.glTranslatef(0, getY(maxHorizonLevel, z, 0) + height * 0.5f, z);
		background.setColor(flowerColor);
		background.draw(gl);

		super.draw(gl);
	}

	public void checkChangedSettings(GL10 gl) {
		if(backgroundModel != s.backgroundModel) {
			backgroundModel = s.backgroundModel;
			if(background != null) {
				// The old texture is deleted before the replacement plane generates its own.
				clearTexture(gl, background.texture);
			}
			background = new Plane(gl, h.getBackgroundImage(backgroundModel), this);
		}
		if(grassModel != s.grassModel) {
			grassModel = s.grassModel;
			loadPlanes(gl, Grass.class, h.getGrassImages(grassModel));
			// New grass or flower planes start at their image sizes, so forcing flowerSize to -1
			// makes the check below rescale them in this same frame.
			flowerSize = -1;
			plantGrass();
		}
		if(flowerModel != s.flowerModel) {
			flowerModel = s.flowerModel;
			loadPlanes(gl, Flower.class, h.getFlowerImages(flowerModel));
			flowerSize = -1;
			plantFlowers();
		}
		if(particleModels != s.particleModels) {
			particleModels = s.particleModels;
			loadParticles(gl);
		}
		// Comes after both reloads so setFlowerSize sees the newly loaded planes.
		if(flowerSize != s.flowerSize) {
			flowerSize = s.flowerSize;
			setFlowerSize();
		}
		// Butterflies are created only once, one per butterfly image, while no butterfly planes
		// exist; later setting changes leave them alone.
		if(drawables.getPlanes(Butterfly.class).length == 0) {
			Plane planes[] = loadPlanes(gl, Butterfly.class, h.getButterflyImages(0));
			synchronized(this) {
				for(Plane p : planes) {
					Butterfly b = new Butterfly();
					b.registerEngine(this);
					b.plane = p;
					// Depth between startZ and startZ + 5, well in front of most plants.
					b.z = -(startZ + rand.nextFloat() * 5);
					b.x = realOffsetX + getX(rand.nextFloat(), b.z, 0);
					b.y = getY(0.1f + rand.nextFloat() * 0.3f, b.z, 0);
					// Random direction with a speed of 0.005 to 0.015 per frame at 60 frames a
					// second, which Butterfly.tick scales by tf.
					b.xDir = (rand.nextBoolean() ? 1 : -1) * (0.005f + rand.nextFloat() * 0.01f);
					sprites.add(b);
				}
			}
		}
	}

	/**
	 * Deletes the textures of every plane stored for class c, creates one plane per image and
	 * stores them under c, replacing the previous array.
	 */
	public Plane[] loadPlanes(GL10 gl, Class<?> c, Image[] images) {
		for(Plane p : drawables.getPlanes(c)) {
			clearTexture(gl, p.texture);
		}
		Plane planes[] = new Plane[images.length];
		for(int i = 0; i < images.length; i++) {
			planes[i] = new Plane(gl, images[i], this);
		}
		drawables.put(c, planes);
		return planes;
	}

	public void plantFlowers() {
		Plane planes[] = drawables.getPlanes(Flower.class);
		// Each image's count weights how often it is picked; the counts must sum to more than
		// zero, since nextInt(0) throws.
		int total = 0;
		for(Plane p : planes) {
			total += ((FlowerImage)p.image).count;
		}
		synchronized(this) {
			removeSprites(Flower.class);
			for(int i = 0; i < FLOWER_COUNT; i++) {
				// Walks the planes subtracting counts until n falls inside one. Example with
				// counts 2 and 3: n = 3 is not below 2, so n becomes 1 and j becomes 1; 1 is below
				// 3, so planes[1] is used.
				int n = rand.nextInt(total);
				int j = 0;
				while(n >= ((FlowerImage)planes[j].image).count) {
					n -= ((FlowerImage)planes[j++].image).count;
				}
				Flower f = new Flower();
				f.registerEngine(this);
				f.plane = planes[j];
				// Flowers spread over the whole planting depth, from startZ to startZ +
				// plantMaxDistance, and across the full view width at their depth.
				f.z = -(startZ + rand.nextFloat() * plantMaxDistance);
				f.x = realOffsetX + getX(rand.nextFloat(), f.z, 0);
				sprites.add(f);
			}
		}
	}

	public void rearrangeFlowers() {
		plantFlowers();
	}

	public void plantGrass() {
		Plane planes[] = drawables.getPlanes(Grass.class);
		synchronized(this) {
			removeSprites(Grass.class);
			// One row per grassXDistance of depth; with the defaults that is 45 rows, from depth 3
			// to 47.
			for(float d = startZ; d < startZ + plantMaxDistance; d += grassXDistance) {
				// Each row spans the view width at its depth, so far rows hold more blades; every
				// blade is jittered within its own step.
				for(float x = getX(0, d, 0); x < getX(1, d, 0); x += grassXDistance) {
					Grass g = new Grass();
					g.registerEngine(this);
					g.plane = planes[rand.nextInt(planes.length)];
					g.z = -d;
					g.x = realOffsetX + x + rand.nextFloat() * grassXDistance;
					// Height is fixed here from the current plane height, so grass does not follow
					// later plane resizes until it is replanted.
					g.y = getPlantY(g);
					sprites.add(g);
				}
			}
		}
	}

	public void setFlowerSize() {
		// Maps setting 0..100 onto a factor of 0.5..4.5; the default 35 gives 0.5 + 4 × 0.35 = 1.9
		// times the image size.
		float size = 0.5f + 4.0f * (s.flowerSize / 100.0f);
		for(Plane p : drawables.getPlanes(Flower.class)) {
			p.setSize(p.origWidth * size, p.origHeight * size);
		}
	}

	/**
	 * Reloads the particle planes for the current particle model and adds PARTICLE_COUNT new
	 * particles built from particleClass, each placing itself in its own init.
	 */
	public void loadParticles(GL10 gl) {
		loadPlanes(gl, Particle.class, h.getParticleImages(s.particleModels));
		synchronized(this) {
			for(int i = 0; i < PARTICLE_COUNT; i++) {
				Particle p = Util.newInstance(particleClass);
				p.registerEngine(this);
				p.init();
				sprites.add(p);
			}
		}
	}
}
