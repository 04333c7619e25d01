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
import org.robolectric.android.controller.ActivityController;

import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;
import kr.talrolor.doctorpulseenplus.sensor.PulseSensorStandIn;

@RunWith(RobolectricTestRunner.class)
public class VcTestActivityTest {

	@Test
	public void playRunsSixtySecondsAndStoresTheResult() throws Exception {
		DBContactHelper db = new DBContactHelper(RuntimeEnvironment.getApplication());
		UserObject user = new UserObject();
		user.u_Name = "Kim";
		user.u_BirthDate = "19800101";
		user.u_Sex = "Male";
		user.u_Note = "None";
		db.addUser(user);
		user = db.getUser().get(0);
		PulseSensorStandIn.attach(RuntimeEnvironment.getApplication());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VcTestActivity.class).putExtra("testuser", user);
		ActivityController<VcTestActivity> c = Robolectric.buildActivity(VcTestActivity.class, intent).setup().windowFocusChanged(true);
		VcTestActivity a = c.get();
		System.out.println("graphView=" + a.graphView);
		a.findViewById(R.id.btn_play).performClick();
		Drive.until(() -> PulseSensorStandIn.packetsBehind() > 0 || VcTestActivity.sDriver != null);
		Drive.sensorTime(61000);

		ArrayList<ResultObject> results = db.getResult(user.u_Sid);
		assertEquals(1, results.size());
		System.out.println("pulse=" + results.get(0).r_AveragePulse + " idx=" + results.get(0).r_HealthIndex_int + " type=" + results.get(0).r_Type
				+ " min/max=" + results.get(0).r_AverageMin + "/" + results.get(0).r_AverageMax);
		assertEquals(72, Integer.parseInt(results.get(0).r_AveragePulse), 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VcResultActivity.class.getName(), next.getComponent().getClassName());
	}
}
