/*
 * Robolectric tests of the Algorithm instance stages and the TestFunc debug dump. The first test
 * runs MACPA and then each smoothing and difference stage in order over one 500-sample block of
 * i*i, every stage reading the array the previous one filled. Inner values therefore follow closed
 * forms, and the edges show where windows are cut or differences turn backward. The second test
 * writes the dump twice and reads the file back.
 */
package kr.talrolor.doctorpulseenplus.func;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlgorithmTest {

	// Signal i*i: an inner five-point mean is (i-1)^2+2, so DIFF1 is 400*(2i-1), DIFF2 8000 and DIFF3 0.
	@Test
	public void pipelineRunsItsStagesInOrderOverOneBlock() {
		ArrayList<Float> data = new ArrayList<Float>();
		for (int i = 0; i < 500; i++) data.add((float) (i * i));
		float[] macpa = new float[500], mac5 = new float[500], d1 = new float[500], d1a = new float[500];
		float[] d2 = new float[500], d2a = new float[500], d3 = new float[500], d3a = new float[500];
		Algorithm algo = new Algorithm(RuntimeEnvironment.getApplication());

		// Mode 2 copies nothing and returns 0; mode 1 copies the block and returns its length,
		// 500, which every later stage takes as n.
		assertEquals(0, algo.MACPA(data, macpa, 0, 2));
		int n = algo.MACPA(data, macpa, 0, 1);
		assertEquals(500, n);
		assertEquals(499f * 499f, macpa[499], 0);
		algo.MAC5Average(mac5, macpa, n, 1);
		algo.DIFF1(d1, mac5, n, 1);
		algo.DIFF1Average(d1a, d1, n, 1);
		algo.DIFF2(d2, d1a, n, 1);
		algo.DIFF2Average(d2a, d2, n, 1);
		algo.DIFF3(d3, d2a, n, 1);
		algo.DIFF3Average(d3a, d3, n, 1);

		// At index 0 the window is cut to 0..2: (0+1+4)/3.
		assertEquals(5 / 3f, mac5[0], 1e-4);
		// The mean of macpa[97..101] is 99*99 + (4+1+0+1+4)/5.
		assertEquals(99 * 99 + 2, mac5[100], 0);
		assertEquals(990030 / 4f, mac5[499], 0);  // last index: macpa[496..499]
		assertEquals(400 * 199, d1[100], 0);
		// mac5[498] is 497*497+2 = 247011; the last value uses it because no mac5[500] exists.
		assertEquals((990030 / 4f - 247011) * 400, d1[499], 0); // backward difference
		assertEquals(400 * 199, d1a[100], 0);
		// diff1[495..499]; 498 already sees the shorter last mean
		assertEquals((400 * (989 + 991 + 993) + 2 * 198600) / 5f, d1a[499], 0.01);
		assertEquals(8000, d2[100], 0);
		assertEquals(8000, d2a[100], 0);
		assertEquals(0, d3[100], 0);
		assertEquals(0, d3a[100], 0);
	}

	@Test
	public void writeDataReplacesTheDumpWithDiff1AvgOneValueALine() throws Exception {
		// The Debug folder is made first; each writeData call rewrites diff1test1.txt instead of
		// appending, and only the first list reaches that file.
		TestFunc.makeFolder();
		TestFunc.writeData(new ArrayList<Float>(Arrays.asList(1f, 2f, 3f)), new ArrayList<Float>());
		TestFunc.writeData(new ArrayList<Float>(Arrays.asList(1.5f, -2f)), new ArrayList<Float>(Arrays.asList(9f)));

		File dump = new File(Environment.getExternalStorageDirectory(), "DoctorPulse/Debug/diff1test1.txt");
		// Values are written with Float's toString, so -2 becomes "-2.0".
		assertEquals(Arrays.asList("1.5", "-2.0"), Files.readAllLines(dump.toPath()));
	}
}
