/*
 * Customizes the flower wallpaper engine for one scene: it creates and registers its own settings
 * and helper, keeps a single tree sprite at a fixed depth whose image and scale follow the
 * settings, wraps sprite drawing in linear fog and straight-alpha blending, and picks Leaf or Seed
 * particles. The fields treeModel and treeSize hold the values last applied. draw and
 * checkChangedSettings compare them with the settings and reload or resize the tree when they
 * differ.
 */
package com.fenrovo.pelescastle;

import android.content.Context;

import com.fenrovo.flowers.Flower;
import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.FlowerImage;
import com.fenrovo.flowers.Grass;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends FlowerEngine {
	public FinalSettings s;
	public FinalHelper h;
	
	@Override
	public void start(Context context) {
		// Both objects are registered before super.start, so they exist by the time the base
		// startup runs.
		this.s = new FinalSettings(context);
		registerSettings(s);
		
		this.h = new FinalHelper(context);
		registerHelper(h);

		super.start(context);		
	}
	
	@Override
	public void initFlowerDraw() {
		super.initFlowerDraw();
	}

	@Override
	public void init(GL10 gl) {
		// Runs only while initialized is false; the values below are assigned after super.init, so
		// they replace anything it set.
		if(!initialized) {
			super.init(gl);
			
			s.swayLevel = 10;
			this.grassXDistance = 1.0f;
			this.maxHorizonLevel = 0.5f;

			this.particleClass = Leaf.class;
			this.plantMaxDistance = 45.0f;
		}
	}
	
	/**
	 * -1 differs from the stored tree settings (defaults 0 and 60), so the first draw loads the
	 * tree.
	 */
	public int treeModel = -1;
	public int treeSize = -1;

	/**
	 * Tree sprite that moves sideways to the view edge when it leaves view, and sways around a
	 * point below its center.
	 */
	public class Tree extends Sprite {
		public Tree(FinalEngine e) {
			this.registerEngine(e);
		}
		@Override
		public void tick() {
			super.tick();
			// Off screen, it jumps just past the view edge on the side given by comparing
			// realOffsetX with offsetX; the distance grows with depth, e.g. z -38 at aspect 1
			// gives 38 * 0.415 = 15.77 plus half the plane width.
			if(!FinalEngine.this.isVisible(this)) {
				if(FinalEngine.this.realOffsetX < FinalEngine.this.offsetX) {
					this.x = FinalEngine.this.realOffsetX + Math.abs(this.z) * FinalEngine.this.aspect * 0.415f + this.plane.width * 0.5f;
				} else {
					this.x = FinalEngine.this.realOffsetX - Math.abs(this.z) * FinalEngine.this.aspect * 0.415f - this.plane.width * 0.5f;
				}
			}
		}
		@Override
		public void draw(GL10 gl) {
			this.y = FinalEngine.this.getPlantY(this);
			
			gl.glLoadIdentity();
			// Moving down half the height, rotating, then moving back up puts the rotation pivot
			// half a plane height below y; the angle is the sine of millis times swaySpeed, so it
			// stays within one degree.
			gl.glTranslatef(this.x - FinalEngine.this.realOffsetX, this.y - plane.height * 0.5f, this.z);

			if(plane.image != null && plane.image instanceof FlowerImage) {
				float swayX = (float)((FlowerImage)plane.image).swayLevelX;
				float swayZ = (float)((FlowerImage)plane.image).swayLevelZ;
				double swaySpeed = ((FlowerImage)plane.image).swaySpeed;

				gl.glRotatef((float)Math.sin(FinalEngine.this.millis * swaySpeed), 0.0f, swayX, swayZ);
			}
			gl.glTranslatef(0.0f, plane.height * 0.5f, 0.0f);

			plane.setColor(FinalEngine.this.flowerColor);
			plane.draw(gl);
		}		
	}
	public Tree tree;

	@Override
	public void doubleTap(float x, float y) {
		this.rearrangeFlowers();
	}

	@Override
	public void draw(GL10 gl) {
		if(treeModel != s.treeModel) {
			loadTree(gl);
		}

		super.draw(gl);

	}

	@Override
	public void checkChangedSettings(GL10 gl) {
		super.checkChangedSettings(gl);

		if(treeSize != s.treeSize) {
			setTreeSize(gl);
		}
	}
	
	public void setTreeSize(GL10 gl) {
		treeSize = s.treeSize;
		// Scale is (treeSize + 40) / 100 of the original plane size, e.g. the default 60 gives 1.0
		// and 0 gives 0.4.
		float size = ((treeSize + 40) / 100.0f);
		tree.plane.setSize(tree.plane.origWidth * size, tree.plane.origHeight * size);
	}
	
	public void loadTree(GL10 gl) {
		treeModel = s.treeModel;

		// A later load keeps the sprite and frees only the old texture; the first load removes any
		// Tree sprites and adds one at depth -38.
		if(tree != null) {
			if(tree.plane != null && tree.plane.texture != null) {
				this.clearTexture(gl, tree.plane.texture);
			}
		} else {
			// Remove all previous trees before adding the new one.
			removeSprites(Tree.class);

			tree = new Tree(this);
			tree.z = -38;
			sprites.add(tree);			
		}

		Image img = h.getTreeImage(treeModel);
		// With no image the tree keeps its current plane.
		if(img != null) {
			tree.plane = new Plane(gl, img, this);
			setTreeSize(gl);
		}
	}
	
	@Override
	public void drawSprites(GL10 gl) {

		// Fog starts at startZ and takes the lower sky color, so distant sprites fade toward the
		// sky; at thickness 0 it stays off.
		if(s.fogThickness > 0) {
			gl.glFogf(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
			setFogThickness(gl);
			gl.glFogfv(GL10.GL_FOG_COLOR, new float[] { skyFaderLow.r(), skyFaderLow.g(), skyFaderLow.b(), 1.0f } , 0);
			gl.glEnable(GL10.GL_FOG);
		}
		
		// Sprites use straight-alpha blending; afterwards fog is turned off and the source factor
		// goes back to GL_ONE.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		super.drawSprites(gl);

		gl.glDisable(GL10.GL_FOG);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public void setFogThickness(GL10 gl) {
		gl.glFogf(GL10.GL_FOG_START, startZ);
		// With plantMaxDistance 45 the fog span is 270 * (1 - thickness / 100), e.g. the default
		// 37 ends fog at startZ + 170.1 and 100 ends it at startZ.
		gl.glFogf(GL10.GL_FOG_END, startZ + plantMaxDistance * 6 * (1 - s.fogThickness / 100.0f));
	}

	/**
	 * The empty body keeps offsets passed here from reaching the base engine.
	 */
	@Override
	public void setOffset(float x1, float y1) { }
	
	@Override
	public void setFlowerSize() {
		super.setFlowerSize();

		Plane planes[] = drawables.getPlanes(Grass.class);
		for(Plane d : planes) {
			int size = s.flowerSize;
			// Grass is resized and replanted only when flowerSize lies outside 30 to 40, using the
			// clamped value; e.g. 50 clamps to 40, giving 0.5 + 4 * 0.4 = 2.1 times the original
			// width and height.
			if(size > 40 || size < 30) {
				if(size > 40) size = 40;
				if(size < 30) size = 30;
				d.setSize(d.origWidth * 0.5f + d.origWidth * 4.0f * (size / 100.0f), d.origHeight * 0.5f + d.origHeight * 4.0f * (size / 100.0f));
				plantGrass();
			}			
		}		
	}
	
	@Override
	public void loadParticles(GL10 gl) {
		// Sprites of the current particle class are removed before the class changes; model 0
		// picks Leaf and any other value picks Seed.
		this.removeSprites(this.particleClass);
		if(s.particleModels == 0) {
			particleClass = Leaf.class;
		} else {
			particleClass = Seed.class;
		}

		super.loadParticles(gl);
	}
	
	@Override
	public void plantFlowers() {
		super.plantFlowers();

		// After the base planting, each Flower gets a random yOffset in (-0.5, -0.1], set while
		// holding the engine lock.
		synchronized(this) {
			for(Sprite s : this.sprites) {
				if(s instanceof Flower) {
					Flower f = (Flower)s;
					f.yOffset = -0.1f + rand.nextFloat() * -0.4f;
				}
			}
		}

	}

}
