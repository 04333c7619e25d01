/*
 * Robolectric tests of the static smoothing and difference steps in Algo, each of which appends to
 * an output list from an input list, a count and a mode. Mode 1 emits 500 values for one block,
 * the averaging steps from sample 20 on, while mode 2 covers the whole list with windows cut at
 * both ends. Expected values are means of input windows, made easy to check by using squares,
 * where a window's mean depends on its width, or a ramp, where a full window's mean is its
 * midpoint.
 */
package kr.talrolor.doctorpulseenplus.func;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlgoTest {

	// v(i) = i*i, so windows of the same centre but other width give other means
	static ArrayList<Float> squares(int n) {
		ArrayList<Float> l = new ArrayList<Float>();
		for (int i = 0; i < n; i++) l.add((float) i * i);
		return l;
	}

	/**
	 * The mean of i over a contiguous window is the window's middle, for example 15..21 gives 18.
	 */
	static ArrayList<Float> ramp(int n) {
		ArrayList<Float> l = new ArrayList<Float>();
		for (int i = 0; i < n; i++) l.add((float) i);
		return l;
	}

	@Test
	public void mac5AvgAppendsTheBlockOrTheWholeList() {
		ArrayList<Float> out = new ArrayList<Float>(Arrays.asList(-1f));
		Algo.opMac5Avg(out, squares(500), 500, 1);
		// out[1] is i = 0, so out[11] is i = 10 with window 7..11: 49+64+81+100+121 = 415.
		assertEquals(501, out.size());       // appended, not cleared
		assertEquals(-1f, out.get(0), 0);
		assertEquals(415 / 5f, out.get(11), 0);             // i = 10: 7..11
		// The last window is cut to 497..499, whose squares sum to 247009+248004+249001.
		assertEquals(744014 / 3f, out.get(500), 0.05);      // last: 497..499

		out = new ArrayList<Float>();
		Algo.opMac5Avg(out, squares(10), 10, 2);
		assertEquals(10, out.size());
		// Mode 2 cuts the same window at the start: 0+1+4+9 = 14 over 4 values.
		assertEquals(3.5f, out.get(2), 0);   // 0..3
		assertEquals(6f, out.get(3), 0);     // 0..4
		assertEquals(18f, out.get(5), 0);    // 2..6
		assertEquals(57.5f, out.get(9), 0);  // last: 6..9
		// Mode 3 appends nothing, so the size stays 10.
		Algo.opMac5Avg(out, squares(10), 10, 3);
		assertEquals(10, out.size());
	}

	@Test
	public void diff1IsTheForwardDifferenceTimes400AndBackwardAtTheEnd() {
		ArrayList<Float> out = new ArrayList<Float>();
		Algo.opDiff1(out, new ArrayList<Float>(Arrays.asList(1f, 1.5f, 2.5f, 4.5f)), 4, 2);
		// Differences 0.5, 1 and 2 times 400; the last value repeats the backward difference, 2 x
		// 400.
		assertEquals(Arrays.asList(200f, 400f, 800f, 800f), out);

		out = new ArrayList<Float>();
		Algo.opDiff1(out, squares(501), 500, 1);
		assertEquals(500, out.size());
		// 121 - 100 = 21 at i = 10.
		assertEquals(400f * 21, out.get(10), 0);
		assertEquals(400f * 997, out.get(499), 0); // 499 - 498 although 500 exists
	}

	@Test
	public void diff1AvgUsesSevenSampleWindows() {
		ArrayList<Float> out = new ArrayList<Float>();
		// Input of 520 with mode 1 gives 500 values beginning at sample 20.
		Algo.opDiff1Avg(out, ramp(520), 520, 1);
		assertEquals(500, out.size());
		assertEquals(18f, out.get(0), 0);    // i = 20: 15..21
		assertEquals(517.5f, out.get(499), 0); // last: 516..519

		out = new ArrayList<Float>();
		Algo.opDiff1Avg(out, ramp(20), 20, 2);
		assertEquals(20, out.size());
		assertEquals(2f, out.get(1), 0);     // 0..4
		assertEquals(4.5f, out.get(3), 0);   // 2..7
		assertEquals(10f, out.get(10), 0);   // 7..13
		assertEquals(16f, out.get(16), 0);   // 13..19
		assertEquals(15f, out.get(17), 0);   // last three: 13..17
		assertEquals(17f, out.get(19), 0);   // 15..19
	}

	@Test
	public void diff2AvgUsesFiveSampleWindows() {
		ArrayList<Float> out = new ArrayList<Float>();
		// As for DIFF1 averaging, mode 1 starts at sample 20 and stops after 500 values.
		Algo.opDiff2Avg(out, ramp(520), 520, 1);
		assertEquals(500, out.size());
		assertEquals(19f, out.get(0), 0);    // i = 20: 17..21
		assertEquals(518f, out.get(499), 0); // last: 517..519

		out = new ArrayList<Float>();
		Algo.opDiff2Avg(out, ramp(20), 20, 2);
		assertEquals(20, out.size());
		assertEquals(2f, out.get(0), 0);     // 0..4
		// out[0] and out[2] both average 0..4, so both are 2.
		assertEquals(2f, out.get(2), 0);
		assertEquals(10f, out.get(10), 0);   // 8..12
		assertEquals(17f, out.get(17), 0);   // 15..19
		assertEquals(16f, out.get(18), 0);   // last two: 14..18
		assertEquals(17f, out.get(19), 0);
	}
}
