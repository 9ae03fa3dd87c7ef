/*
 * Holds the wallpaper's user settings, backed by the private "settings" preferences file: defaults
 * are set first, stored values are laid over them, and a change listener reloads the stored values
 * whenever that file changes. A change saved by one instance therefore reaches any other instance
 * reading the same file, and the engine picks it up by comparing fields on its next frame.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;

public class FlowerSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
	public SharedPreferences prefs;
	public int swayLevel;
	public int flowerSize;
	public int cloudSpeed;
	public int particleModels;
	public int backgroundModel;
	public int grassModel;
	public int flowerModel;

	public FlowerSettings(Context context) {
		this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		loadDefaults();
		loadCustom(this.prefs);
		this.prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences settings, String key) {
		// Reloads every stored key whatever key changed.
		loadCustom(settings);
	}

	public void loadDefaults() {
		// swayLevel has only this default; neither loadCustom nor saveCustom reads or writes it.
		this.swayLevel = 10;
		this.flowerSize = 35;
		this.cloudSpeed = 50;
		this.particleModels = 0;
		this.backgroundModel = 0;
		this.grassModel = 0;
		this.flowerModel = 0;
	}

	public void loadCustom(SharedPreferences settings) {
		// Each lookup falls back to the field's current value, so a missing key keeps the default.
		this.flowerSize = settings.getInt("flower_size", this.flowerSize);
		this.cloudSpeed = settings.getInt("cloud_speed", this.cloudSpeed);
		this.particleModels = settings.getInt("particle_models", this.particleModels);
		this.backgroundModel = settings.getInt("background_model", this.backgroundModel);
		this.grassModel = settings.getInt("grass_model", this.grassModel);
		this.flowerModel = settings.getInt("flower_model", this.flowerModel);
	}

	/**
	 * Only fills the editor; the caller must apply or commit it.
	 */
	public void saveCustom(SharedPreferences.Editor editor) {
		editor.putInt("flower_size", this.flowerSize);
		editor.putInt("cloud_speed", this.cloudSpeed);
		editor.putInt("particle_models", this.particleModels);
		editor.putInt("background_model", this.backgroundModel);
		editor.putInt("grass_model", this.grassModel);
		editor.putInt("flower_model", this.flowerModel);
	}
}
