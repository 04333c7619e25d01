/*
 * Shows a popup screen for one StressResultObject passed in the "result" Intent extra. Four
 * measured values are written into text views, each colored red when outside its stored min–max
 * range and green when inside. Tapping one of four rows selects that measure. Selecting a row
 * shows only that row's bottom layout and loads its four explanation strings. SDNN is selected
 * when the screen opens.
 */
package kr.talrolor.doctorpulseenplus.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.talrolor.doctorpulseenplus.R;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

public class PopupResult extends Activity implements View.OnClickListener{

	private ImageButton ibtnX;
	/**
	 * These four explanation lines are rewritten each time a measure is selected.
	 */
	private TextView tvResult1, tvResult2, tvResult3, tvResult4;
	/**
	 * These hold the four measured values, filled once in init.
	 */
	private TextView tvRSDNN, tvRRMSSD, tvRPNN50, tvRLFHF;
	
	private LinearLayout llSDNN, llRMSSD, llPNN50, llLFHF;
	/**
	 * These bottom layouts mark which of the four rows is currently selected.
	 */
	private LinearLayout llSDNNbot, llRMSSDbot, llPNN50bot, llLFHFbot;
	
	/**
	 * Read from the Intent in onCreate, and this must happen before init, which reads its fields.
	 */
	private StressResultObject mResultObj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dia_result);
		findView();
		
		mResultObj = (StressResultObject) getIntent().getSerializableExtra("result");
		
		// If the "result" extra is missing, mResultObj is null and init throws
		// NullPointerException.
		init();
		setContents(1);
	}
	
	private void init(){
		// String concatenation shows "null" for a missing field, but getTextColorValue then passes
		// it to Float.parseFloat, which throws.
		tvRSDNN.setText(""+mResultObj.sdnnValue);
		tvRSDNN.setTextColor(getTextColorValue(mResultObj.sdnnValue, mResultObj.sdnnMin, mResultObj.sdnnMax));
		
		tvRRMSSD.setText(""+mResultObj.rmssdValue);
		tvRRMSSD.setTextColor(getTextColorValue(mResultObj.rmssdValue, mResultObj.rmssdMin, mResultObj.rmssdMax));
		
		tvRPNN50.setText(""+mResultObj.pnn50Value);
		tvRPNN50.setTextColor(getTextColorValue(mResultObj.pnn50Value, mResultObj.pnn50Min, mResultObj.pnn50Max));
		
		tvRLFHF.setText(""+mResultObj.lfhfValue);
		tvRLFHF.setTextColor(getTextColorValue(mResultObj.lfhfValue, mResultObj.lfhfMin, mResultObj.lfhfMax));
	}
	
	/**
	 * All four markers are hidden first, so exactly one is visible after cases 1 to 4. Any other
	 * value leaves all four hidden and the explanation text unchanged.
	 */
	private void setContents(int result){
		llSDNNbot.setVisibility(View.INVISIBLE);
		llRMSSDbot.setVisibility(View.INVISIBLE);
		llPNN50bot.setVisibility(View.INVISIBLE);
		llLFHFbot.setVisibility(View.INVISIBLE);
		
		switch(result){
			case 1:
				llSDNNbot.setVisibility(View.VISIBLE);
				tvResult1.setText(getResources().getString(R.string.popup_result_sdnn1));
				tvResult2.setText(getResources().getString(R.string.popup_result_sdnn2));
				tvResult3.setText(getResources().getString(R.string.popup_result_sdnn3));
				tvResult4.setText(getResources().getString(R.string.popup_result_sdnn4));
				break;
			case 2:
				llRMSSDbot.setVisibility(View.VISIBLE);
				tvResult1.setText(getResources().getString(R.string.popup_result_rmssd1));
				tvResult2.setText(getResources().getString(R.string.popup_result_rmssd2));
				tvResult3.setText(getResources().getString(R.string.popup_result_rmssd3));
				tvResult4.setText(getResources().getString(R.string.popup_result_rmssd4));
				break;
			case 3:
				llPNN50bot.setVisibility(View.VISIBLE);
				tvResult1.setText(getResources().getString(R.string.popup_result_pnn501));
				tvResult2.setText(getResources().getString(R.string.popup_result_pnn502));
				tvResult3.setText(getResources().getString(R.string.popup_result_pnn503));
				tvResult4.setText(getResources().getString(R.string.popup_result_pnn504));
				break;
			case 4:
				llLFHFbot.setVisibility(View.VISIBLE);
				tvResult1.setText(getResources().getString(R.string.popup_result_lfhf1));
				tvResult2.setText(getResources().getString(R.string.popup_result_lfhf2));
				tvResult3.setText(getResources().getString(R.string.popup_result_lfhf3));
				tvResult4.setText(getResources().getString(R.string.popup_result_lfhf4));
				break;
		}
	}
	
	//결과값에 따른 결과 글씨색상
	private int getTextColorValue(String value, String min, String max){
		// Both bounds count as in range: with min "20" and max "50", a value of "50" is green and
		// "50.1" is red. A non-numeric string in any of the three arguments throws
		// NumberFormatException.
		if(Float.parseFloat(value) > Float.parseFloat(max) || Float.parseFloat(value) < Float.parseFloat(min)){
			return Color.rgb(255, 0, 0);
		}else{
			return Color.rgb(49, 166, 7);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks arrive only from the five views registered with this listener in findView. The
		// four rows map to the same codes 1 to 4 that setContents uses.
		switch(v.getId()){
			case R.id.ibtn_x:
				finish();
				break;
			case R.id.ll_sdnn:
				setContents(1);
				break;
			case R.id.ll_rmssd:
				setContents(2);
				break;
			case R.id.ll_pnn50:
				setContents(3);
				break;
			case R.id.ll_lfhf:
				setContents(4);
				break;
		}
	}
	
	/**
	 * Binds every view from dia_result. The close button and the four measure rows get this
	 * activity as their click listener. The bottom layouts get no listener and are only shown or
	 * hidden.
	 */
	private void findView(){
		ibtnX = (ImageButton) findViewById(R.id.ibtn_x);
		ibtnX.setOnClickListener(this);
		
		tvResult1 = (TextView) findViewById(R.id.tv_result1);
		tvResult2 = (TextView) findViewById(R.id.tv_result2);
		tvResult3 = (TextView) findViewById(R.id.tv_result3);
		tvResult4 = (TextView) findViewById(R.id.tv_result4);
		
		tvRSDNN = (TextView) findViewById(R.id.tv_rsdnn);
		tvRRMSSD = (TextView) findViewById(R.id.tv_rrmssd);
		tvRPNN50 = (TextView) findViewById(R.id.tv_rpnn50);
		tvRLFHF = (TextView) findViewById(R.id.tv_rlfhf);
		
		llSDNN = (LinearLayout)findViewById(R.id.ll_sdnn);
		llSDNN.setOnClickListener(this);
		llRMSSD = (LinearLayout)findViewById(R.id.ll_rmssd);
		llRMSSD.setOnClickListener(this);
		llPNN50 = (LinearLayout)findViewById(R.id.ll_pnn50);
		llPNN50.setOnClickListener(this);
		llLFHF = (LinearLayout)findViewById(R.id.ll_lfhf);
		llLFHF.setOnClickListener(this);
		
		llSDNNbot = (LinearLayout)findViewById(R.id.ll_sdnnbot);
		llRMSSDbot = (LinearLayout)findViewById(R.id.ll_rmssdbot);
		llPNN50bot = (LinearLayout)findViewById(R.id.ll_pnn50bot);
		llLFHFbot = (LinearLayout)findViewById(R.id.ll_lfhfbot);
	}

}
