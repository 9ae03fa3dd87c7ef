package com.kaleghis.game;

public class Util {
	public static float dist(float x1, float y1, float z1, float x2, float y2, float z2) {
		return (float)Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) + (z2 - z1) * (z2 - z1));
	}

	public static float invertedRangePercent(float v, float a, float b) {
		// Example a 6, b 5, v 5.25: (5.25 - 6) / (5 - 6) is 0.75, so the result is 0.25.
		return 1 - Math.max(0, Math.min(1, (v - a) / (b - a)));
	}

	public static <T> T newInstance(Class<T> c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException ex) {
			// Checked reflection failures are rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}
}
