/*
 * Marker sprite class by which the engine loads, finds and removes grass.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.Sprite;

public class Grass extends Sprite { }
