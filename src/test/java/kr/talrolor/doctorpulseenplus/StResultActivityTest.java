/*
 * Tests the stress result screens: StResultActivity's three-page pager with its graphs, buttons
 * and the PopupResult it opens, the StResultIndex needle angle, and PopupResult's range colouring
 * and metric switching. Records are built through StressUtil.getStressResult at age 46 and stored
 * with DBContactHelper, so the screens read them as they would after a real test. The page and
 * text helpers come from VcResultActivityTest.
 */
package kr.talrolor.doctorpulseenplus;

import static kr.talrolor.doctorpulseenplus.VcResultActivityTest.page;
import static kr.talrolor.doctorpulseenplus.VcResultActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.dialog.PopupResult;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.func.StressUtil;
import kr.talrolor.doctorpulseenplus.graph.StResultHRVGraph;
import kr.talrolor.doctorpulseenplus.graph.StResultIndex;
import kr.talrolor.doctorpulseenplus.graph.StResultLFHF;
import kr.talrolor.doctorpulseenplus.graph.StResultPNN50;
import kr.talrolor.doctorpulseenplus.graph.StResultRMSSD;
import kr.talrolor.doctorpulseenplus.graph.StResultSDNN;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

@RunWith(RobolectricTestRunner.class)
public class StResultActivityTest {

	/**
	 * GREEN marks a value inside its age range and RED one outside it, as the colouring test
	 * checks.
	 */
	static final int GREEN = Color.rgb(49, 166, 7), RED = Color.rgb(255, 0, 0);

	@Test
	public void resultPagesPopupAndButtons() {
		UserObject u = VcResultActivityTest.user();
		StressResultObject r = stress(u, 50f, 3.5f, 10f, 1.2f);
		// intentConfig 2 is the mode StTestActivity sends after a test; in this mode the screen
		// starts PopupResult as soon as it is created.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), StResultActivity.class).putExtra("intentConfig", 2).putExtra("testuser", u);
		ActivityController<StResultActivity> c = Robolectric.buildActivity(StResultActivity.class, i).setup();
		StResultActivity a = c.get();
		Intent popup = shadowOf(a).getNextStartedActivity();
		assertEquals(PopupResult.class.getName(), popup.getComponent().getClassName());
		ViewPager pager = a.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		View p1 = page(a, R.id.ibtn_result);
		// The first page shows the stored stressValue in tv_type.
		assertEquals(r.stressValue, text(p1, R.id.tv_type));

		pager.setCurrentItem(1);
		// Idling lets the pager build the page it moved to.
		shadowOf(Looper.getMainLooper()).idle();
		View p2 = page(a, R.id.fl_sdnn);
		int[] frames = { R.id.fl_sdnn, R.id.fl_rmssd, R.id.fl_pnn50, R.id.fl_lfhf, R.id.fl_hrvgraph };
		Class<?>[] graphs = { StResultSDNN.class, StResultRMSSD.class, StResultPNN50.class, StResultLFHF.class, StResultHRVGraph.class };
		for (int k = 0; k < 5; k++) {
			assertTrue(graphs[k].isInstance(((FrameLayout) p2.findViewById(frames[k])).getChildAt(0)));
		}
		assertEquals(r.hrvValue, text(page(a, R.id.tv_hrvresult), R.id.tv_hrvresult));
		// To the summary and back: the first page is made anew in place of the old one, and each
		// frame keeps one graph.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// ViewPager keeps one page on each side by default, so at page 0 only pages 0 and 1 exist.
		// Page 0 was dropped while page 2 showed and is rebuilt. The second page stayed next to
		// the current one throughout, so its frames must not have gained a second graph.
		assertEquals(2, pager.getChildCount());
		assertFalse(p1 == page(a, R.id.ibtn_result));
		p1 = page(a, R.id.ibtn_result);
		for (int k = 0; k < 5; k++) {
			assertEquals(1, ((FrameLayout) p2.findViewById(frames[k])).getChildCount());
		}

		PopupResult pr = Robolectric.buildActivity(PopupResult.class, popup).setup().get();
		View root = pr.getWindow().getDecorView();
		// The popup prints the floats given to stress() as they are: 50f shows as "50.0", the log
		// RMSSD 3.5 as "3.5", pNN50 10f as "10.0" and the log HF/LF 1.2 as "1.2".
		assertEquals(Arrays.asList("50.0", "3.5", "10.0", "1.2"),
				Arrays.asList(text(root, R.id.tv_rsdnn), text(root, R.id.tv_rrmssd), text(root, R.id.tv_rpnn50), text(root, R.id.tv_rlfhf)));
		pr.findViewById(R.id.ll_rmssd).performClick();
		assertEquals(pr.getString(R.string.popup_result_rmssd1), text(root, R.id.tv_result1));
		// Choosing RMSSD shows its text and makes only the second marker visible.
		assertEquals(Arrays.asList(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE), marks(pr));

		p1.findViewById(R.id.ibtn_result).performClick();
		// The result button passes the same record on under "result".
		assertEquals(r.sdnnValue, ((StressResultObject) shadowOf(a).getNextStartedActivity().getSerializableExtra("result")).sdnnValue);
		p2.findViewById(R.id.btn_back).performClick();
		// Back sets RESULT_OK and finishes the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		p1.findViewById(R.id.btn_home).performClick();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP brings the existing menu forward instead of stacking a new one, and the user
		// goes back with it.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(u.u_Sid, ((UserObject) home.getSerializableExtra("testuser")).u_Sid);
		// The HRV graph's redraws end with the screen.
		c.pause().stop().destroy();
		// Idling two seconds of looper time after destroy and finding nothing scheduled shows that
		// the HRV graph's repeating redraws stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	// The needle turns from -90 (left) to 90 (right): from 60 on it keeps rising, to 90 at 100.
	@Test
	public void stressNeedleRisesWithTheIndexAndStaysOnTheGauge() {
		assertEquals(60, needle(60), 0);
		assertEquals(60, needle(61), 0);
		assertEquals(82, needle(90), 0);
		assertEquals(90, needle(100), 0);
	}

	static float needle(int index) {
		float[] turned = new float[1];
		// This Canvas subclass draws nothing; it adds up every rotate(float) angle passed during
		// one draw, and the total is taken as the needle's turn.
		Canvas canvas = new Canvas() {
			@Override
			public void rotate(float degrees) {
				turned[0] += degrees;
			}
		};
		// The gauge is drawn at 400 by 200 with the given index.
		new StResultIndex(RuntimeEnvironment.getApplication(), 400, 200, index).draw(canvas);
		return turned[0];
	}

	@Test
	public void popupResultColoursByRangeAndSwitchesEachMetric() {
		// Age 46 ranges: SDNN 25-95, RMSSD 2.68-4.18, pNN50 1-19 (edge is green), LF/HF 0.63-2.24.
		StressResultObject r = new StressUtil().getStressResult(46, 100f, 3.0f, 19f, 0.5f, 5.0f, 5.5f);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PopupResult.class).putExtra("result", r);
		PopupResult pr = Robolectric.buildActivity(PopupResult.class, i).setup().get();
		int[] values = { R.id.tv_rsdnn, R.id.tv_rrmssd, R.id.tv_rpnn50, R.id.tv_rlfhf };
		int[] colours = { RED, GREEN, GREEN, RED };
		for (int k = 0; k < 4; k++) {
			assertEquals(colours[k], ((TextView) pr.findViewById(values[k])).getCurrentTextColor());
		}
		assertEquals(pr.getString(R.string.popup_result_sdnn1), text(pr.getWindow().getDecorView(), R.id.tv_result1));
		// The popup opens on SDNN, with its text and only its marker showing.
		assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), marks(pr));
		int[] rows = { R.id.ll_pnn50, R.id.ll_lfhf, R.id.ll_sdnn };
		int[] firsts = { R.string.popup_result_pnn501, R.string.popup_result_lfhf1, R.string.popup_result_sdnn1 };
		// Each entry indexes into marks' order (SDNN, RMSSD, pNN50, LF/HF); the last click goes
		// back to SDNN, so switching back works too.
		int[] shown = { 2, 3, 0 };
		for (int k = 0; k < 3; k++) {
			pr.findViewById(rows[k]).performClick();
			assertEquals(pr.getString(firsts[k]), text(pr.getWindow().getDecorView(), R.id.tv_result1));
			for (int m = 0; m < 4; m++) {
				assertEquals(m == shown[k] ? View.VISIBLE : View.INVISIBLE, (int) marks(pr).get(m));
			}
		}
		// The close button finishes the popup.
		pr.findViewById(R.id.ibtn_x).performClick();
		assertTrue(pr.isFinishing());
	}

	/** Stores a stress result shaped as StTestFinish and StTestActivity.finishedOperation make it. */
	static StressResultObject stress(UserObject u, float sdnn, float lnrmssd, float pnn50, float lnHFLF) {
		StressUtil util = new StressUtil();
		// Age 46 and logHF 5.0, logLF 5.5 stay fixed; the arguments follow the order StTestFinish
		// uses.
		StressResultObject r = util.getStressResult(46, sdnn, lnrmssd, pnn50, lnHFLF, 5.0f, 5.5f);
		r.uNum = u.u_Sid;
		r.testDate = util.getDate();
		// Three pulse values with a trailing comma; String.split drops the trailing empty string,
		// so three entries reach the entropy.
		r.hrvData = "72.0,75.0,70.0,";
		// hrvValue keeps one decimal of the Shannon entropy of those three entries.
		r.hrvValue = String.format("%.1f", Func.calculateShannonEntropy(Arrays.asList(r.hrvData.split(","))));
		// Storing the record is what lets StResultActivity and StTotalResultActivity find it.
		new DBContactHelper(RuntimeEnvironment.getApplication()).addSTResult(r);
		return r;
	}

	static java.util.List<Integer> marks(Activity a) {
		// The order here (SDNN, RMSSD, pNN50, LF/HF) is the one the shown indexes in the tests
		// refer to.
		return Arrays.asList(a.findViewById(R.id.ll_sdnnbot).getVisibility(), a.findViewById(R.id.ll_rmssdbot).getVisibility(),
				a.findViewById(R.id.ll_pnn50bot).getVisibility(), a.findViewById(R.id.ll_lfhfbot).getVisibility());
	}
}
