/*
 * Robolectric tests of the sixty-second measurement screen driven by PulseSensorStandIn. The
 * sensor is attached to the application and tuned through its static fields, then the play button
 * is clicked. Drive waits for a condition or feeds sensor time, and VcTestActivity.sDriver being
 * set marks a run that started. A completed run must store one ResultObject for the user and start
 * VcResultActivity with config 2; a missing or refused sensor must leave the timer empty and
 * sDriver null.
 */
package kr.talrolor.doctorpulseenplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;
import kr.talrolor.doctorpulseenplus.sensor.PulseSensorStandIn;

@RunWith(RobolectricTestRunner.class)
public class VcTestActivityTest {

	@Test
	public void playRunsSixtySecondsStoresTheResultAndOpensIt() throws Exception {
		DBContactHelper db = new DBContactHelper(RuntimeEnvironment.getApplication());
		UserObject user = VcResultActivityTest.user();
		// A child of 7: the age has one digit.
		user.u_BirthDate = (Integer.parseInt(Func.getDate().substring(0, 4)) - 7) + "0101";
		PulseSensorStandIn.attach(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VcTestActivity.class).putExtra("testuser", user);
		// windowFocusChanged(true) puts the screen in its focused state before play is pressed.
		VcTestActivity a = Robolectric.buildActivity(VcTestActivity.class, intent).setup().windowFocusChanged(true).get();

		// The first read starts mid-packet: it is dropped and the test goes on.
		PulseSensorStandIn.tearNext = true;
		a.findViewById(R.id.btn_play).performClick();
		Drive.until(() -> VcTestActivity.sDriver != null);
		// Thirty seconds of sensor time; the later 31000 ms carries the run past its sixty seconds
		// so it finishes and stores its result.
		Drive.sensorTime(30000);
		// Half way the live analysis has a pulse wave and an average pulse near the sensor's 72.
		assertEquals(325, a.pulse_Wave_List.size());
		int live = Integer.parseInt(((TextView) a.findViewById(R.id.tv_averagepulse)).getText().toString());
		// A delta of 4 accepts 68 to 76.
		assertEquals(72, live, 4);
		Drive.sensorTime(31000);

		ArrayList<ResultObject> results = db.getResult(user.u_Sid);
		assertEquals(1, results.size());
		ResultObject r = results.get(0);
		// The stored average must lie within 2 of the sensor's HEART_RATE.
		assertEquals(PulseSensorStandIn.HEART_RATE, Integer.parseInt(r.r_AveragePulse), 2);
		assertEquals(user.u_Sid, r.r_uNum);
		assertEquals("7", r.r_HealthIndex_green);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VcResultActivity.class.getName(), next.getComponent().getClassName());
		// Config 2 is the finished-measurement path tested in VcResultActivityTest.
		assertEquals(2, next.getIntExtra("intentConfig", 0));
	}

	@Test
	public void withoutTheSensorPlayStartsNothing() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VcTestActivity.class).putExtra("testuser", VcResultActivityTest.user());
		VcTestActivity a = Robolectric.buildActivity(VcTestActivity.class, intent).setup().windowFocusChanged(true).get();

		a.findViewById(R.id.btn_play).performClick();
		// No sensor is attached here. Drive.until returns at once; the sleep and one second of
		// sensor time give a run that wrongly started the time to show before the asserts.
		Drive.until(() -> true);
		Thread.sleep(50);
		Drive.sensorTime(1000);
		assertNull(VcTestActivity.sDriver);
		assertEquals("", ((TextView) a.findViewById(R.id.tv_timer)).getText().toString());
	}

	@Test
	public void aPortThatWillNotOpenStartsNoTestAndPlayCanBeTriedAgain() throws Exception {
		PulseSensorStandIn.attach(RuntimeEnvironment.getApplication());
		// The first claim of the port is refused; the counter reaching 0 shows the first click
		// used up that refusal.
		PulseSensorStandIn.refuseClaims = 1;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VcTestActivity.class).putExtra("testuser", VcResultActivityTest.user());
		ActivityController<VcTestActivity> c = Robolectric.buildActivity(VcTestActivity.class, intent).setup().windowFocusChanged(true);
		VcTestActivity a = c.get();

		a.findViewById(R.id.btn_play).performClick();
		Drive.until(() -> PulseSensorStandIn.refuseClaims == 0);
		Drive.sensorTime(2000);
		assertNull(VcTestActivity.sDriver);
		assertEquals("", ((TextView) a.findViewById(R.id.tv_timer)).getText().toString());
		// With the port now granted, a second click starts a run; the controller is kept so the
		// activity can be paused once it has.
		a.findViewById(R.id.btn_play).performClick();
		Drive.until(() -> VcTestActivity.sDriver != null);
		c.pause();
	}
}
