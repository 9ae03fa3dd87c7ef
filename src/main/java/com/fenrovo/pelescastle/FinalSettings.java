/*
 * Stores the scene-specific settings (tree model, tree size, fog thickness) in shared preferences
 * next to the base flower settings, under matching keys for loading and saving.
 */
package com.fenrovo.pelescastle;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.flowers.FlowerSettings;

public class FinalSettings extends FlowerSettings {
	public int treeModel;
	public int treeSize;
	public int fogThickness;
		
	
	public FinalSettings(Context context) {
		super(context);
	}
	
	@Override
	public void loadCustom(SharedPreferences settings) {
		super.loadCustom(settings);

		// Defaults apply when a key is absent: model 0, size 60, fog 37.
		this.treeModel = settings.getInt("tree_model", 0);
		this.treeSize = settings.getInt("tree_size", 60);
		this.fogThickness = settings.getInt("fog_thickness", 37);
	}
		
	@Override
	public void saveCustom(SharedPreferences.Editor editor) {
		super.saveCustom(editor);

		editor.putInt("tree_model", treeModel);
		editor.putInt("fog_thickness", fogThickness);
		editor.putInt("tree_size", treeSize);
	}
	
	@Override
	public void loadDefaults() {
		super.loadDefaults();
	}
	
}
