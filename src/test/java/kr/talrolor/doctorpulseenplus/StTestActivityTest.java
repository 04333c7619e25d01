package kr.talrolor.doctorpulseenplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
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
		StTestActivity a = Robolectric.buildActivity(StTestActivity.class, intent).setup().windowFocusChanged(true).get();

		a.findViewById(R.id.btn_play).performClick();
		Drive.until(() -> StTestActivity.sDriver != null);
		Drive.sensorTime(151000);
		Drive.until(() -> shadowOf(a).peekNextStartedActivity() != null);

		ArrayList<StressResultObject> results = db.getStResult(user.u_Sid);
		assertEquals(1, results.size());
		StressResultObject r = results.get(0);
		assertEquals(user.u_Sid, r.uNum);
		// One live pulse every 500 samples from the 1000th on, each near 72: 30000 samples give 59,
		// less the last when the timer ends the test before its packets are handled.
		String[] hrv = r.hrvData.split(",");
		assertTrue(hrv.length >= 58);
		for (String p : hrv) {
			assertEquals(PulseSensorStandIn.HEART_RATE, Float.parseFloat(p), 5);
		}
		assertTrue(Float.parseFloat(r.sdnnValue) > 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(StResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("intentConfig", 0));
	}
}
