/*
 * Exercises UserActivity's form and list, reading records back through DBContactHelper. The tests
 * cover saving a user from name, picked date, sex choice and note; picking a row to return it
 * under "testuser"; the checks a save must pass; and deleting rows while the current user is kept.
 */
package kr.talrolor.doctorpulseenplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.object.UserObject;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View row(UserActivity a, int position) {
		ListView list = a.findViewById(R.id.lv_user);
		// populateItems makes the ListView build its rows so getChildAt can return them.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/**
	 * month is zero-based, as DatePicker expects.
	 */
	private static void pickDate(UserActivity a, int year, int month, int day) {
		a.findViewById(R.id.ll_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the date listener's update reach the date field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addedUserIsListedAndPickedUnderTestuser() {
		UserActivity a = Robolectric.buildActivity(UserActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_name)).setText("Lee");
		a.findViewById(R.id.ll_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on the current year.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), dialog.getDatePicker().getYear());
		// Month 0 is January, so the stored date reads "19800105".
		dialog.updateDate(1980, 0, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("19800105", text(a.getWindow().getDecorView(), R.id.tv_date));
		a.findViewById(R.id.ll_sex).performClick();
		// Item 1 of the sex dialog is the one the row later shows as "Female".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) a.findViewById(R.id.edt_note)).setText("runner");
		a.findViewById(R.id.btn_save).performClick();

		View row = row(a, 0);
		assertEquals("Lee", text(row, R.id.tv_name));
		assertEquals("19800105", text(row, R.id.tv_birth));
		assertEquals("Female", text(row, R.id.tv_sex));
		assertEquals("runner", text(row, R.id.tv_note));

		row.performClick();
		// Tapping a row returns RESULT_OK with the user under "testuser" and closes the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		UserObject picked = (UserObject) shadowOf(a).getResultIntent().getSerializableExtra("testuser");
		assertEquals("Lee", picked.u_Name);
		assertEquals("19800105", picked.u_BirthDate);
		// The matching u_Sid shows that the returned user is the stored row, not just the form
		// values.
		assertEquals(new DBContactHelper(a).getUser().get(0).u_Sid, picked.u_Sid);
		assertTrue(a.isFinishing());
	}

	@Test
	public void saveNeedsANameAndAFreshlyPickedDateAndFillsBlanksWithNone() {
		UserActivity a = Robolectric.buildActivity(UserActivity.class).setup().get();
		EditText name = a.findViewById(R.id.edt_name);
		a.findViewById(R.id.btn_save).performClick();
		// An empty name is checked first.
		assertEquals("Please Check The Name.", ShadowToast.getTextOfLatestToast());
		name.setText("Park");
		a.findViewById(R.id.btn_save).performClick();
		// With a name but no picked date the date check fails; neither attempt stores anything.
		assertEquals("Please Check The Data of Birth.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DBContactHelper(a).getUser().size());

		// Sex and note left blank are stored as "None"; the form is cleared, so the next save needs a date again.
		pickDate(a, 1975, 11, 31);
		a.findViewById(R.id.btn_save).performClick();
		View row = row(a, 0);
		assertEquals("19751231", text(row, R.id.tv_birth));
		assertEquals("None", text(row, R.id.tv_sex));
		assertEquals("None", text(row, R.id.tv_note));
		// A successful save clears the form, name included.
		assertEquals("", name.getText().toString());
		ShadowToast.reset();
		name.setText("Choi");
		a.findViewById(R.id.btn_save).performClick();
		// The cleared form needs a freshly picked date, so this save fails and the count stays at
		// one.
		assertEquals("Please Check The Data of Birth.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DBContactHelper(a).getUser().size());
	}

	@Test
	public void deleteRemovesAnotherUserButRefusesTheCurrentOne() {
		DBContactHelper db = new DBContactHelper(RuntimeEnvironment.getApplication());
		for (String n : new String[] { "Kim", "Lee" }) {
			UserObject u = new UserObject();
			u.u_Name = n;
			u.u_BirthDate = "19800101";
			// Sex and note are left at their empty defaults.
			db.addUser(u);
		}
		UserObject current = db.getUser().get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("testuser", current);
		// The first stored user is passed in as the current one.
		UserActivity a = Robolectric.buildActivity(UserActivity.class, intent).setup().get();

		row(a, 0).findViewById(R.id.btn_del).performClick();
		// Deleting the current user only shows a toast; both rows stay.
		assertEquals("Sign in", ShadowToast.getTextOfLatestToast());
		assertEquals(2, db.getUser().size());

		row(a, 1).findViewById(R.id.btn_del).performClick();
		ArrayList<UserObject> left = db.getUser();
		assertEquals(1, left.size());
		assertEquals("Kim", left.get(0).u_Name);
		// Deleting another user also refreshes the list to one row, and the screen stays open.
		assertEquals(1, ((ListView) a.findViewById(R.id.lv_user)).getAdapter().getCount());
		assertFalse(a.isFinishing());
	}
}
