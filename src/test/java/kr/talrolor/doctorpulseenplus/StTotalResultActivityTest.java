/*
 * Checks StTotalResultActivity's history view over a user's stored stress records: the case
 * counts, the two graphs and their widths, that a focus change keeps one graph per frame, and that
 * tapping a column opens StResultActivity for that record. Records come from
 * StResultActivityTest.stress, and the graph, tap and text helpers come from
 * VcTotalResultActivityTest.
 */
package kr.talrolor.doctorpulseenplus;

import static kr.talrolor.doctorpulseenplus.VcTotalResultActivityTest.graph;
import static kr.talrolor.doctorpulseenplus.VcTotalResultActivityTest.tap;
import static kr.talrolor.doctorpulseenplus.VcTotalResultActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.talrolor.doctorpulseenplus.graph.StTotalResultHRV;
import kr.talrolor.doctorpulseenplus.graph.StTotalResultStress;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

@RunWith(RobolectricTestRunner.class)
public class StTotalResultActivityTest {

	@Test
	public void everyStressResultIsGraphedAndATappedRecordOpens() {
		UserObject u = VcResultActivityTest.user();
		StResultActivityTest.stress(u, 50f, 3.5f, 10f, 1.2f);
		// This record is stored second, so it is index 1 in the history.
		StressResultObject tense = StResultActivityTest.stress(u, 5f, 1.0f, 0.5f, 0.5f);
		StTotalResultActivity a = open(u);
		// Two records use the plural "cases" in both counts.
		assertEquals("(2 cases)", text(a, R.id.tv_count1));
		assertEquals("(2 cases)", text(a, R.id.tv_count2));
		View stress = graph(a, R.id.fl_healthrecord);
		View hrv = graph(a, R.id.fl_pulserecord);
		assertTrue(stress instanceof StTotalResultStress);
		assertTrue(hrv instanceof StTotalResultHRV);
		// Two records give graphs 400 wide; one record gives 200 in the next test.
		assertEquals(400, stress.getWidth());
		assertEquals(400, hrv.getWidth());
		// Coming back from a record, or any focus change, keeps one graph in each frame.
		a.onWindowFocusChanged(false);
		a.onWindowFocusChanged(true);
		assertEquals(1, ((FrameLayout) a.findViewById(R.id.fl_healthrecord)).getChildCount());
		assertEquals(1, ((FrameLayout) a.findViewById(R.id.fl_pulserecord)).getChildCount());

		tap(stress, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(StResultActivity.class.getName(), next.getComponent().getClassName());
		// A record opened from the history uses intentConfig 3, with the tapped column as
		// dataIndex.
		assertEquals(3, next.getIntExtra("intentConfig", 0));
		assertEquals(1, next.getIntExtra("dataIndex", -1));
		StResultActivity r = Robolectric.buildActivity(StResultActivity.class, next).setup().get();
		View p1 = VcResultActivityTest.page(r, R.id.ibtn_result);
		// The opened screen shows the second record's stress value, so index 1 is the second
		// stored.
		assertEquals(tense.stressValue, VcResultActivityTest.text(p1, R.id.tv_type));
	}

	@Test
	public void oneStressRecordIsOneCaseAndOnlyItsColumnOpensIt() {
		UserObject u = VcResultActivityTest.user();
		// With no records the count reads "(0 case)", in the singular.
		assertEquals("(0 case)", text(open(u), R.id.tv_count2));
		StResultActivityTest.stress(u, 50f, 3.5f, 10f, 1.2f);
		StTotalResultActivity a = open(u);
		assertEquals("(1 case)", text(a, R.id.tv_count1));
		assertEquals("(1 case)", text(a, R.id.tv_count2));
		View hrv = graph(a, R.id.fl_pulserecord);
		assertEquals(200, hrv.getWidth());
		tap(hrv, 1);
		// Column 1 is past the single record, so tapping it opens nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
		tap(hrv, 0);
		// Column 0 opens the one record at index 0.
		assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("dataIndex", -1));
		a.findViewById(R.id.btn_home).performClick();
		assertTrue(a.isFinishing());
	}

	static StTotalResultActivity open(UserObject u) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), StTotalResultActivity.class).putExtra("testuser", u);
		StTotalResultActivity a = Robolectric.buildActivity(StTotalResultActivity.class, i).setup().windowFocusChanged(true).get();
		// Idling after the focus change lets posted drawing finish before the graphs are measured.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}
}
