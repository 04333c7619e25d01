/*
 * Robolectric tests of the static pulse-wave analysis in Func. Small list builders make signals
 * whose peaks, falls and troughs sit at known indexes. The peak finders are tested one at a time
 * with A fixed at 20 and b_a, B minus A, set just either side of the thresholds that move their
 * search windows; getResultData then runs them together over a synthetic record. The remaining
 * tests check index, type, pulse band, pulse average and stress figures at their boundaries,
 * mostly measured from 584 as the flat baseline.
 */
package kr.talrolor.doctorpulseenplus.func;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuncTest {

	static ArrayList<Float> filled(int n, float v) {
		return new ArrayList<Float>(java.util.Collections.nCopies(n, v));
	}

	// v(i) = i, rising everywhere except one drop to 0 at index drop
	static ArrayList<Float> risingWithDrop(int n, int drop) {
		ArrayList<Float> l = new ArrayList<Float>();
		for (int i = 0; i < n; i++) l.add(i == drop ? 0f : i);
		return l;
	}

	// v(i) = |i - k| + 1: falls to k, rises after it
	static ArrayList<Float> trough(int n, int k) {
		ArrayList<Float> l = new ArrayList<Float>();
		for (int i = 0; i < n; i++) l.add((float) Math.abs(i - k) + 1);
		return l;
	}

	@Test
	public void peakAIsTheFirstMaximumOfTheFirst50AndPeakBTheFirstRiseFromAPlus10() {
		// 700 at 30 and 40 are equal maxima and the first wins; 900 at 60 lies past the first 50
		// samples.
		ArrayList<Float> w = filled(100, 584);
		w.set(30, 700f); w.set(40, 700f); w.set(60, 900f);
		assertEquals(30, Func.getPeakA(w));
		// With all samples equal, the first index, 0, comes back.
		assertEquals(0, Func.getPeakA(filled(60, -1)));

		ArrayList<Float> b = filled(60, 584);
		b.set(12, 600f); b.set(22, 600f);
		assertEquals(22, Func.getPeakB(b, 5));   // the rise at 12 lies before A+10
		ArrayList<Float> late = filled(60, 584);
		late.set(35, 600f);
		// With A = 5 the rise is sought from 15 to 34; 35 lies outside, so A+10 = 15 is returned.
		assertEquals(15, Func.getPeakB(late, 5)); // no rise in A+10..A+29
	}

	// A = 20. Falling-step search: b_a<=10 from 40, 11..29 from 45, >=30 from 50; fallback max up to A+peak3-1.
	@Test
	public void peakCSearchShiftsWithBMinusAAndFallsBackToTheMaximum() {
		// b_a 29 still searches from 45 and finds the drop at 47; 30 moves the start to 50, so the
		// fallback takes the maximum, which on a rising list is the end of its span, 64.
		assertEquals(47, Func.getPeakC(risingWithDrop(120, 47), 20, 29));
		assertEquals(64, Func.getPeakC(risingWithDrop(120, 47), 20, 30));
		// Likewise b_a 10 searches from 40 and finds 42, while 11 starts at 45 and falls back to
		// 59.
		assertEquals(42, Func.getPeakC(risingWithDrop(120, 42), 20, 10));
		assertEquals(59, Func.getPeakC(risingWithDrop(120, 42), 20, 11));
		assertEquals(45, Func.getPeakC(filled(120, -1), 20, 20));
	}

	@Test
	public void peakDFindsTheTroughOrFallsBackFromAPlus25() {
		// The expected index is one past the minimum: 62 for a trough at 61.
		assertEquals(62, Func.getPeakD(trough(120, 61), 20, 29));
		assertEquals(45, Func.getPeakD(trough(120, 61), 20, 30)); // search 65..84 misses, fallback from A+25
		// The fallback takes the maximum of A+25..A+49: for a trough at 61 that is 45 (value 17
		// against 9 at 69), and for 56 it is 69 (14 against 12 at 45).
		assertEquals(57, Func.getPeakD(trough(120, 56), 20, 10));
		assertEquals(69, Func.getPeakD(trough(120, 56), 20, 11)); // fallback ends at A+49
	}

	@Test
	public void peakEFindsTheFallOrTheMaximumOfTheSameSpan() {
		assertEquals(72, Func.getPeakE(risingWithDrop(120, 72), 20, 29));
		// Missing the fall at 72, the maximum of the rising span is its end, 99; for 67 with b_a
		// 11 it is 94.
		assertEquals(99, Func.getPeakE(risingWithDrop(120, 72), 20, 30));
		assertEquals(67, Func.getPeakE(risingWithDrop(120, 67), 20, 10));
		assertEquals(94, Func.getPeakE(risingWithDrop(120, 67), 20, 11));
		// A flat list has no fall, and 70 is returned for b_a 20.
		assertEquals(70, Func.getPeakE(filled(120, -1), 20, 20));
	}

	// A-584 = 100, B-584 = -50, C, D, E at 584: ratio sum -0.5 gives (int)(1.015/0.023) = 44
	@Test
	public void healthIndexIsVesselAgeMinusAgeClampedTo30() {
		ArrayList<Float> w = new ArrayList<Float>(Arrays.asList(684f, 534f, 584f, 584f, 584f));
		// Each call subtracts the age from 44, so ages 14 and 74 land on the ±30 limits and 13 and
		// 75 go one past them.
		assertEquals(4, Func.getHealthIndex(0, 1, 2, 3, 4, 40, w));
		assertEquals(30, Func.getHealthIndex(0, 1, 2, 3, 4, 14, w));
		assertEquals(30, Func.getHealthIndex(0, 1, 2, 3, 4, 13, w));  // 31
		assertEquals(-30, Func.getHealthIndex(0, 1, 2, 3, 4, 74, w));
		assertEquals(-30, Func.getHealthIndex(0, 1, 2, 3, 4, 75, w)); // -31
	}

	static String type(float c, float d) {
		// Indexes 0, 1 and 2 are B, C and D: B sits at 684, and C and D are offset from 584 by c
		// and d.
		return Func.getHealthType(new ArrayList<Float>(Arrays.asList(684f, 584 + c, 584 + d)), 0, 1, 2);
	}

	// B-584 = 100, so D-584 and C-584 are |D/B| and |C/B| in percent
	@Test
	public void healthTypeBandsOnDOverBAndTheCDSplitOnCOverB() {
		// The pairs 14/16, 99/101, 169/171 and 287/289 sit either side of the A/B, C-D/E, E/F and
		// F/G limits, and C 49 against 51 sits either side of the C/D split.
		assertEquals("A", type(0, 14));
		assertEquals("B", type(0, 16));
		// Negative offsets count by size: D -49 is B, D -287 is F and C -60 gives D.
		assertEquals("B", type(0, -49));
		assertEquals("C", type(40, 60));
		assertEquals("C", type(49, 99));
		assertEquals("D", type(51, 60));
		assertEquals("D", type(-60, 60));
		assertEquals("E", type(0, 101));
		assertEquals("E", type(0, 169));
		assertEquals("F", type(0, 171));
		assertEquals("F", type(0, -287));
		assertEquals("G", type(0, 289));
		// B equal to the baseline divides 0 by 0, and the type is empty.
		assertEquals("", Func.getHealthType(filled(3, 584), 0, 1, 2)); // 0/0
	}

	@Test
	public void pcPulseBandsIncludeTheirUpperAge() {
		float[][] expected = { { 64.01f, 98.50f }, { 62.52f, 98.50f }, { 62.52f, 98.50f }, { 61.03f, 97.01f },
				{ 61.03f, 97.01f }, { 59.54f, 95.53f }, { 58.06f, 94.04f }, { 56.57f, 92.55f } };
		// Ages 21, 31 and 41 each start a new band while 30 and 40 still match 21 and 31, so each
		// band includes its upper age; 60 and 61 also differ.
		int[] ages = { 20, 21, 30, 31, 40, 41, 60, 61 };
		for (int i = 0; i < ages.length; i++)
			assertArrayEquals("age " + ages[i], expected[i], Func.getPCPulse(ages[i]), 0);
	}

	/**
	 * Zeros with v at the given indexes, so the spikes alone set any window maximum.
	 */
	static ArrayList<Float> spikes(int n, float v, int... at) {
		ArrayList<Float> l = filled(n, 0);
		for (int i : at) l.set(i, v);
		return l;
	}

	// 70 % of the maximum of the last 500 samples must lie strictly between 100 and 3000
	@Test
	public void checkPulseAverageNeedsSeventyPercentOfTheWindowMaxBetween100And3000() {
		assertTrue(Func.checkPulseAverage(spikes(600, 143, 300), 600, 0));   // 100.1
		assertFalse(Func.checkPulseAverage(spikes(600, 142, 300), 600, 0));  // 99.4
		assertTrue(Func.checkPulseAverage(spikes(600, 4285, 300), 600, 0));  // 2999.5
		assertFalse(Func.checkPulseAverage(spikes(600, 4286, 300), 600, 0)); // 3000.2
		ArrayList<Float> before = spikes(600, 200, 300);
		before.set(50, 10000f); // outside the window 100..599
		// The 10000 at 50 would give 7000, over 3000, if it were inside the window.
		assertTrue(Func.checkPulseAverage(before, 600, 0));
	}

	// crossings 150 samples apart: 12000 / 150 = 80 per minute
	@Test
	public void pcAverageKeepsAPulseBetween40AndTwicePrePulseOnly() {
		ArrayList<Float> w = spikes(600, 1000, 200, 350);
		w.set(50, 5000f); // before the window, would push the threshold past 3000
		// Both crossings, 200 and 350, lie in 100..599, 150 apart. A pulse outside 40 to 2 x
		// prePulse is dropped and prePulse returned instead, as 39 shows, and as the 350-sample
		// gap does, since 12000 / 350 = 34.
		assertEquals(80, Func.getPCAverage(w, 600, 1, 70));
		assertEquals(80, Func.getPCAverage(w, 600, 1, 40));  // 80 = 2 x 40 is kept
		assertEquals(39, Func.getPCAverage(w, 600, 1, 39));  // 80 > 78
		assertEquals(70, Func.getPCAverage(spikes(500, 1000, 100, 450), 500, 1, 70)); // 34 < 40
		assertEquals(70, Func.getPCAverage(spikes(500, 1000, 100), 500, 1, 70));      // one crossing
		assertEquals(80, Func.getPCAverage(spikes(500, 143, 100, 250), 500, 1, 70));
		assertEquals(70, Func.getPCAverage(spikes(500, 142, 100, 250), 500, 1, 70));  // threshold 99.4
		assertEquals(70, Func.getPCAverage(spikes(500, 4286, 100, 250), 500, 1, 70)); // threshold 3000.2
		// 130 is under 50 after 100 and is replaced by 250; 400 comes after the second crossing
		assertEquals(80, Func.getPCAverage(spikes(500, 1000, 100, 130, 250, 400), 500, 1, 70));
	}

	/*
	 * One beat every 160 samples. diff1Avg crosses at b (150, 310, ... 1590), plus a stray
	 * crossing 50 after the first. diff2Avg peaks (684) at b+10 and, counted from 25 before the
	 * peak (k = 25 is the peak), holds 484 to k=44, 544 to 54, 524 to 69, 564 to 79, 504 after.
	 * So A=25, B=45, C=55, D=70, E=80, less 3: b-a = 17, values B -100, C -40, D -60, E -20
	 * against A +100. Index: (-1+0.4+0.6+0.2+1.515)/0.023 = 74.6 -> 74 - age. Type: |D/B| 60 %,
	 * |C/B| 40 % -> C. Beats from 1290 on are counted but not analysed.
	 */
	@Test
	public void resultDataCountsBeatsAndAveragesIndexAndType() {
		ArrayList<Float> d1 = filled(1600, 0), d2 = new ArrayList<Float>();
		// Beats at 150, 310, ..., 1590 give the ten counted; the extra crossing at 200 adds none.
		for (int b = 150; b < 1600; b += 160) d1.set(b, 1000f);
		d1.set(200, 1000f);
		for (int j = 0; j < 1600; j++) {
			// k is 25 at j = 160, 320, ..., ten samples after each beat, where diff2Avg holds its
			// 684 peak.
			int k = Math.floorMod(j - 160 + 25, 160);
			d2.add(k == 25 ? 684f : k > 25 && k < 45 ? 484f : k >= 45 && k < 55 ? 544f
					: k >= 55 && k < 70 ? 524f : k >= 70 && k < 80 ? 564f : 504f);
		}
		// For age 60 the index is 74 - 60 = 14.
		assertArrayEquals(new String[] { "10", "14", "C" }, Func.getResultData(d1, d2, 60));
		// 74 - 20 = 54 is clamped to 30, outside +-20, so the user's age is taken instead
		assertArrayEquals(new String[] { "10", "20", "C" }, Func.getResultData(d1, d2, 20));
	}

	@Test
	public void peakCrossesOnceABeatAndSdnnSkipsTheLastPeak() {
		ArrayList<Float> d1 = filled(1000, 0);
		// One plateau of 700 over 250 samples against a flat 584 makes a single crossing.
		for (int i = 200; i < 450; i++) d1.set(i, 700f);
		assertEquals(1, Func.getPeak(d1, filled(1000, 584)).size());
		// Peaks 160 apart give equal intervals and so an SDNN of 0.
		assertEquals(0f, Func.getSDNN(StressUtilTest.list(0, 160, 320)), 0);
	}

	/*
	 * LF/HF scores on its share of the age band's top: at 25 (band 0.20-1.99) 1.99 is 100 %:
	 * 20 - 0.24 x 81.7 = 0.39; 0.2 is 18.26 %: 20.1 + 4.39 x -0.06 = 19.84. Weighed 0.4.
	 */
	@Test
	public void stressIndexMovesWithLfhf() {
		// Only LF/HF differs between the two calls, so the change from 11 to 19 comes from that
		// term alone.
		assertEquals("11", Func.getStressResult(25, 20, 4.44f, 41, 1.99f, 5, 5).stressValue);
		assertEquals("19", Func.getStressResult(25, 20, 4.44f, 41, 0.2f, 5, 5).stressValue);
	}
}
