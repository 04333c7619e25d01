/*
 * Robolectric tests for the single-result screen and the PopupPlus sheet it opens. Each test
 * stores a user and results through DBContactHelper, starts VcResultActivity through open() with
 * an intentConfig and a dataIndex, then uses page() to find the ViewPager page holding a given
 * view. It reads that page's texts, colours and drawables, and the intents the activity started.
 * Config 2 is the path from a finished measurement and config 3 the path from the record graphs;
 * the two differ in which result is shown and in the result code on back.
 */
package kr.talrolor.doctorpulseenplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.dialog.PopupPlus;
import kr.talrolor.doctorpulseenplus.graph.VcResultHealthType;
import kr.talrolor.doctorpulseenplus.graph.VcResultPulse;
import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

@RunWith(RobolectricTestRunner.class)
public class VcResultActivityTest {

	/**
	 * Expected text colours, compared with getCurrentTextColor(); in these tests AMBER appears
	 * only in the pulse column.
	 */
	static final int GREEN = Color.rgb(49, 166, 7), YELLOW = Color.rgb(236, 172, 26), RED = Color.rgb(255, 0, 0), AMBER = Color.rgb(255, 187, 0);

	@Test
	public void latestResultShowsWithItsLegendPopupAndButtons() {
		UserObject u = user();
		// Two results are stored; with config 2 the screen shows C, the later one, although
		// dataIndex is 0.
		store(u, "A", "-3", "66");
		store(u, "C", "4", "72");
		VcResultActivity a = open(u, 2, 0);
		// Config 2 starts PopupPlus at once, before any button is pressed, carrying the shown type
		// as the Type extra.
		Intent plus = shadowOf(a).getNextStartedActivity();
		assertEquals(PopupPlus.class.getName(), plus.getComponent().getClassName());
		assertEquals("C", plus.getStringExtra("Type"));

		View p1 = page(a, R.id.tv_type);
		assertEquals("C", text(p1, R.id.tv_type));
		assertEquals("4", text(p1, R.id.tv_health_value));
		assertEquals("72", text(p1, R.id.tv_pulse_value));
		// The plus button starts PopupPlus again with the same Type extra.
		p1.findViewById(R.id.ibtn_plus).performClick();
		plus = shadowOf(a).getNextStartedActivity();
		assertEquals("C", plus.getStringExtra("Type"));

		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		// The page switch is followed by running the main looper's queued tasks, and only then are
		// the graph views in both pages' frames checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((FrameLayout) p1.findViewById(R.id.fl_arrow)).getChildAt(0) instanceof VcResultHealthType);
		View p2 = page(a, R.id.ll_type_a);
		assertTrue(((FrameLayout) p2.findViewById(R.id.fl_meas_pulse)).getChildAt(0) instanceof VcResultPulse);
		// Clicking legend row E changes the image and text on the second page, not the result
		// shown on the first.
		p2.findViewById(R.id.ll_type_e).performClick();
		assertEquals(R.drawable.e, shadowOf(((ImageView) p2.findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId());
		assertEquals(a.getString(R.string.result_illu_typee), text(p2, R.id.tv_type_info));

		// The popup is built from the intent the activity sent, so its lines are those of type C.
		PopupPlus popup = Robolectric.buildActivity(PopupPlus.class, plus).setup().get();
		assertEquals(popup.getString(R.string.popup_plus_c1), text(popup.getWindow().getDecorView(), R.id.tv_plus1));
		assertEquals(popup.getString(R.string.popup_plus_c5), text(popup.getWindow().getDecorView(), R.id.tv_plus5));
		popup.findViewById(R.id.ibtn_x).performClick();
		assertTrue(popup.isFinishing());

		// Back on page two sets RESULT_OK and finishes; home on page one still starts MainActivity
		// afterwards, with CLEAR_TOP and the same user identified by u_Sid.
		p2.findViewById(R.id.btn_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		p1.findViewById(R.id.btn_home).performClick();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(u.u_Sid, ((UserObject) home.getSerializableExtra("testuser")).u_Sid);
	}

	@Test
	public void typeIndexAndPulseTakeTheirColourBands() {
		// Born 1980: aged 41-50 until 2030, so the pulse band is 59.54-95.53.
		UserObject u = user();
		// Each row sits at a colour boundary: index 5 is green and 6 yellow, 20 yellow and 21 red;
		// pulses 60 and 95 lie inside the band, while 59 and 96 fall just outside it and show
		// amber. Types B, D, E and G show green, yellow, red and red.
		String[][] rows = { { "B", "5", "60" }, { "D", "6", "59" }, { "E", "20", "96" }, { "G", "21", "95" } };
		int[][] colours = { { GREEN, GREEN, GREEN }, { YELLOW, YELLOW, AMBER }, { RED, YELLOW, AMBER }, { RED, RED, GREEN } };
		for (String[] r : rows) {
			store(u, r[0], r[1], r[2]);
		}
		int[] ids = { R.id.tv_type, R.id.tv_health_value, R.id.tv_pulse_value };
		for (int i = 0; i < rows.length; i++) {
			// Config 3 shows the result at dataIndex in storage order, so open(u, 3, i) shows
			// rows[i].
			View p1 = page(open(u, 3, i), R.id.tv_type);
			for (int k = 0; k < 3; k++) {
				TextView t = p1.findViewById(ids[k]);
				assertEquals(rows[i][k], t.getText().toString());
				// The message, such as "D2", names the type and the column that failed.
				assertEquals(rows[i][0] + k, colours[i][k], t.getCurrentTextColor());
			}
		}
	}

	@Test
	public void eachLegendRowShowsOnlyItsOwnTypeSelected() {
		UserObject u = user();
		store(u, "C", "4", "72");
		View p2 = page(open(u, 2, 0), R.id.ll_type_a);
		int[] rows = { R.id.ll_type_a, R.id.ll_type_b, R.id.ll_type_c, R.id.ll_type_d, R.id.ll_type_e, R.id.ll_type_f, R.id.ll_type_g };
		int[] marks = { R.id.ll_typeb_a, R.id.ll_typeb_b, R.id.ll_typeb_c, R.id.ll_typeb_d, R.id.ll_typeb_e, R.id.ll_typeb_f, R.id.ll_typeb_g };
		int[] images = { R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g };
		int[] graphs = { R.drawable.a_g, R.drawable.b_g, R.drawable.c_g, R.drawable.d_g, R.drawable.e_g, R.drawable.f_g, R.drawable.g_g };
		int[] infos = { R.string.result_illu_typea, R.string.result_illu_typeb, R.string.result_illu_typec, R.string.result_illu_typed,
				R.string.result_illu_typee, R.string.result_illu_typef, R.string.result_illu_typeg };
		// Walking from G down to A, every click must hide its own mark and bring back the one
		// hidden by the click before.
		for (int i = 6; i >= 0; i--) {
			p2.findViewById(rows[i]).performClick();
			assertEquals(images[i], shadowOf(((ImageView) p2.findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId());
			assertEquals(graphs[i], shadowOf(((ImageView) p2.findViewById(R.id.img_type_graph)).getDrawable()).getCreatedFromResId());
			assertEquals(p2.getContext().getString(infos[i]), text(p2, R.id.tv_type_info));
			for (int k = 0; k < 7; k++) {
				assertEquals("row " + i + " mark " + k, k == i ? View.GONE : View.VISIBLE, p2.findViewById(marks[k]).getVisibility());
			}
		}
	}

	@Test
	public void backKeyReportsOkOnlyWhenOpenedFromTheTest() {
		UserObject u = user();
		store(u, "C", "4", "72");
		// Back from config 2 reports RESULT_OK, the finished-measurement path; config 3 finishes
		// with RESULT_CANCELED.
		for (int config = 2; config <= 3; config++) {
			VcResultActivity a = open(u, config, 0);
			// Down and up are both dispatched, as a real key press does.
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(a.isFinishing());
			assertEquals(config == 2 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		}
	}

	@Test
	public void popupPlusShowsTheFiveLinesOfEachType() {
		for (String type : new String[] { "A", "B", "C", "D", "E", "F", "G" }) {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), PopupPlus.class).putExtra("Type", type);
			PopupPlus popup = Robolectric.buildActivity(PopupPlus.class, i).setup().get();
			for (int n = 1; n <= 5; n++) {
				// Ids and strings are looked up by name, for example tv_plus3 and popup_plus_f3;
				// getIdentifier gives 0 for a name that does not exist, and getString(0) then
				// throws, failing the test.
				int line = popup.getResources().getIdentifier("tv_plus" + n, "id", popup.getPackageName());
				int want = popup.getResources().getIdentifier("popup_plus_" + type.toLowerCase() + n, "string", popup.getPackageName());
				assertEquals(popup.getString(want), text(popup.getWindow().getDecorView(), line));
			}
		}
	}

	/**
	 * Adds a user and returns the row read back, which carries the u_Sid the database assigned;
	 * get(0) is that user only while the users table starts each test empty.
	 */
	static UserObject user() {
		DBContactHelper db = new DBContactHelper(RuntimeEnvironment.getApplication());
		UserObject u = new UserObject();
		u.u_Name = "Kim";
		u.u_BirthDate = "19800101";
		u.u_Sex = "Male";
		u.u_Note = "None";
		db.addUser(u);
		return db.getUser().get(0);
	}

	/** Stores a result shaped as VcTestActivity.finishTest fills it. */
	static void store(UserObject u, String type, String index, String pulse) {
		// The integer index and the yellow index field both hold the given index, and the average
		// pulse and its yellow field both hold the given pulse; green, min, max and date are
		// fixed, so callers set only type, index and pulse.
		ResultObject r = new ResultObject();
		r.r_uNum = u.u_Sid;
		r.r_HealthIndex_int = index;
		r.r_HealthIndex_green = "45";
		r.r_HealthIndex_yellow = index;
		r.r_Type = type;
		r.r_AveragePulse = pulse;
		r.r_AverageMin = "68";
		r.r_AverageMax = "75";
		r.r_AveragePulse_min = "61.0";
		r.r_AveragePulse_max = "97.0";
		r.r_AveragePulse_yellow = pulse;
		r.r_TestDate = "2026-12-15";
		new DBContactHelper(RuntimeEnvironment.getApplication()).addResult(r);
	}

	/**
	 * testuser must be the user read back by user(), whose u_Sid matches r_uNum of the stored
	 * results.
	 */
	static VcResultActivity open(UserObject u, int config, int index) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VcResultActivity.class)
				.putExtra("intentConfig", config).putExtra("dataIndex", index).putExtra("testuser", u);
		// setup() runs create, start, resume and visible, so the start-up popup has already been
		// launched on return.
		return Robolectric.buildActivity(VcResultActivity.class, i).setup().get();
	}

	/** The pager page holding the view id. */
	static View page(Activity a, int id) {
		// Only pages the ViewPager has created are its children, so an id on a page not yet built
		// is not found.
		ViewPager pager = a.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page with " + id);
	}

	static String text(View root, int id) {
		// Fails with NullPointerException when the id is absent and ClassCastException when the
		// view is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
