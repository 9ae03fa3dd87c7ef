/*
 * Wallpaper service whose engines render FinalEngine; the class is set before any engine is
 * created.
 */
package com.fenrovo.pelescastle;

import com.fenrovo.glwallpaper.GLWallpaperService;

public class GLService extends GLWallpaperService {
	@Override
	public void onCreate() {
		this.engineClass = FinalEngine.class;
		super.onCreate();
	}
}
