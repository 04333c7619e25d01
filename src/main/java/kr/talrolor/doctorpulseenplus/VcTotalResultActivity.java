/*
 * Shows a user's details and two horizontally scrolling history graphs built from every stored
 * result for that user. onCreate finds the views, creates the database helper and the two lists,
 * reads the user from the launching intent and fills the header. It then turns each stored result
 * into a "value/testDate" string in two parallel lists. The graph views are created from those
 * lists only at the first window focus, after which both scroll views jump to their right end.
 * selectSpot opens the single-result screen for a chosen result index.
 */
package kr.talrolor.doctorpulseenplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.config.Config;
import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.graph.VcTotalResultHealth;
import kr.talrolor.doctorpulseenplus.graph.VcTotalResultPulse;
import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class VcTotalResultActivity extends Activity implements
		View.OnClickListener {
	private String TAG = "TotalResultActivity";
	
	// 각종 View
	private FrameLayout flHealthRecord, flPulseRecord;
	private TextView tvDate, tvName, tvAge, tvSex;
	private Button btnHome;
	
	// 종합결과 그래프
	private VcTotalResultHealth totalHealth;
	private VcTotalResultPulse totalPulse;
	
	// 유저정보
	private UserObject m_UserObj;
	
	// 결과 DB와 리스트
	private DBContactHelper dbHelper;
	private ArrayList<ResultObject> arrResult;
	
	private ArrayList<String> arrHealthIndex, arrAveragePulse;
	private TextView tvCount1, tvCount2;
	
	// ScrollView
	private HorizontalScrollView scHealth, scPulse;
	
	/**
	 * Computed in setUserInfo and passed to the pulse graph, so it must be set before the first
	 * focus change.
	 */
	int age;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView must run first because it creates dbHelper and the lists that getResultData
		// fills; setUserInfo then needs the user taken from the "testuser" extra.
		setContentView(R.layout.activity_vctotalresult);
		// 초기화
		findView();
		// 유저 정보
		m_UserObj = (UserObject) getIntent().getSerializableExtra("testuser");
		// 유저 정보 셋팅
		setUserInfo();
		// 결과 데이터 가져오기
		getResultData();
	}
	
	/**
	 * 유저 정보 셋팅
	 * 
	 */
	private void setUserInfo() {
		// 나이 구하기
		int date_Test = Integer.parseInt(Func.getDate().substring(0, 4));
		// u_BirthDate is read as yyyyMMdd; a value shorter than eight characters throws
		// StringIndexOutOfBoundsException here or in the formatting below.
		int birth = Integer.parseInt(m_UserObj.u_BirthDate.substring(0 , 4));
		
		// Only years are subtracted, with no month or day check, so a user whose birthday has not
		// yet come this year is shown one year older than their exact age.
		age = date_Test - birth;
		// The eight digits yyyyMMdd are shown as yyyy-MM-dd.
		String date = m_UserObj.u_BirthDate.substring(0, 4) + "-" + m_UserObj.u_BirthDate.substring(4,6) + "-" + m_UserObj.u_BirthDate.subSequence(6, 8);
		tvDate.setText(date);
		tvName.setText(m_UserObj.u_Name);
		tvAge.setText("" + age);
		tvSex.setText(m_UserObj.u_Sex);
	}
	
	/**
	 * 결과데이터 가져오기
	 * 
	 */
	private void getResultData() {
		// 결과 데이터 가져오기
		arrResult = dbHelper.getResult(m_UserObj.u_Sid);
		// 각각의 리스트에 저장
		if(arrResult != null && arrResult.size() > 0) {
			// One entry per stored result, in the order getResult returns them; filling both lists
			// in the same loop keeps them the same length.
			for(int i = 0 ; i < arrResult.size() ; i++) {
				arrHealthIndex.add(arrResult.get(i).r_HealthIndex_int + "/" + arrResult.get(i).r_TestDate);
				arrAveragePulse.add(arrResult.get(i).r_AveragePulse + "/" + arrResult.get(i).r_TestDate);
			}
		}
		
		// The singular label is used for zero or one result, so an empty list reads "(0 case)",
		// while a null result list falls to the else branch and shows "(0 cases)".
		if (arrResult != null && arrResult.size() <= 1) {
			tvCount1.setText("(" + arrHealthIndex.size() + " case)"); 
			tvCount2.setText("(" + arrAveragePulse.size() + " case)");
		} else {
			tvCount1.setText("(" + arrHealthIndex.size() + " cases)");
			tvCount2.setText("(" + arrAveragePulse.size() + " cases)");
		}

	}
	

	/**
	 * 그래프에서 한개 선택
	 * 
	 * @param index
	 */
	public void selectSpot(int index) {
		// Opens the single-result screen in result mode for the given position among the stored
		// results, passing the same user along.
		Intent intent = new Intent(this, VcResultActivity.class);
		intent.putExtra("intentConfig", Config.INTENT_RESULT_RESULT);
		intent.putExtra("dataIndex", index);
		intent.putExtra("testuser", m_UserObj);
		startActivity(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The graphs are added at the first focus only; later focus changes keep them.
		if (totalHealth != null) {
			return;
		}
		
		
		// Height is 200 dp converted to pixels for the screen density, while the width is 200
		// pixels per result, so three results give a 600-pixel-wide graph for the scroll view to
		// pan across.
		final int graphHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
		
		Log.e(TAG, "list size = " + arrHealthIndex.size() + " / " + arrAveragePulse.size());
		totalHealth = new VcTotalResultHealth(this, arrHealthIndex);
		// Sized from arrAveragePulse, which has the same length as arrHealthIndex because
		// getResultData fills both together.
		flHealthRecord.addView(totalHealth, 200 * arrAveragePulse.size(), graphHeight);
		totalPulse = new VcTotalResultPulse(this, arrAveragePulse, age);
		flPulseRecord.addView(totalPulse, 200 * arrAveragePulse.size(), graphHeight);
		
		// ScrollView Move to last
		scHealth.post(new Runnable() {
			// Posted rather than called directly so fullScroll runs after this callback, once the
			// newly added graph has been laid out and the scroll range includes its width.
			@Override
			public void run() {
				scHealth.fullScroll(View.FOCUS_RIGHT);
			}
		});
		
		scPulse.post(new Runnable() {
			@Override
			public void run() {
				scPulse.fullScroll(View.FOCUS_RIGHT);
			}
		});
	}
	
	// Button Click Listener
	@Override
	public void onClick(View v) {
		// Only the home button is handled, and it simply closes this screen.
		switch (v.getId()) {
		case R.id.btn_home:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Besides finding views, this creates the database helper and the two empty lists that
	 * everything later in onCreate relies on.
	 */
	private void findView() {
		// DB
		dbHelper = new DBContactHelper(this);
		
		// ArrayList
		arrHealthIndex = new ArrayList<String>();
		arrAveragePulse = new ArrayList<String>();
		
		// FrameLayout
		flHealthRecord = (FrameLayout) findViewById(R.id.fl_healthrecord);
		flPulseRecord = (FrameLayout) findViewById(R.id.fl_pulserecord);
		
		// TextView
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		
		// Button
		btnHome = (Button) findViewById(R.id.btn_home);
		// Set Button Listener
		btnHome.setOnClickListener(this);
		
		// ScrollView
		scHealth = (HorizontalScrollView) findViewById(R.id.sc_health);
		scPulse = (HorizontalScrollView) findViewById(R.id.sc_pulse);
		
		tvCount1 = (TextView) findViewById(R.id.tv_count1);
		tvCount2 = (TextView) findViewById(R.id.tv_count2);
	}
}
