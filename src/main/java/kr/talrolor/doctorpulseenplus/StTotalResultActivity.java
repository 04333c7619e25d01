/*
 * Shows the stored stress results of one user. On create it reads the user from the "testuser"
 * extra, shows birth date, name, age and sex, loads that user's results through DBContactHelper
 * and shows their count. At the first window focus it builds two horizontally scrolling graphs
 * from those results, 200 pixels wide per result, and scrolls both to their right end. selectSpot
 * opens StResultActivity on one stored result by its index.
 */
package kr.talrolor.doctorpulseenplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import kr.talrolor.doctorpulseenplus.graph.StTotalResultHRV;
import kr.talrolor.doctorpulseenplus.graph.StTotalResultStress;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class StTotalResultActivity extends Activity implements View.OnClickListener{

	private String TAG = "TotalResultActivity";
	private TextView            tvDate;
	private TextView            tvName;
	private TextView            tvAge;
	private TextView            tvSex;
	private Button              btnHome;                       // 홈버튼

	private FrameLayout flHealthRecord;
	private FrameLayout flPulseRecord;
    private StTotalResultStress totalStress;
    private StTotalResultHRV totalHRV;
	private DBContactHelper		dbHelper;
	private ArrayList<StressResultObject> arrResult;
	private UserObject m_UserObj;

	private HorizontalScrollView scHealth,scPulse;

	private TextView tvCount1,tvCount2;

	/**
	 * Computed in setUserInfo and passed to the HRV graph.
	 */
	int age;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_sttotalresult);

        findView();

		m_UserObj = (UserObject) getIntent().getSerializableExtra("testuser");
		setUserInfo();

		getResultData();
	}
	
	/* Private Methods **************************************************************************************/
	private void setUserInfo(){
		// Age is the difference of the two four-digit year prefixes; month and day are not
		// compared.
		int date = Integer.parseInt(Func.getDate().substring(0, 4));
		int birth = Integer.parseInt(m_UserObj.u_BirthDate.substring(0, 4));
		age = date - birth;
		// u_BirthDate is read as yyyyMMdd and shown as yyyy-MM-dd.
		String date_Db = m_UserObj.u_BirthDate.substring(0, 4)+"-"+
						  m_UserObj.u_BirthDate.substring(4, 6)+"-"+
						  m_UserObj.u_BirthDate.subSequence(6, 8);
		tvDate.setText(date_Db);
		tvName.setText(m_UserObj.u_Name);
		tvAge.setText(age+"");
		tvSex.setText(m_UserObj.u_Sex);
	}

	private void getResultData(){
		arrResult = dbHelper.getStResult(m_UserObj.u_Sid);
		// Zero or one result gives "case", more give "cases"; both labels show the same count.
		if(arrResult != null && arrResult.size() <= 1){
			tvCount1.setText("("+arrResult.size()+" case)");
			tvCount2.setText("("+arrResult.size()+" case)");
		}else{
			tvCount1.setText("("+arrResult.size()+" cases)");
			tvCount2.setText("("+arrResult.size()+" cases)");
		}
	}

	/**
	 * INTENT_RESULT_RESULT opens StResultActivity on the stored result at this index.
	 */
	public void selectSpot(int index){
		Intent intent = new Intent(this, StResultActivity.class);
		intent.putExtra("intentConfig", Config.INTENT_RESULT_RESULT);
		intent.putExtra("dataIndex", index);
		intent.putExtra("testuser", m_UserObj);
		startActivity(intent);
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// The graphs are added at the first focus only; later focus changes keep them.
		if (totalStress != null)
			return;
		// Height is 200 dp converted to pixels for the display density; width is 200 raw pixels
		// per result, so 5 results give 1000 pixels.
		int graphHeight= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  200, getResources().getDisplayMetrics());
		totalStress  = new StTotalResultStress(this,arrResult);
		flHealthRecord.addView(totalStress, arrResult.size()*200, graphHeight);

        totalHRV  = new StTotalResultHRV(this,arrResult,age);
        flPulseRecord.addView(totalHRV, arrResult.size()*200, graphHeight);

		// Queued on each view's message queue, so the scroll runs after this callback returns and
		// the new graph is in place.
		scHealth.post(new Runnable() {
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

	@Override
	public void onClick(View v) {

		// Only the home button has this listener.
		switch(v.getId()){
		case R.id.btn_home :
			finish();
			break;
		}

	}
	
	/**
	 * Must run before getResultData, which uses dbHelper and the count views.
	 */
	private void findView(){
		dbHelper      = new DBContactHelper(this);
		flHealthRecord = (FrameLayout) findViewById(R.id.fl_healthrecord);
		flPulseRecord  = (FrameLayout) findViewById(R.id.fl_pulserecord);
		tvDate        = (TextView) findViewById(R.id.tv_date);
		tvName        = (TextView) findViewById(R.id.tv_name);
		tvAge         = (TextView) findViewById(R.id.tv_age);
		tvSex         = (TextView) findViewById(R.id.tv_sex);
		btnHome       = (Button) findViewById(R.id.btn_home);
		btnHome.setOnClickListener(this);

		scHealth = (HorizontalScrollView)findViewById(R.id.sc_health);
		scPulse = (HorizontalScrollView)findViewById(R.id.sc_pulse);

		tvCount1 = (TextView) findViewById(R.id.tv_count1);
		tvCount2 = (TextView) findViewById(R.id.tv_count2);
	}

}
