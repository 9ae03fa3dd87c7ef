/*
 * Supplies the scene's option labels and images: for backgrounds, grass, flowers and particles it
 * returns menu strings and builds the images for a chosen index, plus the tree and butterfly
 * images. A label's position matches the index its image method accepts. Indexes past the explicit
 * cases fall through to the last branch. The image methods build new Image objects with ARGB_4444
 * bitmaps on each call.
 */
package com.fenrovo.pelescastle;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenrovo.flowers.FlowerHelper;
import com.fenrovo.flowers.FlowerImage;
import com.fenrovo.opengl.Image;

public class FinalHelper extends FlowerHelper {
	
	public FinalHelper(Context context) {
		super(context);
	}
		
	/**
	 * model is not read, so every value returns the same tree image.
	 */
	public Image getTreeImage(int model) {
		return new FlowerImage(R.drawable.pelescastle1478, 1, 29.560001f, 20.0f, Bitmap.Config.ARGB_4444, false, 0.0, 0.0, 0.0);
	}
	
	@Override
	public String[] getBackgroundStrings() {
		String str[] = { "Forest 1", "Forest 2" };
		return str;
	}
	
	@Override
	public Image getBackgroundImage(int index) {
		// Index 0 selects the first forest; every other index, including out-of-range ones,
		// selects the second.
		if(index == 0) {
			return new Image(R.drawable.forest4000, 1f, 0.25f, Bitmap.Config.ARGB_4444, false);
		} else {
			return new Image(R.drawable.forest3339, 0.83475f, 0.25f, Bitmap.Config.ARGB_4444, false);
		}
	}
	
	@Override
	public String[] getGrassStrings() {
		String str[] = { "Grass 1", "Grass 2"};
		return str;
	}
	
	@Override
	public Image[] getGrassImages(int index) {
		// Index 0 gives two images with size arguments 0.42 and 0.21, and any other index gives
		// two with 0.75 and 0.375; in every image the second size is half the first.
		float size = 0.42f;
		float size2 = 0.75f;
		float size3 = 0.75f;
		if(index == 0) {
			Image i[] = { new Image(R.drawable.g1, size, size * 0.5f, Bitmap.Config.ARGB_4444, false),
				new Image(R.drawable.g2, size, size * 0.5f, Bitmap.Config.ARGB_4444, false)
			};
			return i;
			
		} else {
			Image i[] = { new Image(R.drawable.grass2, size2, size2 * 0.5f, Bitmap.Config.ARGB_4444, false),
					new Image(R.drawable.grass3, size3, size3 * 0.5f, Bitmap.Config.ARGB_4444, false) };
			return i;
		}
	}

	
	// Particles
	@Override
	public String[] getParticleStrings() {
		// Index 0 is the value for which FinalEngine uses Leaf and getParticleImages returns the
		// single seed2 image; index 1 selects Seed and the two dandelion seed images.
		String s[] = {"Green Seeds", "Dandelion Seeds"};
		return s;
	}

	@Override
	public String[] getFlowerStrings() {
		// The last entry, Mixed, is the branch getFlowerImages falls back to.
		String s[] = { "Nordic", "Poppies",	"Dandelions", "Daisies", "Mixed" };
		return s;
	}

	@Override
	public Image[] getFlowerImages(int index) {
		float size = 0.2f;
		// Indexes above the last are clamped to it, e.g. 7 becomes 4, and any index other than 0
		// to 3, negatives included, lands in the Mixed branch.
		if(index >= getFlowerStrings().length) index = getFlowerStrings().length - 1;
		if(index == 0) {
			// Sizes work out to 1.15 * 0.2 * 0.5 = 0.115 and 0.23, except buttercup, which uses
			// 0.629 * 0.2 = 0.1258 and 0.2.
			Image i[] = {
					new FlowerImage(R.drawable.buttercup0629, 1, 0.629f*size, size, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.geranium, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.cowparsley, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
			};
			return i;
		} else if(index == 1) { 
			Image i[] = {
					new FlowerImage(R.drawable.poppy3, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.poppy4, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
			};
			return i;
		} else if(index == 2) {
			Image i[] = {
					new FlowerImage(R.drawable.dandelion1, 5, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.blowball1, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
			};
			return i;
		} else if(index == 3) {
			Image i[] = {
					new FlowerImage(R.drawable.daisy1, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.daisy3, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
			};
			return i;
		} else {		// Mixed
			// Mixed combines the daisy, poppy and dandelion images with bluebell and clover;
			// bluebell's first size is 0.0575, half the usual 0.115.
			Image i[] = {
					new FlowerImage(R.drawable.daisy1, 5, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.daisy3, 5, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.poppy3, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.poppy4, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.dandelion1, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.blowball1, 1, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.bluebell1, 1, 1.15f*size*0.25f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.clover3, 10, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
					new FlowerImage(R.drawable.clover4, 10, 1.15f*size*0.5f, size*1.15f, Bitmap.Config.ARGB_4444, false, 64.0, 0.0, 0.0004),
			};
			return i;
		}

	}
	
	@Override
	public Image[] getParticleImages(int particleModel) {
		// Model 0 returns one image sized 0.095 by 0.095; any other value returns two images sized
		// 0.11 each way.
		if(particleModel == 0) {
			float size = 0.19f;
			Image i[] = { new Image(R.drawable.seed2, size * 0.5f, size * 0.5f, Bitmap.Config.ARGB_4444, false) };
			return i;
		} else {
			float size = 0.1f;
			Image i[] = { 
					new Image(R.drawable.dseed2, size * 1.1f, size * 1.1f, Bitmap.Config.ARGB_4444, false),
					new Image(R.drawable.dseed1, size * 1.1f, size * 1.1f, Bitmap.Config.ARGB_4444, false),
			};
			return i;
		}
	}
	
	
	@Override
	public Image[] getButterflyImages(int index) {
		// index is not read; the three images share a first size of 0.18, with second sizes
		// 0.1818, 0.1404 and 0.108.
		float size = 0.18f;
		Image i[] = { new Image(R.drawable.butterfly1, size, size * 1.01f, Bitmap.Config.ARGB_4444, false),
			new Image(R.drawable.butterfly2, size, size * 0.78f, Bitmap.Config.ARGB_4444, false),
			new Image(R.drawable.butterfly3, size, size * 0.6f, Bitmap.Config.ARGB_4444, false)
		};
		return i;
	}
	
}
