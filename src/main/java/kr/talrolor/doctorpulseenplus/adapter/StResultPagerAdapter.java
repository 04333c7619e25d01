/*
 * Supplies three pages of a stress-test result screen to a ViewPager: a summary with the stress
 * score, a page of individual HRV measures with their graphs, and a results page repeating those
 * values. The constructor computes the age and formatted birth date once for all pages.
 * instantiateItem inflates a page and binds it through findView1, findView2 or findView3, which
 * store that page's views in fields. finishUpdate later reads those fields to add the custom graph
 * views once their frames have a size. A single onClick serves the buttons of every page because
 * the layouts share the same button ids.
 */
package kr.talrolor.doctorpulseenplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.talrolor.doctorpulseenplus.MainActivity;
import kr.talrolor.doctorpulseenplus.R;
import kr.talrolor.doctorpulseenplus.StResultActivity;
import kr.talrolor.doctorpulseenplus.dialog.PopupResult;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.graph.StResultHRVGraph;
import kr.talrolor.doctorpulseenplus.graph.StResultHRVPoint;
import kr.talrolor.doctorpulseenplus.graph.StResultIndex;
import kr.talrolor.doctorpulseenplus.graph.StResultLFHF;
import kr.talrolor.doctorpulseenplus.graph.StResultPNN50;
import kr.talrolor.doctorpulseenplus.graph.StResultRMSSD;
import kr.talrolor.doctorpulseenplus.graph.StResultSDNN;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class StResultPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private String TAG = "ResultPagerAdapter";
	
	// context
	private StResultActivity mContext;
	private LayoutInflater mInflater;
	
	// View
	private View v = null;
	private TextView tvDate1, tvName1, tvAge1, tvSex1, tvType;
	private FrameLayout flHRVPoint, flArrow;
	private Button btnHome1, btnBack1;
	private ImageButton ibtnResult;
	
	private TextView tvDate2, tvName2, tvAge2, tvSex2;
	private TextView tvSDNNValue, tvRMSSDValue, tvPNN50Value, tvLFHFValue;
	private TextView tvComplexity;
	private FrameLayout flSDNN, flRMSSD, flPNN50, flLFHF, flHRVGraph;
	private Button btnHome2, btnBack2;
	
	private TextView tvDate3, tvName3, tvAge3, tvSex3;
	private TextView tvHRVResult, tvSDNNResult, tvRMSSDResult, tvPNN50Result, tvLFHFResult;
	private Button btnHome3, btnBack3;
	
	// Graph
	private StResultHRVGraph stResultHRVGraph;
	private StResultHRVPoint stResultHRVPoint;
	private StResultIndex stResultIndex;
	private StResultPNN50 stResultPNN50;
	private StResultSDNN stResultSDNN;
	private StResultRMSSD stResultRMSSD;
	private StResultLFHF stResultLFHF;
	
	// data
	private UserObject m_UserObj;
	private StressResultObject m_ResultObj;
	
	int date_Test, birth, age;
	String date;
	
	public StResultPagerAdapter(Context con, UserObject uObj, StressResultObject rObj) {
		// Any context other than a StResultActivity makes this cast throw ClassCastException.
		mContext = (StResultActivity)con;
		mInflater = LayoutInflater.from(con);
		m_UserObj = uObj;
		m_ResultObj = rObj;
		
		// 나이 구하기
		date_Test = Integer.parseInt(Func.getDate().substring(0, 4));
		birth = Integer.parseInt(m_UserObj.u_BirthDate.substring(0 , 4));
		
		// Age is the current year minus the birth year only, so months and days are ignored.
		age = date_Test - birth;
		// Date and age are computed once here and reused by every page, so they stay fixed for the
		// life of the adapter.
		date = m_UserObj.u_BirthDate.substring(0, 4) + "-" + m_UserObj.u_BirthDate.substring(4,6) + "-" + m_UserObj.u_BirthDate.subSequence(6, 8);
	}
	
	@Override
	public int getCount() {
		// Fixed at three pages, matching the positions 0, 1 and 2 that instantiateItem builds.
		return 3;
		
	}

	@Override
	public Object instantiateItem(View pager,int position) {
		// Each branch inflates its own layout and calls its findView method before setting text,
		// because the fields it writes to are assigned only there.
		if(position == 0) {
				v = mInflater.inflate(R.layout.view_stresult1,null);
				findView1(v);
				tvDate1.setText(date);
				tvName1.setText(m_UserObj.u_Name);
				tvAge1.setText("" + age);
				tvSex1.setText(m_UserObj.u_Sex);
				tvType.setText("" + m_ResultObj.stressValue);
				// getStressColorValue parses the score as an integer, so a non-numeric stressValue
				// throws NumberFormatException.
				tvType.setTextColor(getStressColorValue(m_ResultObj.stressValue));
				
				Log.e("", "XY = " + m_ResultObj.hrvX +" / " + m_ResultObj.hrvY); 
		} else if(position == 1) {
				v = mInflater.inflate(R.layout.view_stresult2,null);
				findView2(v);
				tvDate2.setText(date);
				tvName2.setText(m_UserObj.u_Name);
				tvAge2.setText("" + age);
				tvSex2.setText(m_UserObj.u_Sex);
				tvComplexity.setText(m_ResultObj.hrvValue);
				tvSDNNValue.setText("" + m_ResultObj.sdnnValue);
				// Each measure is green when it lies within its own min and max and red outside
				// them.
				tvSDNNValue.setTextColor(getTextColorValue(m_ResultObj.sdnnValue, m_ResultObj.sdnnMin, m_ResultObj.sdnnMax));
				tvRMSSDValue.setText("" + m_ResultObj.rmssdValue);
				tvRMSSDValue.setTextColor(getTextColorValue(m_ResultObj.rmssdValue, m_ResultObj.rmssdMin, m_ResultObj.rmssdMax));
				tvPNN50Value.setText("" + m_ResultObj.pnn50Value);
				tvPNN50Value.setTextColor(getTextColorValue(m_ResultObj.pnn50Value, m_ResultObj.pnn50Min, m_ResultObj.pnn50Max));
				tvLFHFValue.setText("" + m_ResultObj.lfhfValue);
				tvLFHFValue.setTextColor(getTextColorValue(m_ResultObj.lfhfValue, m_ResultObj.lfhfMin, m_ResultObj.lfhfMax));
		} else if(position == 2) {
				v = mInflater.inflate(R.layout.view_stresult3,null);
				findView3(v);
				tvDate3.setText(date);
				tvName3.setText(m_UserObj.u_Name);
				tvAge3.setText("" + age);
				tvSex3.setText(m_UserObj.u_Sex);
				tvHRVResult.setText("" + m_ResultObj.hrvValue);
				// The HRV result always gets the in-range green, without any range check.
				tvHRVResult.setTextColor(Color.rgb(49, 166, 7));
				tvSDNNResult.setText("" + m_ResultObj.sdnnValue);
				tvSDNNResult.setTextColor(getTextColorValue(m_ResultObj.sdnnValue, m_ResultObj.sdnnMin, m_ResultObj.sdnnMax));
				tvRMSSDResult.setText("" + m_ResultObj.rmssdValue);
				tvRMSSDResult.setTextColor(getTextColorValue(m_ResultObj.rmssdValue, m_ResultObj.rmssdMin, m_ResultObj.rmssdMax));
				tvPNN50Result.setText("" + m_ResultObj.pnn50Value);
				tvPNN50Result.setTextColor(getTextColorValue(m_ResultObj.pnn50Value, m_ResultObj.pnn50Min, m_ResultObj.pnn50Max));
				tvLFHFResult.setText("" + m_ResultObj.lfhfValue);
				tvLFHFResult.setTextColor(getTextColorValue(m_ResultObj.lfhfValue, m_ResultObj.lfhfMin, m_ResultObj.lfhfMax));
		}
		
		((ViewPager) pager).addView(v,0);
		
		// The page view itself is the key object, which isViewFromObject compares by identity;
		// addView at index 0 places the new page first among the pager's children.
		return v;
	}

	/**
	 * A page the pager lets go of is removed; instantiateItem makes it anew when it comes back.
	 */
	@Override
	public void destroyItem(View pager,int position,Object view) {
		((ViewPager) pager).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view,Object obj) {
		return view == obj;
	}

	@Override
	public void finishUpdate(View container) {
		// 결과 화면에 셋팅: each frame gets its graph once, after it has been measured.
		if(flSDNN.getChildCount() == 0 && flSDNN.getWidth() != 0 && flSDNN.getHeight() != 0) {
			// These frames come from findView1 and findView2, so pages 0 and 1 must have been
			// instantiated before this code is reached.
			stResultSDNN = new StResultSDNN(mContext, m_ResultObj);
			flSDNN.addView(stResultSDNN);
		}
		
		if(flRMSSD.getChildCount() == 0 && flRMSSD.getWidth() != 0 && flRMSSD.getHeight() != 0) {
			stResultRMSSD = new StResultRMSSD(mContext, m_ResultObj);
			flRMSSD.addView(stResultRMSSD);
		}
		
		if(flPNN50.getChildCount() == 0 && flPNN50.getWidth() != 0 && flPNN50.getHeight() != 0) {
			stResultPNN50 = new StResultPNN50(mContext, m_ResultObj);
			flPNN50.addView(stResultPNN50);
		}
		
		if(flLFHF.getChildCount() == 0 && flLFHF.getWidth() != 0 && flLFHF.getHeight() != 0) {
			stResultLFHF = new StResultLFHF(mContext, m_ResultObj);
			flLFHF.addView(stResultLFHF);
		}
		
		if(flHRVGraph.getChildCount() == 0 && flHRVGraph.getWidth() != 0 && flHRVGraph.getHeight() != 0) {
			stResultHRVGraph = new StResultHRVGraph(mContext, m_ResultObj);
			flHRVGraph.addView(stResultHRVGraph);
		}
		
		if(flHRVPoint.getChildCount() == 0 && flHRVPoint.getWidth() != 0 && flHRVPoint.getHeight() != 0) {
			stResultHRVPoint = new StResultHRVPoint(mContext, m_ResultObj);
			// The HRV point view is wrapped and centered in its frame instead of filling it, as
			// the graphs above do with FrameLayout's default match-parent parameters.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT); 
			params.gravity = Gravity.CENTER;
			stResultHRVPoint.setLayoutParams(params);
			flHRVPoint.addView(stResultHRVPoint, params);
		}
		
		if(flArrow.getChildCount() == 0 && flArrow.getWidth() != 0 && flArrow.getHeight() != 0) {
			// The arrow graph takes the frame's measured width and height directly, which is why
			// the non-zero size check comes first; stressValue is parsed as an integer here too.
			stResultIndex = new StResultIndex(mContext, flArrow.getWidth(), flArrow.getHeight(), Integer.parseInt(m_ResultObj.stressValue));
			flArrow.addView(stResultIndex);
		}
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved and restoreState ignores its input, so after a restore the pages are
		// rebuilt only from the constructor's data.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
	
	@Override
	public int getItemPosition(Object object) {
		// PagerAdapter's default answer is POSITION_UNCHANGED, so notifyDataSetChanged keeps the
		// existing pages instead of recreating them.
		return super.getItemPosition(object);
	}
	
	/**
	 * 값이 min~max 범위 이내이면 녹색, 벗어나면 빨강
	 * 
	 * @return int
	 */
	private int getTextColorValue(String value, String min, String max) {
		// Bounds are inclusive: with min 20 and max 50, a value of 50 is green and 50.1 is red.
		// All three strings go through Float.parseFloat, so a non-numeric one throws
		// NumberFormatException.
		if(Float.parseFloat(value) > Float.parseFloat(max) || Float.parseFloat(value) < Float.parseFloat(min)) {
			return Color.rgb(255, 0, 0);
		} else {
			return Color.rgb(49, 166, 7);
		}
	}
	
	/**
	 * 스트레스 수치 색 넣기
	 * 
	 * @param _value
	 * @return 색상 값
	 */
	private int getStressColorValue(String _value) {
		// Bands are 0–20, 21–40, 41–60 and 61–80, and anything else, including negatives and
		// values above 80, takes the last color. For example, 35 gets the second color and 95 the
		// fifth.
		int value = Integer.parseInt(_value);
		if(value >= 0 && value<= 20) {
			return Color.parseColor("#3CAA09");
		} else if(value >= 21 && value <= 40) {
			return Color.parseColor("#47C83E");
		} else if(value >= 41 && value <= 60) {
			return Color.parseColor("#FFBB00");
		} else if(value >= 61 && value <= 80) {
			return Color.parseColor("#CC723D");
		} else {
			return Color.parseColor("#FC3808");
		}
	}
	
	/**
	 * 계산식 팝업 보여주기
	 * 
	 */
	private void showResultPopup() {
		// The whole result object goes to the popup activity as the "result" extra.
		Intent diaIntent = new Intent(mContext, PopupResult.class);
		diaIntent.putExtra("result", m_ResultObj);
		mContext.startActivity(diaIntent);
	}

	@Override
	public void onClick(View v) {
		// The three layouts reuse btn_home and btn_back, so this one switch handles the buttons on
		// every page.
		switch (v.getId()) {
		case R.id.btn_home:
			// 홈으로
			Intent homeIntent = new Intent(mContext, MainActivity.class);
			// CLEAR_TOP returns to an existing main screen and removes the screens above it; the
			// user is passed along and this activity is finished as well.
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			homeIntent.putExtra("testuser", m_UserObj);
			mContext.startActivity(homeIntent);
			mContext.finish();
			break;
		case R.id.ibtn_result:
			// 결과 보여주기
			showResultPopup();
			break;
		case R.id.btn_back:
			// 뒤로 가기
			mContext.setResult(Activity.RESULT_OK);
			mContext.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Lookups run on the page view v rather than the activity because all three layouts use the
	 * same ids, such as tv_date, so searching the given page picks that page's copy.
	 */
	private void findView1(View v) {
		// TextView
		tvDate1 = (TextView) v.findViewById(R.id.tv_date);
		tvName1 = (TextView) v.findViewById(R.id.tv_name);
		tvAge1 = (TextView) v.findViewById(R.id.tv_age);
		tvSex1 = (TextView) v.findViewById(R.id.tv_sex);
		tvType = (TextView) v.findViewById(R.id.tv_type);
		// HRV Point
		flHRVPoint = (FrameLayout) v.findViewById(R.id.fl_hrvpoint);
		// Arrow Graph
		flArrow = (FrameLayout) v.findViewById(R.id.fl_arrow);
		// Button
		btnHome1 = (Button) v.findViewById(R.id.btn_home);
		btnBack1 = (Button) v.findViewById(R.id.btn_back);
		// Set Button Listener
		btnHome1.setOnClickListener(this);
		btnBack1.setOnClickListener(this);
		// Image Button
		ibtnResult = (ImageButton) v.findViewById(R.id.ibtn_result);
		// Set Button Listner
		ibtnResult.setOnClickListener(this);
	}
	
	/**
	 * Besides the text fields, this stores the five graph frames that finishUpdate fills.
	 */
	private void findView2(View v) {
		// TextView
		tvDate2 = (TextView) v.findViewById(R.id.tv_date);
		tvName2 = (TextView) v.findViewById(R.id.tv_name);
		tvAge2 = (TextView) v.findViewById(R.id.tv_age);
		tvSex2 = (TextView) v.findViewById(R.id.tv_sex);
		tvSDNNValue = (TextView) v.findViewById(R.id.tv_sdnnvalue);
		tvRMSSDValue = (TextView) v.findViewById(R.id.tv_rmssdvalue);
		tvPNN50Value = (TextView) v.findViewById(R.id.tv_pnn50value);
		tvLFHFValue = (TextView) v.findViewById(R.id.tv_lfhfvalue);
		tvComplexity = (TextView) v.findViewById(R.id.tv_complexity);
		
		// Graph
		flSDNN = (FrameLayout) v.findViewById(R.id.fl_sdnn);
		flRMSSD = (FrameLayout) v.findViewById(R.id.fl_rmssd);
		flPNN50 = (FrameLayout) v.findViewById(R.id.fl_pnn50);
		flLFHF = (FrameLayout) v.findViewById(R.id.fl_lfhf);
		flHRVGraph = (FrameLayout) v.findViewById(R.id.fl_hrvgraph);
		
		// Button
		btnHome2 = (Button) v.findViewById(R.id.btn_home);
		btnBack2 = (Button) v.findViewById(R.id.btn_back);
		// Set Button Listener
		btnHome2.setOnClickListener(this);
		btnBack2.setOnClickListener(this);
	}
	
	/**
	 * Page 3 has only text and buttons, so finishUpdate adds nothing to it.
	 */
	private void findView3(View v) {
		// TextView
		tvDate3 = (TextView) v.findViewById(R.id.tv_date);
		tvName3 = (TextView) v.findViewById(R.id.tv_name);
		tvAge3 = (TextView) v.findViewById(R.id.tv_age);
		tvSex3 = (TextView) v.findViewById(R.id.tv_sex);
		tvHRVResult = (TextView) v.findViewById(R.id.tv_hrvresult);
		tvSDNNResult = (TextView) v.findViewById(R.id.tv_sdnnresult);
		tvRMSSDResult = (TextView) v.findViewById(R.id.tv_rmssdresult);
		tvPNN50Result = (TextView) v.findViewById(R.id.tv_pnn50result);
		tvLFHFResult = (TextView) v.findViewById(R.id.tv_lfhfresult);
		// Button
		btnHome3 = (Button) v.findViewById(R.id.btn_home);
		btnBack3 = (Button) v.findViewById(R.id.btn_back);
		// Set Button Listener
		btnHome3.setOnClickListener(this);
		btnBack3.setOnClickListener(this);
	}
}
