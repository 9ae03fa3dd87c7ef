/*
 * Extends the flower settings screen with fog-thickness and tree-size sliders bound to the
 * FinalEngine's settings. onCreate names the engine class before the base setup runs, and
 * registerEngine keeps a typed reference to it. initControls wires the sliders once, then fills
 * them from the current settings. Labels follow a slider while it moves; the setting is written
 * and saved only when the user lets go.
 */
package com.fenrovo.pelescastle;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrovo.flowers.FlowerActivity;
import com.fenrovo.glwallpaper.GLWallpaperEngine;

public class GLActivity extends FlowerActivity {
	public FinalEngine e;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate, so they are in place when the base setup
		// runs.
		fullVersionURL = "market://details?id=com.fenrovo.pelescastlefull";
		this.engineClass = FinalEngine.class;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void registerEngine(GLWallpaperEngine engine) {
		super.registerEngine(engine);
		// The cast throws ClassCastException if the registered engine is not a FinalEngine.
		this.e = (FinalEngine)engine;		
	}

	public TextView txtFogThickness;
	public SeekBar sbFogThickness;
	public TextView txtTreeSize;
	public SeekBar sbTreeSize;
	
	@Override
	public void initControls() {
		super.initControls();

		txtFogThickness = findViewById(R.id.txtFogThickness);
		// Listeners are attached only on the first call; later calls only refetch the label view.
		if(this.sbFogThickness == null) {
			sbFogThickness = findViewById(R.id.sbFogThickness);
			sbFogThickness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtFogThickness.setText(getString(R.string.fogThickness) + ": " + progress);
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) { }
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Written straight into the engine's settings: the next sprite pass reads fog
					// thickness, and the next settings check applies tree size.
					e.s.fogThickness = seekBar.getProgress();
					saveSettings(); 
				}
			});			
		}

		txtTreeSize = findViewById(R.id.txtTreeSize);
		if(this.sbTreeSize == null) {
			sbTreeSize = findViewById(R.id.sbTreeSize);
			sbTreeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtTreeSize.setText(getString(R.string.treeSize) + ": " + progress);
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) { }
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					e.s.treeSize = seekBar.getProgress();
					saveSettings(); 
				}
			});			
		}

		// Setting a slider to a new value calls onProgressChanged, which refreshes its label.
		setValues();
	}
	
	@Override
	public void setValues() {
		super.setValues();

		// Needs initControls to have found both sliders first, otherwise these calls hit null.
		sbFogThickness.setProgress(e.s.fogThickness);
		sbTreeSize.setProgress(e.s.treeSize);		
	}

}
