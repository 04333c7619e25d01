/*
 * Robolectric tests of the screen that graphs all stored results of a user. open() starts
 * VcTotalResultActivity with focus and drains the main looper, after which each of the two frames
 * holds one graph view; graph() reads it and tap() sends a touch at a record's column. A tap on a
 * stored record starts VcResultActivity with config 3 and that record's dataIndex, and the first
 * test feeds this intent back into VcResultActivity to check the record shown.
 */
package kr.talrolor.doctorpulseenplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.talrolor.doctorpulseenplus.graph.VcTotalResultHealth;
import kr.talrolor.doctorpulseenplus.graph.VcTotalResultPulse;
import kr.talrolor.doctorpulseenplus.object.UserObject;

@RunWith(RobolectricTestRunner.class)
public class VcTotalResultActivityTest {

	@Test
	public void everyResultIsGraphedAndATappedRecordOpens() {
		UserObject u = VcResultActivityTest.user();
		VcResultActivityTest.store(u, "C", "4", "72");
		VcResultActivityTest.store(u, "F", "23", "88");
		VcTotalResultActivity a = open(u);
		// The count line uses "case" for 0 and 1 and "cases" from 2 on.
		assertEquals("(2 cases)", text(a, R.id.tv_count1));
		assertEquals("(2 cases)", text(a, R.id.tv_count2));
		View health = graph(a, R.id.fl_healthrecord);
		View pulse = graph(a, R.id.fl_pulserecord);
		assertTrue(health instanceof VcTotalResultHealth);
		assertTrue(pulse instanceof VcTotalResultPulse);
		// Each record takes 200 pixels of width, so two records give 400 and one gives 200.
		assertEquals(400, health.getWidth());
		assertEquals(400, pulse.getWidth());
		// Coming back from a record, or any focus change, keeps one graph in each frame.
		a.onWindowFocusChanged(false);
		a.onWindowFocusChanged(true);
		assertEquals(1, ((FrameLayout) a.findViewById(R.id.fl_healthrecord)).getChildCount());
		assertEquals(1, ((FrameLayout) a.findViewById(R.id.fl_pulserecord)).getChildCount());

		// x = 300 lies in the second column, so record 1, the F result stored second, opens.
		tap(health, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VcResultActivity.class.getName(), next.getComponent().getClassName());
		// Config 3 marks the record-list path; VcResultActivity then shows the record at dataIndex
		// in storage order.
		assertEquals(3, next.getIntExtra("intentConfig", 0));
		assertEquals(1, next.getIntExtra("dataIndex", -1));
		VcResultActivity r = Robolectric.buildActivity(VcResultActivity.class, next).setup().get();
		View p1 = VcResultActivityTest.page(r, R.id.tv_type);
		assertEquals("F", VcResultActivityTest.text(p1, R.id.tv_type));
		assertEquals("23", VcResultActivityTest.text(p1, R.id.tv_health_value));
		assertEquals("88", VcResultActivityTest.text(p1, R.id.tv_pulse_value));
	}

	@Test
	public void oneRecordIsOneCaseAndOnlyItsColumnOpensIt() {
		UserObject u = VcResultActivityTest.user();
		VcTotalResultActivity none = open(u);
		assertEquals("(0 case)", text(none, R.id.tv_count1));
		VcResultActivityTest.store(u, "C", "4", "72");
		VcTotalResultActivity a = open(u);
		assertEquals("(1 case)", text(a, R.id.tv_count1));
		assertEquals("(1 case)", text(a, R.id.tv_count2));
		View pulse = graph(a, R.id.fl_pulserecord);
		assertEquals(200, pulse.getWidth());
		// With one 200-pixel column, x = 300 is past the last record and starts nothing; x = 100
		// opens record 0.
		tap(pulse, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		tap(pulse, 0);
		assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("dataIndex", -1));
		// Home finishes this screen.
		a.findViewById(R.id.btn_home).performClick();
		assertTrue(a.isFinishing());
	}

	static VcTotalResultActivity open(UserObject u) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VcTotalResultActivity.class).putExtra("testuser", u);
		VcTotalResultActivity a = Robolectric.buildActivity(VcTotalResultActivity.class, i).setup().windowFocusChanged(true).get();
		// Queued main-looper tasks are run so the frames are read only after the work queued
		// during start-up and the focus change.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static View graph(android.app.Activity a, int frame) {
		return ((FrameLayout) a.findViewById(frame)).getChildAt(0);
	}

	/** Taps the record at index as a finger does: x = 200 * index + 100. */
	static void tap(View graph, int index) {
		// Only ACTION_DOWN is sent, at y = 50, so the record must open on the down event alone.
		graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200 * index + 100, 50, 0));
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
