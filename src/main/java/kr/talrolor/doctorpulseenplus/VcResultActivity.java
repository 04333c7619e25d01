/*
 * Shows one stored test result of the user passed under "testuser" in a ViewPager, then starts
 * PopupPlus with that result's type. onCreate binds the pager and database helper and reads the
 * mode. setResultData then picks the result, builds VcResultPagerAdapter and opens the popup, in
 * that order.
 */
package kr.talrolor.doctorpulseenplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.adapter.VcResultPagerAdapter;
import kr.talrolor.doctorpulseenplus.config.Config;
import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.dialog.PopupPlus;
import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class VcResultActivity extends Activity {

	private String TAG = "ResultActivity";

	private DBContactHelper dbHelper;

	private int intentConfig;

	private ResultObject m_ResultObj;
	private UserObject m_UserObj;

	private VcResultPagerAdapter resultAdapter;

	private ViewPager mPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vcresult);
		findView();

		// A missing extra means INTENT_RESULT_RESULT, which shows the "dataIndex" entry.
		// INTENT_TEST_RESULT shows the latest result, and any other value shows an empty
		// ResultObject.
		intentConfig = getIntent().getIntExtra("intentConfig", Config.INTENT_RESULT_RESULT);
		m_UserObj = (UserObject) getIntent().getSerializableExtra("testuser");

		setResultData(intentConfig);
	}

	private void setResultData(int intentConfig) {
		// Starting from an empty ResultObject gives the adapter and showPlusPopup a non-null
		// object when the mode matches neither branch.
		m_ResultObj = new ResultObject();

		if (intentConfig == Config.INTENT_TEST_RESULT) {
			// Both modes need a non-null m_UserObj and at least one stored result.
			ArrayList<ResultObject> arrResult = dbHelper.getResult(m_UserObj.u_Sid);
			// Index size() - 1 takes the final element the helper returns; with a single result
			// that is index 0.
			m_ResultObj = arrResult.get(arrResult.size() - 1);
		} else if (intentConfig == Config.INTENT_RESULT_RESULT) {
			ArrayList<ResultObject> arrResult = dbHelper.getResult(m_UserObj.u_Sid);
			// dataIndex falls back to 0, the first entry, when the extra is absent; an index at or
			// past the list size throws.
			m_ResultObj = arrResult.get(getIntent().getIntExtra("dataIndex", 0));
		}

		resultAdapter = new VcResultPagerAdapter(this, m_UserObj, m_ResultObj);
		mPager.setAdapter(resultAdapter);
		mPager.setCurrentItem(0);

		showPlusPopup();
	
	}

	/**
	 * Passes r_Type under the "Type" key and starts the popup as its own activity, so it opens
	 * each time setResultData runs.
	 */
	public void showPlusPopup() {
		String type = m_ResultObj.r_Type;
		Intent diaIntent = new Intent(this, PopupPlus.class);
		diaIntent.putExtra("Type", type);
		startActivity(diaIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// flag stays false only in the test mode's Back case, so that press returns false after
		// finish has already been called.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opened from the test, Back reports RESULT_OK to the caller before closing.
			if (intentConfig == Config.INTENT_TEST_RESULT) {
				setResult(RESULT_OK);
				finish();
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	private void findView() {
		mPager = (ViewPager) findViewById(R.id.pager);
		// Created here, before setResultData runs, because setResultData reads results through it.
		dbHelper = new DBContactHelper(this);
	}
}
