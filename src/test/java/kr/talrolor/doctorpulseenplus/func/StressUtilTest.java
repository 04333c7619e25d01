/*
 * Robolectric tests pin StressUtil's heart-rate-variability arithmetic on hand-built inputs whose
 * expected values are traced beside them. getLFHF and getPeak get sample lists centred on 584,
 * getSDNN and getRMSSD_PNN50 get lists of peak positions, and getStressResult gets an age and four
 * measures and returns bounds and a score as strings.
 */
package kr.talrolor.doctorpulseenplus.func;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.talrolor.doctorpulseenplus.object.StressResultObject;

@RunWith(RobolectricTestRunner.class)
public class StressUtilTest {

	/**
	 * JUnit makes a new test object for each test method, so every test gets its own StressUtil.
	 */
	private final StressUtil util = new StressUtil();

	static ArrayList<Float> filled(int n, float v) {
		return new ArrayList<Float>(Collections.nCopies(n, v));
	}

	static ArrayList<Float> list(float... v) {
		ArrayList<Float> l = new ArrayList<Float>();
		for (float f : v) l.add(f);
		return l;
	}

	/*
	 * Only the first sample of the span differs from 584, so every computed bin (a multiple of 5)
	 * holds |v| / N * 1000. N = 500, v = 125: 250 a bin, LF = 22 bins (40..145) = 5500,
	 * HF = 51 bins (150..400) = 12750.
	 */
	@Test
	public void lfhfSumsEveryFifthBinOfTheTwoBands() {
		ArrayList<Float> d = filled(600, 584);
		// Index 0 lies before the span start of 100 passed below, so this value must not change
		// the result.
		d.set(0, 5000f); // before init
		d.set(100, 709f);
		float[] r = util.getLFHF(d, 100, 600);
		// The expected order is ln(HF/LF), ln LF, ln HF, then ln(HF/LF) again; 12750 / 5500 ≈
		// 2.318, whose log is about 0.841.
		float[] expected = { (float) Math.log(12750 / 5500.0), (float) Math.log(5500), (float) Math.log(12750),
				(float) Math.log(12750 / 5500.0) };
		assertArrayEquals(expected, r, 1e-4f);

		// N = 100: LF bins 40..95 hold 1000 each, HF stays 0, so the ratio is 0 instead of infinite
		ArrayList<Float> s = filled(100, 584);
		// 684 - 584 = 100, and 100 / 100 x 1000 gives 1000 a bin; bins 40, 45, …, 95 are 12, so LF
		// = 12000.
		s.set(0, 684f);
		// An empty HF band also gives 0 in the ln HF slot, where the log of zero would otherwise
		// be.
		assertArrayEquals(new float[] { 0, (float) Math.log(12000), 0, 0 }, util.getLFHF(s, 0, 100), 1e-4f);
	}

	/*
	 * diff1Avg reaches 600 at 200, 360, 520 (exactly 600) and 680; 440 is only 80 after 360 and
	 * 840 stays at 599. diff2Avg peaks 20 after each, except the last beat, whose coarse maximum
	 * at 760 is refined to a higher value at 790, outside the coarse window 630..779.
	 */
	@Test
	public void peaksNeed600AndMoreThan100SamplesAndAreRefinedAroundTheCoarseMaximum() {
		ArrayList<Float> d1 = filled(1200, 0), d2 = filled(1200, 584);
		for (int i : new int[] { 200, 360, 440, 680 }) d1.set(i, 1000f);
		d1.set(520, 600f);
		d1.set(840, 599f);
		for (int i : new int[] { 220, 380, 540, 760 }) d2.set(i, 900f);
		d2.set(790, 950f);
		assertEquals(list(220, 380, 540, 790), util.getPeak(d1, d2));
		// A beat that stays over 600 for more than 100 samples crosses once: one peak.
		d1 = filled(1000, 0);
		for (int i = 200; i < 450; i++) d1.set(i, 700f);
		assertEquals(1, util.getPeak(d1, filled(1000, 584)).size());
	}

	/*
	 * Block 13 (26000..27999) holds intervals 140 and 160: deviation 10. Block 14 holds only 160s:
	 * 0. The last peak, 30080, is dropped. 10 / 15.
	 */
	@Test
	public void sdnnAveragesPopulationDeviationsOfFifteen2000SampleBlocks() {
		// Intervals 140 (27700 to 27840) and 160 (27840 to 28000) both start in block 13, with
		// mean 150, each 10 away from it.
		ArrayList<Float> peaks = list(27700, 27840);
		// Peaks run from 28000 to 30080 in steps of 160; the interval that starts at 29920 still
		// lies in block 14.
		for (int p = 28000; p <= 30080; p += 160) peaks.add((float) p);
		// Only block 13 deviates, yet its deviation is divided by all 15 blocks.
		assertEquals(10 / 15f, util.getSDNN(peaks), 1e-4);
		// The last peak starts no interval: regular beats deviate by nothing.
		assertEquals(0f, util.getSDNN(list(0, 160, 320)), 0);
	}

	// intervals 160, 170, 160, 160 -> 800, 850, 800, 800 ms; differences 50, -50, 0
	@Test
	public void rmssdIsTheLogOfTheRootMeanSquareAndPnn50CountsDifferencesOfAtLeast50() {
		float[] r = util.getRMSSD_PNN50(list(0, 160, 330, 490, 650));
		// The squares 2500 + 2500 + 0 = 5000 are divided by 4, the interval count, not by the 3
		// differences; √1250 ≈ 35.36, whose log is about 3.566.
		assertEquals(Math.log(Math.sqrt(5000 / 4.0)), r[0], 1e-4);
		assertEquals(50, r[1], 1e-4); // 2 of 4
		assertArrayEquals(new float[] { 0, 0 }, util.getRMSSD_PNN50(list(0, 160, 320)), 0);
	}

	@Test
	public void stressResultBoundsFollowTheAgeBands() {
		// Each row holds an age and the eight bounds expected for it; rows at both ends of a band
		// show where the limits switch.
		String[][] bands = {
				{ "19", "112 42 4.56 3.06 38.0 12.0 1.99 0.2" },
				{ "20", "106 36 4.44 2.93 41.0 5.0 1.99 0.2" },
				{ "29", "106 36 4.44 2.93 41.0 5.0 1.99 0.2" },
				{ "30", "100 31 4.31 2.8 22.0 4.0 2.21 0.41" },
				{ "39", "100 31 4.31 2.8 22.0 4.0 2.21 0.41" },
				{ "40", "95 25 4.18 2.68 19.0 1.0 2.24 0.63" },
				{ "49", "95 25 4.18 2.68 19.0 1.0 2.24 0.63" },
				{ "50", "89 19 4.05 2.55 19.0 1.0 2.64 0.84" },
				{ "59", "89 19 4.05 2.55 19.0 1.0 2.64 0.84" },
				{ "60", "84 14 3.93 2.42 19.0 1.0 2.64 0.84" } };
		for (String[] b : bands) {
			StressResultObject o = util.getStressResult(Integer.parseInt(b[0]), 50, 3.5f, 10, 1, 5, 5);
			// The fields are Strings and must match the expected text exactly, such as "38.0".
			assertEquals("age " + b[0], b[1], String.join(" ", o.sdnnMax, o.sdnnMin, o.rmssdMax, o.rmssdMin,
					o.pnn50Max, o.pnn50Min, o.lfhfMax, o.lfhfMin));
		}
	}

	/*
	 * Age 25. SDNN 20 is 18.77 % of 106.54: 20.1 + 2.31 x 15.75 = 56.48. ln RMSSD 4.44 and pNN50 41
	 * are 100 %: 25 - 0.58 x 34.01 = 5.27 and 25 - 0.22 x 87.81 = 5.68. LF/HF 1 against the band
	 * 0.20-1.99 is (1 + 0.2) / 2 over (1.99 + 0.2) / 2 = 54.79 %: 25 - 0.24 x 36.49 = 16.24.
	 * 0.2 x (56.48 + 5.27 + 5.68) + 0.4 x 16.24 = 19.98.
	 */
	@Test
	public void stressValueWeighsTheScoresOneFifthEachAndLfhfTwoFifths() {
		// The weighted sum 19.98 comes back as "19", so the score is cut to its integer part
		// rather than rounded to 20.
		assertEquals("19", util.getStressResult(25, 20, 4.44f, 41, 1, 5, 5).stressValue);
	}
}
