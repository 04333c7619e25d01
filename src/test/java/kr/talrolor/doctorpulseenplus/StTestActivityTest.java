/*
 * Runs StTestActivity against PulseSensorStandIn, with Drive moving sensor time. The tests cover a
 * full play up to the stored record and the result screen, a refused port open followed by a
 * retry, and graph upkeep across focus changes and destruction. StTestActivity.sDriver is static,
 * so the tests wait on it and read it to see whether a port is open.
 */
package kr.talrolor.doctorpulseenplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.graph.StGraphView;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;
import kr.talrolor.doctorpulseenplus.sensor.PulseSensorStandIn;

@RunWith(RobolectricTestRunner.class)
public class StTestActivityTest {

	@Test
	public void playRunsOneHundredFiftySecondsStoresTheStressResultAndOpensIt() throws Exception {
		DBContactHelper db = new DBContactHelper(RuntimeEnvironment.getApplication());
		UserObject user = VcResultActivityTest.user();
		PulseSensorStandIn.attach(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StTestActivity.class).putExtra("testuser", user);
		// Window focus is given as it is on a device once the screen shows.
		StTestActivity a = Robolectric.buildActivity(StTestActivity.class, intent).setup().windowFocusChanged(true).get();

		// The first read starts mid-packet: it is dropped and the test goes on.
		PulseSensorStandIn.tearNext = true;
		a.findViewById(R.id.btn_play).performClick();
		// Play opens the port off the main thread, so sensor time only starts counting once
		// sDriver is set.
		Drive.until(() -> StTestActivity.sDriver != null);
		// 151 s runs a second past the 150 s test, so the activity's own timer surely expires.
		Drive.sensorTime(151000);
		// The result comes back through StTestFinish asynchronously; waiting for the next launch
		// means it has been stored and handled.
		Drive.until(() -> shadowOf(a).peekNextStartedActivity() != null);

		ArrayList<StressResultObject> results = db.getStResult(user.u_Sid);
		// One play must store exactly one record, tied to the user by uNum.
		assertEquals(1, results.size());
		StressResultObject r = results.get(0);
		assertEquals(user.u_Sid, r.uNum);
		// One live pulse every 500 samples from the 1000th on, each near 72: 30000 samples give 59,
		// less the last when the timer ends the test before its packets are handled.
		String[] hrv = r.hrvData.split(",");
		assertTrue(hrv.length >= 58);
		for (String p : hrv) {
			// Every recorded pulse must lie within 5 of HEART_RATE.
			assertEquals(PulseSensorStandIn.HEART_RATE, Float.parseFloat(p), 5);
		}
		assertTrue(Float.parseFloat(r.sdnnValue) > 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(StResultActivity.class.getName(), next.getComponent().getClassName());
		// 2 is the mode StResultActivityTest opens the result screen with.
		assertEquals(2, next.getIntExtra("intentConfig", 0));
	}

	@Test
	public void aPortThatWillNotOpenStartsNoTestAndPlayCanBeTriedAgain() throws Exception {
		PulseSensorStandIn.attach(RuntimeEnvironment.getApplication());
		// The first claim is refused; the counter drops to 0 once that refusal is used, which the
		// next wait relies on.
		PulseSensorStandIn.refuseClaims = 1;
		ActivityController<StTestActivity> c = Robolectric.buildActivity(StTestActivity.class, intent()).setup().windowFocusChanged(true);
		StTestActivity a = c.get();

		a.findViewById(R.id.btn_play).performClick();
		Drive.until(() -> PulseSensorStandIn.refuseClaims == 0);
		// Two seconds of sensor time with no driver and a blank timer show that no test started.
		Drive.sensorTime(2000);
		assertNull(StTestActivity.sDriver);
		assertEquals("", ((TextView) a.findViewById(R.id.tv_timer)).getText().toString());
		// A second press must open the port, so the refusal left play usable.
		a.findViewById(R.id.btn_play).performClick();
		Drive.until(() -> StTestActivity.sDriver != null);
		c.pause();
	}

	@Test
	public void focusChangesKeepOneSetOfGraphsWhoseRedrawsEndWithTheScreen() {
		ActivityController<StTestActivity> c = Robolectric.buildActivity(StTestActivity.class, intent()).setup().windowFocusChanged(true);
		StTestActivity a = c.get();
		StGraphView graph = a.graphView;
		// Losing and regaining focus must reuse the same graph view and not add views.
		c.windowFocusChanged(false).windowFocusChanged(true);
		assertSame(graph, a.graphView);
		for (int id : new int[] { R.id.fl_graph_pulsewave, R.id.fl_graph_analysis, R.id.fl_graph_pulse, R.id.fl_graph_average, R.id.fl_hrv }) {
			assertEquals(1, ((FrameLayout) a.findViewById(id)).getChildCount());
		}
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Duration.ZERO means no task is pending, so the graphs' redraw loops ended with the
		// activity.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	static Intent intent() {
		// Builds the launch intent with a stored user under "testuser".
		return new Intent(RuntimeEnvironment.getApplication(), StTestActivity.class).putExtra("testuser", VcResultActivityTest.user());
	}
}
