/*
 * Settings screen for the wallpaper. It builds its own engine from engineClass, fills four
 * spinners with the helper's label lists, wires two sliders and a button, and writes each choice
 * into that engine's FlowerSettings before saving them to shared preferences. Spinner changes are
 * stored and saved at once; a slider only updates its label while it moves and stores its value
 * when the finger lifts. engineClass must be set before onCreate runs, and fullVersionURL is read
 * only when the button is clicked.
 */
package com.fenrovo.flowers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.kaleghis.game.Util;

public class FlowerActivity extends Activity implements AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
	public String fullVersionURL;
	public Class<? extends GLWallpaperEngine> engineClass;
	public FlowerEngine engine;

	public Spinner spBackground;
	public Spinner spGrass;
	public Spinner spFlowers;
	public Spinner spParticles;
	public TextView txtFlowerSize;
	public SeekBar sbFlowerSize;
	public TextView txtCloudSpeed;
	public SeekBar sbCloudSpeed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// The engine is only started with this activity as its context; here it serves its
		// helper's label lists and its settings object, not drawing.
		GLWallpaperEngine engine = Util.newInstance(engineClass);
		engine.start(this);
		// registerEngine casts to FlowerEngine, so engineClass must name a FlowerEngine subclass
		// or a ClassCastException follows.
		registerEngine(engine);
		initControls();
	}

	public void registerEngine(GLWallpaperEngine engine) {
		this.engine = (FlowerEngine)engine;
	}

	public void initControls() {
		// A spinner position is stored directly as a model index, so each label array's order must
		// match the order of the helper's matching image getter; engine.h must already be
		// registered.
		spBackground = initSpinner(R.id.spBackground, engine.h.getBackgroundStrings());
		spGrass = initSpinner(R.id.spGrass, engine.h.getGrassStrings());
		spFlowers = initSpinner(R.id.spFlowers, engine.h.getFlowerStrings());
		spParticles = initSpinner(R.id.spParticles, engine.h.getParticleStrings());

		txtFlowerSize = findViewById(R.id.txtFlowerSize);
		sbFlowerSize = findViewById(R.id.sbFlowerSize);
		sbFlowerSize.setOnSeekBarChangeListener(this);
		txtCloudSpeed = findViewById(R.id.txtCloudSpeed);
		sbCloudSpeed = findViewById(R.id.sbCloudSpeed);
		sbCloudSpeed.setOnSeekBarChangeListener(this);

		findViewById(R.id.btnFullVersion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL)));
			}
		});
	}

	/**
	 * Gives the spinner a plain text adapter over labels and routes its selections to
	 * onItemSelected.
	 */
	public Spinner initSpinner(int id, String labels[]) {
		Spinner spinner = findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		return spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The listener tells spinners apart by identity; any spinner other than the first three is
		// taken as the particle spinner.
		if(parent == spBackground) {
			engine.s.backgroundModel = position;
		} else if(parent == spGrass) {
			engine.s.grassModel = position;
		} else if(parent == spFlowers) {
			engine.s.flowerModel = position;
		} else {
			engine.s.particleModels = position;
		}
		saveSettings();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only the label changes while dragging; the value is shown raw, e.g. progress 35 gives
		// the flowerSize string followed by ": 35".
		if(seekBar == sbFlowerSize) {
			txtFlowerSize.setText(getString(R.string.flowerSize) + ": " + progress);
		} else {
			txtCloudSpeed.setText(getString(R.string.cloudSpeed) + ": " + progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	/**
	 * Storing on release rather than on every progress step means a drag triggers one save and one
	 * engine reload, not many.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(seekBar == sbFlowerSize) {
			engine.s.flowerSize = seekBar.getProgress();
		} else {
			engine.s.cloudSpeed = seekBar.getProgress();
		}
		saveSettings();
	}

	/**
	 * Writes all six stored keys, not only the changed one; apply saves without blocking, and the
	 * FlowerSettings listener on the same preferences then reloads every value.
	 */
	public void saveSettings() {
		SharedPreferences.Editor editor = engine.s.prefs.edit();
		engine.s.saveCustom(editor);
		editor.apply();
	}

	/**
	 * Pushes the settings' current values back into every control; the spinner and slider
	 * listeners may then fire with those same values.
	 */
	public void setValues() {
		spBackground.setSelection(engine.s.backgroundModel);
		spGrass.setSelection(engine.s.grassModel);
		spFlowers.setSelection(engine.s.flowerModel);
		spParticles.setSelection(engine.s.particleModels);
		sbFlowerSize.setProgress(engine.s.flowerSize);
		sbCloudSpeed.setProgress(engine.s.cloudSpeed);
	}
}
