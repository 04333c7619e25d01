/*
 * Drives MainActivity's menu under Robolectric. With the sensor attached and a stored user, one
 * test checks the status line, the user pick through UserActivity's result, and that each menu row
 * opens its screen carrying the current user. With no sensor or user, the other test checks that
 * the rows only toast. Users are written straight to the database through DBContactHelper, which
 * the activities read.
 */
package kr.talrolor.doctorpulseenplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import kr.talrolor.doctorpulseenplus.config.Config;
import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.object.UserObject;
import kr.talrolor.doctorpulseenplus.sensor.PulseSensorStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static UserObject storedUser(String name) {
		DBContactHelper db = new DBContactHelper(RuntimeEnvironment.getApplication());
		UserObject u = new UserObject();
		u.u_Name = name;
		u.u_BirthDate = "19800101";
		u.u_Sex = "Male";
		u.u_Note = "None";
		db.addUser(u);
		// Returning the last row of getUser gives the stored copy with its u_Sid filled; this
		// relies on getUser listing the newest user last.
		return db.getUser().get(db.getUser().size() - 1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void menuShowsSensorPicksUserAndOpensEveryScreen() {
		PulseSensorStandIn.attach(RuntimeEnvironment.getApplication());
		UserObject kim = storedUser("Kim");
		// The user goes in under "testuser", the same key the screens pass on.
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("testuser", kim);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("Sensor connected", text(main, R.id.tv_connected));
		assertEquals("Kim", text(main, R.id.tv_user));

		// Users row: UserActivity for result; a tapped row there comes back as the new user.
		UserObject lee = storedUser("Lee");
		// The Users row starts UserActivity for a result, with the request code
		// Config.INTENT_USER.
		main.findViewById(R.id.ll_user).performClick();
		IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(UserActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals(Config.INTENT_USER, forResult.requestCode);
		UserActivity users = Robolectric.buildActivity(UserActivity.class, forResult.intent).setup().get();
		ListView list = users.findViewById(R.id.lv_user);
		shadowOf(list).populateItems();
		// Row 1 is Lee because Kim was stored first.
		list.getChildAt(1).performClick();
		// Robolectric does not link the two activities, so UserActivity's result code and intent
		// are handed back to main by hand.
		shadowOf(main).receiveResult(forResult.intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
		assertEquals("Lee", text(main, R.id.tv_user));
		// Clearing the queue leaves only the row launches for getNextStartedActivity to read
		// below.
		shadowOf(main).clearNextStartedActivities();

		int[] rows = { R.id.ll_vctest, R.id.ll_vcresult, R.id.ll_sttest, R.id.ll_stresult };
		Class<?>[] screens = { VcTestActivity.class, VcTotalResultActivity.class, StTestActivity.class, StTotalResultActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Every screen must get the picked user, compared by u_Sid rather than by reference.
			assertEquals(lee.u_Sid, ((UserObject) next.getSerializableExtra("testuser")).u_Sid);
		}

		main.findViewById(R.id.btn_exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutSensorOrUserTheRowsOnlyToastAndCancelKeepsNoUser() {
		// No PulseSensorStandIn.attach here, so no sensor is present.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Sensor not connected", text(main, R.id.tv_connected));

		main.findViewById(R.id.ll_user).performClick();
		IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
		// A cancelled pick with null data must leave the user line empty.
		shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
		assertEquals("", text(main, R.id.tv_user));
		shadowOf(main).clearNextStartedActivities();

		for (int row : new int[] { R.id.ll_vctest, R.id.ll_vcresult, R.id.ll_sttest, R.id.ll_stresult }) {
			// Resetting before each click makes the latest toast belong to that click alone.
			ShadowToast.reset();
			main.findViewById(row).performClick();
			assertEquals("Please Select The User.", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}
}
