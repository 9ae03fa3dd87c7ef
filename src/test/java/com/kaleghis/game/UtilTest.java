/*
 * Checks invertedRangePercent at and beyond both ends of a falling range, and dist on one
 * diagonal.
 */
package com.kaleghis.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {
	@Test
	public void invertedRangePercentIsOneBeyondTheFirstBoundAndZeroBeyondTheSecond() {
		assertEquals(1, Util.invertedRangePercent(7, 6, 5), 0);
		assertEquals(1, Util.invertedRangePercent(6, 6, 5), 0);
		// With a 6 and b 5, 5.25 lies 0.75 of the way from a to b, leaving 0.25.
		assertEquals(0.25f, Util.invertedRangePercent(5.25f, 6, 5), 1e-6);
		assertEquals(0, Util.invertedRangePercent(5, 6, 5), 0);
		assertEquals(0, Util.invertedRangePercent(4, 6, 5), 0);
	}

	@Test
	public void distIsTheLengthOfTheSpaceDiagonal() {
		// Differences 1, 2 and -2 give √(1 + 4 + 4) = 3.
		assertEquals(3, Util.dist(1, 1, 1, 2, 3, -1), 1e-6);
	}
}
