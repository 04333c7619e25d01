/*
 * Shows one user's measurement results on a two-page ViewPager. Page 0 is a summary of health
 * type, health index and average pulse, each colored by its range; page 1 repeats these and adds a
 * row of seven type tiles (A–G) that highlights one type and shows its image and description.
 * instantiateItem inflates each page and stores its child views in fields, and finishUpdate later
 * reads frames from both pages to add graph views once those frames have a size. The user and
 * result objects, plus the age and birth date worked out in the constructor, feed every page.
 * Clicks from both pages go to onClick, which goes home, goes back, opens a popup or changes the
 * selected tile.
 */
package kr.talrolor.doctorpulseenplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.talrolor.doctorpulseenplus.MainActivity;
import kr.talrolor.doctorpulseenplus.R;
import kr.talrolor.doctorpulseenplus.VcResultActivity;
import kr.talrolor.doctorpulseenplus.dialog.PopupPlus;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.graph.VcResultAveragePulse;
import kr.talrolor.doctorpulseenplus.graph.VcResultHealthIndex;
import kr.talrolor.doctorpulseenplus.graph.VcResultHealthType;
import kr.talrolor.doctorpulseenplus.graph.VcResultPulse;
import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class VcResultPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private String TAG = "ResultPagerAdapter";
	
	private LayoutInflater mInflater;
	private VcResultActivity mContext;
	/**
	 * Holds whichever page was inflated last; both branches of instantiateItem overwrite it before
	 * adding it to the pager.
	 */
	private View v = null;
	
	private TextView tvDate1, tvDate2; // 생년월일
	private TextView tvName1, tvName2; // 이름
	private TextView tvAge1, tvAge2; // 나이
	private TextView tvSex1, tvSex2; // 성별
	private TextView tvType; // 검사결과 상단 그래프 안 TYPE
	private TextView tvHealthValue; // 건강지수
	private TextView tvPulseValue; // 평균맥박수
	private TextView tvHealthIndex;
	private TextView tvHealthType;
	private TextView tvAveragePulse;
	private Button btnHome1, btnBack1; // 홈버튼, 뒤로가기 버튼
	private ImageButton ibtnPlus;
	private Button btnHome2, btnBack2;
	private FrameLayout flArrow, flHealth, flPulse;
	private LinearLayout llTypeA, llTypeB, llTypeC, llTypeD, llTypeE, llTypeF, llTypeG;
	private TextView tvTypeA, tvTypeB, tvTypeC, tvTypeD, tvTypeE, tvTypeF, tvTypeG;
	private LinearLayout llTypebA, llTypebB, llTypebC, llTypebD, llTypebE, llTypebF, llTypebG;
	private ImageView imgType, imgTypeGraph;
	private TextView tvTypeInfo;
	private FrameLayout flMeasPulse;
	
	private VcResultHealthType resultHealthType;
	
	private VcResultHealthIndex resultHealthIndex;
	
	private VcResultAveragePulse resultAveragePulse;
	
	private VcResultPulse resultPulse;
	
	private String selectType;
	
	// 테스트유저 정보
	private UserObject m_UserObj;
	
	// 검사결과 정보
	private ResultObject m_ResultObj;
	
	/**
	 * The birth date as text in YYYY-MM-DD form, plus two years and an age derived from them; all
	 * are set once in the constructor.
	 */
	String date;
	int date_Test, birth, age;
	
	// 생성자
	public VcResultPagerAdapter(Context con, UserObject uObj, ResultObject rObj) {
		// The cast means the adapter works only with a VcResultActivity; any other Context throws
		// ClassCastException here.
		mContext = (VcResultActivity) con;
		mInflater = LayoutInflater.from(con);
		
		m_UserObj = uObj;
		m_ResultObj = rObj;
		
		// Takes the year from the first four characters of Func.getDate(), which must be digits or
		// parseInt throws.
		date_Test = Integer.parseInt(Func.getDate().substring(0, 4));
		birth = Integer.parseInt(m_UserObj.u_BirthDate.substring(0, 4));
		
		// Age is a plain difference of years and ignores month and day: a birth year 30 below the
		// current year gives 30 even if the birthday has not come yet.
		age = date_Test - birth;
		
		// Expects u_BirthDate as at least eight characters in YYYYMMDD order; shorter input makes
		// substring throw.
		date = m_UserObj.u_BirthDate.substring(0, 4) + "-" + m_UserObj.u_BirthDate.substring(4, 6) + "-" + m_UserObj.u_BirthDate.subSequence(6, 8);
	}
	
	@Override
	public int getCount() {
		// The pager always has exactly these two pages.
		return 2;
	}
	
	@Override
	public Object instantiateItem(View pager, int position) {
		if (position == 0) {
			// The page is inflated with no parent and attached to the pager only after its fields
			// are filled.
			v = mInflater.inflate(R.layout.view_vcresult1, null);
			findView1(v);
			
			// Uses the same formatted date and computed age as page 1, so both pages stay
			// consistent.
			tvDate1.setText(this.date);
			tvName1.setText(m_UserObj.u_Name);
			tvAge1.setText("" + age);
			tvSex1.setText(m_UserObj.u_Sex);
			
			tvType.setText(m_ResultObj.r_Type);
			tvType.setTextColor(getHealthTypeColor());
			
			// The health index and average pulse are numeric strings; they are shown as-is here
			// and parsed only by the color helpers.
			tvHealthValue.setText(m_ResultObj.r_HealthIndex_int);
			tvHealthValue.setTextColor(getHealthIndexColor());
			
			tvPulseValue.setText(m_ResultObj.r_AveragePulse);
			tvPulseValue.setTextColor(getAveragePulseColor());
			
		} else if (position == 1) {
			v = mInflater.inflate(R.layout.view_vcresult2, null);
			findView2(v);
			
			tvDate2.setText(this.date);
			tvName2.setText(m_UserObj.u_Name);
			tvAge2.setText("" + age);
			tvSex2.setText(m_UserObj.u_Sex);
			
			tvHealthIndex.setText(m_ResultObj.r_HealthIndex_int);
			tvHealthIndex.setTextColor(getHealthIndexColor());
			
			tvHealthType.setText(m_ResultObj.r_Type);
			tvHealthType.setTextColor(getHealthTypeColor());
			
			tvAveragePulse.setText(m_ResultObj.r_AveragePulse);
			tvAveragePulse.setTextColor(getAveragePulseColor());
			
			// Page 1 starts with the measured type selected; tile clicks can later change which
			// one is shown.
			setHealthType(m_ResultObj.r_Type);
		}

		((ViewPager) pager).addView(v, 0);
		
		// The page view itself is the key object, which isViewFromObject relies on.
		return v;
	}
	
	/**
	 * Maps the result type to a text color: A or B green, C or D yellow, and any other value,
	 * including unexpected letters, red.
	 */
	public int getHealthTypeColor() {
		int c = 0;
		
		if(m_ResultObj.r_Type.equals("A") || m_ResultObj.r_Type.equals("B")) {
			c = Color.rgb(49, 166, 7); // GREEN
		} else if(m_ResultObj.r_Type.equals("C") || m_ResultObj.r_Type.equals("D")) {
			c = Color.rgb(236, 172, 26); // YELLOW
		} else {
			c = Color.rgb(255, 0, 0); // RED
		}
		
		return c;
	}
	
	public int getHealthIndexColor() {
		int c = 0;
		
		// A non-numeric index makes parseInt throw. Example: 5 is green, 6 through 20 are yellow,
		// 21 and above are red; values below 6, negatives included, are green.
		int HealthIndex = Integer.parseInt(m_ResultObj.r_HealthIndex_int);
		
		if (HealthIndex >= 6 && HealthIndex <= 20) {
			c = Color.rgb(236, 172, 26); // YELLOW
		} else if (HealthIndex > 20) {
			c = Color.rgb(255, 0, 0); // RED
		} else {
			c = Color.rgb(49, 166, 7); // GREEN
		}
		
		return c;
	}
	
	/**
	 * Picks a normal pulse range from the age band and colors the pulse green inside it and amber
	 * outside it.
	 */
	public int getAveragePulseColor() {
		int c = 0;
		
		int averagePulse = Integer.parseInt(m_ResultObj.r_AveragePulse);
		
		float min, max;
		
		if (age >= 10 && age <= 20) {
			min = (float) 64.01;
			max = (float) 99.99;
		} else if (age >= 21 && age <= 30) {
			min = (float) 62.52;
			max = (float) 98.50;
		} else if (age >= 31 && age <= 40) {
			min = (float) 61.03;
			max = (float) 97.01;
		} else if (age >= 41 && age <= 50) {
			min = (float) 59.54;
			max = (float) 95.53;
		} else if (age >= 51 && age <= 60) {
			min = (float) 58.06;
			max = (float) 94.04;
		} else if (age >= 61 && age <= 70) {
			min = (float) 56.57;
			max = (float) 92.55;
		} else {
			min = 60;
			max = 100;
		}
		
		// Both bounds are inclusive. Example: age 35 uses 61.03 to 97.01, so a pulse of 62 is
		// green and 61 is amber.
		if (!(averagePulse < min) && !(averagePulse > max)) {
			c = Color.rgb(49, 166, 7);
		} else {
			c = Color.rgb(255, 187, 0);
		}
		
		return c;
	}
	
	/**
	 * Does nothing, so pages added in instantiateItem are never removed by this adapter.
	 */
	@Override
	public void destroyItem(View pager, int position, Object view) {
		
	}
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Compares by identity because instantiateItem returns the page view itself.
		return view == obj;
	}
	
	@Override
	public void finishUpdate(View container) {
		// Each frame gets its graph once, after it has been measured.
		// 건강유형 화살표 그래프
		if (flArrow.getChildCount() == 0 && flArrow.getWidth() != 0 && flArrow.getHeight() != 0) {
			// The arrow graph is sized to the frame's measured width and height and is given the
			// result type.
			resultHealthType = new VcResultHealthType(mContext, flArrow.getWidth(), flArrow.getHeight(), m_ResultObj.r_Type);
			flArrow.addView(resultHealthType);
		}
		
		// 건강지수 측정결과 그래프를 보여주는 함수
		if (flHealth.getChildCount() == 0 && flHealth.getWidth() != 0 && flHealth.getHeight() != 0) {
			// The health index graph gets the raw birth date and the index string rather than the
			// frame size.
			resultHealthIndex = new VcResultHealthIndex(mContext, m_UserObj.u_BirthDate, m_ResultObj.r_HealthIndex_int);
			flHealth.addView(resultHealthIndex);
		}
		
		// 평균맥박수 그래프를 보여주는 함수
		if (flPulse.getChildCount() == 0 && flPulse.getWidth() != 0 && flPulse.getHeight() != 0) {
			// The average pulse is parsed as a float here, though the color helper parses the same
			// string as an int.
			resultAveragePulse = new VcResultAveragePulse(mContext, Float.parseFloat(m_ResultObj.r_AveragePulse), m_UserObj.u_BirthDate);
			flPulse.addView(resultAveragePulse);
		}
		
		// 최소/최대 맥박수 그래프
		if (flMeasPulse.getChildCount() == 0 && flMeasPulse.getWidth() != 0 && flMeasPulse.getHeight() != 0) {
			// The lowest and highest measured pulse must be integer strings, or parseInt throws.
			resultPulse = new VcResultPulse(mContext, Integer.parseInt(m_ResultObj.r_AverageMin), Integer.parseInt(m_ResultObj.r_AverageMax));
			flMeasPulse.addView(resultPulse);
		}
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	
	@Override
	public Parcelable saveState() {
		// No adapter state is saved, and restoreState ignores what it is given, so pages are
		// rebuilt from the constructor data.
		return null;
	}
	
	@Override
	public void startUpdate(View container) {
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Keeps the default, which reports pages as unchanged, so the pager does not recreate them
		// when notified.
		return super.getItemPosition(object);
	}
	
	/**
	 * Resets all seven tiles to their base look, then highlights only the tile that matches s; a
	 * letter outside A–G leaves every tile reset and keeps the image and description as they were.
	 */
	private void setHealthType(String s) {
		selectType = s;
		
		// Each tile has its own fixed base color, restored here so that only one tile looks
		// selected at a time.
		llTypeA.setBackgroundColor(Color.parseColor("#049DFF"));
		llTypeB.setBackgroundColor(Color.parseColor("#45B0B9"));
		llTypeC.setBackgroundColor(Color.parseColor("#88C379"));
		llTypeD.setBackgroundColor(Color.parseColor("#C8CC38"));
		llTypeE.setBackgroundColor(Color.parseColor("#FEC400"));
		llTypeF.setBackgroundColor(Color.parseColor("#FF8A00"));
		llTypeG.setBackgroundColor(Color.parseColor("#FE0101"));
		// The typeb layouts are shown for every tile except the selected one, which hides its own.
		llTypebA.setVisibility(View.VISIBLE);
		llTypebB.setVisibility(View.VISIBLE);
		llTypebC.setVisibility(View.VISIBLE);
		llTypebD.setVisibility(View.VISIBLE);
		llTypebE.setVisibility(View.VISIBLE);
		llTypebF.setVisibility(View.VISIBLE);
		llTypebG.setVisibility(View.VISIBLE);
		tvTypeA.setTextColor(Color.WHITE);
		tvTypeB.setTextColor(Color.WHITE);
		tvTypeC.setTextColor(Color.WHITE);
		tvTypeD.setTextColor(Color.WHITE);
		tvTypeE.setTextColor(Color.WHITE);
		tvTypeF.setTextColor(Color.WHITE);
		tvTypeG.setTextColor(Color.WHITE);
		
		// The selected tile turns light grey with black text, and the shared image, graph image
		// and description change to that type's resources.
		if (s.equals("A")) {
			llTypeA.setBackgroundColor(Color.parseColor("#EEEEEE"));
			llTypebA.setVisibility(View.GONE);
			
			tvTypeA.setTextColor(Color.BLACK);
			
			// 선택한 유형의 이미지와 설명을 보여준다.
			imgType.setImageResource(R.drawable.a);
			imgTypeGraph.setImageResource(R.drawable.a_g);
			tvTypeInfo.setText(R.string.result_illu_typea);
		} else if (s.equals("B")) {
			llTypeB.setBackgroundColor(Color.parseColor("#EEEEEE"));
			llTypebB.setVisibility(View.GONE);
			
			tvTypeB.setTextColor(Color.BLACK);
			
			// 선택한 유형의 이미지와 설명을 보여준다.
			imgType.setImageResource(R.drawable.b);
			imgTypeGraph.setImageResource(R.drawable.b_g);
			tvTypeInfo.setText(R.string.result_illu_typeb);
		} else if (s.equals("C")) {
			llTypeC.setBackgroundColor(Color.parseColor("#EEEEEE"));
			llTypebC.setVisibility(View.GONE);
			
			tvTypeC.setTextColor(Color.BLACK);
			
			// 선택한 유형의 이미지와 설명을 보여준다.
			imgType.setImageResource(R.drawable.c);
			imgTypeGraph.setImageResource(R.drawable.c_g);
			tvTypeInfo.setText(R.string.result_illu_typec);
		} else if (s.equals("D")) {
			llTypeD.setBackgroundColor(Color.parseColor("#EEEEEE"));
			llTypebD.setVisibility(View.GONE);
			
			tvTypeD.setTextColor(Color.BLACK);
			
			// 선택한 유형의 이미지와 설명을 보여준다.
			imgType.setImageResource(R.drawable.d);
			imgTypeGraph.setImageResource(R.drawable.d_g);
			tvTypeInfo.setText(R.string.result_illu_typed);
		} else if (s.equals("E")) {
			llTypeE.setBackgroundColor(Color.parseColor("#EEEEEE"));
			llTypebE.setVisibility(View.GONE);
			
			tvTypeE.setTextColor(Color.BLACK);
			
			// 선택한 유형의 이미지와 설명을 보여준다.
			imgType.setImageResource(R.drawable.e);
			imgTypeGraph.setImageResource(R.drawable.e_g);
			tvTypeInfo.setText(R.string.result_illu_typee);
		} else if (s.equals("F")) {
			llTypeF.setBackgroundColor(Color.parseColor("#EEEEEE"));
			llTypebF.setVisibility(View.GONE);
			
			tvTypeF.setTextColor(Color.BLACK);
			
			// 선택한 유형의 이미지와 설명을 보여준다.
			imgType.setImageResource(R.drawable.f);
			imgTypeGraph.setImageResource(R.drawable.f_g);
			tvTypeInfo.setText(R.string.result_illu_typef);
		} else if (s.equals("G")) {
			llTypeG.setBackgroundColor(Color.parseColor("#EEEEEE"));
			llTypebG.setVisibility(View.GONE);
			
			tvTypeG.setTextColor(Color.BLACK);
			
			// 선택한 유형의 이미지와 설명을 보여준다.
			imgType.setImageResource(R.drawable.g);
			imgTypeGraph.setImageResource(R.drawable.g_g);
			tvTypeInfo.setText(R.string.result_illu_typeg);
		}
	}
	
	/**
	 * Opens the popup for the measured result type, not for the tile currently selected on page 1.
	 */
	public void showPlusPopup() {
		
		// 선택건강유형 팝업 띄우는 코드
		String type = m_ResultObj.r_Type;
		Intent diaIntent = new Intent(mContext, PopupPlus.class);
		diaIntent.putExtra("Type", type);

		mContext.startActivity(diaIntent);
	}
	
	/**
	 * Both pages use the same ids for their home and back buttons, so one case serves each button
	 * on either page.
	 */
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.btn_home: // 홈버튼 클릭
				Intent homeIntent = new Intent(mContext, MainActivity.class);
				// CLEAR_TOP, with the user object passed back, returns to an existing MainActivity
				// instead of stacking a new one; the result screen is then finished.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				homeIntent.putExtra("testuser", m_UserObj);
				mContext.startActivity(homeIntent);
				mContext.finish();
				break;
			case R.id.btn_back: // 뒤로가기 버튼 클릭
				// Back reports RESULT_OK to the activity that started this screen before closing
				// it.
				mContext.setResult(Activity.RESULT_OK);
				mContext.finish();
				break;
			case R.id.ibtn_plus: // 플러스 버튼 클릭
				showPlusPopup();
				break;
				
			// Tile clicks only change what page 1 shows; the stored result and the page 0 colors
			// stay the same.
			case R.id.ll_type_a:
				setHealthType("A");
				break;
			case R.id.ll_type_b:
				setHealthType("B");
				break;
			case R.id.ll_type_c:
				setHealthType("C");
				break;
			case R.id.ll_type_d:
				setHealthType("D");
				break;
			case R.id.ll_type_e:
				setHealthType("E");
				break;
			case R.id.ll_type_f:
				setHealthType("F");
				break;
			case R.id.ll_type_g:
				setHealthType("G");
				break;
		}
	}
	
	/**
	 * Binds page 0's views and wires its home, back and plus buttons; these lookups are scoped to
	 * the view passed in because both layouts reuse ids such as tv_date.
	 */
	private void findView1(View v) {
		tvDate1 = (TextView) v.findViewById(R.id.tv_date); // 생년월일
		tvName1 = (TextView) v.findViewById(R.id.tv_name); // 이름
		tvAge1 = (TextView) v.findViewById(R.id.tv_age); // 나이
		tvSex1 = (TextView) v.findViewById(R.id.tv_sex); // 성별
		
		flArrow = (FrameLayout) v.findViewById(R.id.fl_arrow);
		
		flHealth = (FrameLayout) v.findViewById(R.id.fl_health);
		
		flPulse = (FrameLayout) v.findViewById(R.id.fl_pulse);
		
		tvType = (TextView) v.findViewById(R.id.tv_type); // 검사결과 상단 그래프 안 TYPE
		
		tvHealthValue = (TextView) v.findViewById(R.id.tv_health_value); // 건강지수
		
		tvPulseValue = (TextView) v.findViewById(R.id.tv_pulse_value); // 평균맥박수
		
		btnHome1 = (Button) v.findViewById(R.id.btn_home);
		btnBack1 = (Button) v.findViewById(R.id.btn_back);
		
		btnHome1.setOnClickListener(this);
		btnBack1.setOnClickListener(this);
		
		ibtnPlus = (ImageButton) v.findViewById(R.id.ibtn_plus);
		ibtnPlus.setOnClickListener(this);
	}
	
	/**
	 * Binds page 1's views, including the seven tiles, their typeb layouts and labels, and the
	 * frame for the min/max pulse graph.
	 */
	private void findView2(View v) {
		tvDate2 = (TextView) v.findViewById(R.id.tv_date); // 생년월일
		tvName2 = (TextView) v.findViewById(R.id.tv_name); // 이름
		tvAge2 = (TextView) v.findViewById(R.id.tv_age); // 나이
		tvSex2 = (TextView) v.findViewById(R.id.tv_sex); // 성별
		
		tvHealthIndex = (TextView) v.findViewById(R.id.tv_healthindex);
		
		tvHealthType = (TextView) v.findViewById(R.id.tv_healthtype);
		
		tvAveragePulse = (TextView) v.findViewById(R.id.tv_averagepulse);
		
		llTypeA = (LinearLayout) v.findViewById(R.id.ll_type_a);
		llTypeB = (LinearLayout) v.findViewById(R.id.ll_type_b);
		llTypeC = (LinearLayout) v.findViewById(R.id.ll_type_c);
		llTypeD = (LinearLayout) v.findViewById(R.id.ll_type_d);
		llTypeE = (LinearLayout) v.findViewById(R.id.ll_type_e);
		llTypeF = (LinearLayout) v.findViewById(R.id.ll_type_f);
		llTypeG = (LinearLayout) v.findViewById(R.id.ll_type_g);
		
		llTypebA = (LinearLayout) v.findViewById(R.id.ll_typeb_a);
		llTypebB = (LinearLayout) v.findViewById(R.id.ll_typeb_b);
		llTypebC = (LinearLayout) v.findViewById(R.id.ll_typeb_c);
		llTypebD = (LinearLayout) v.findViewById(R.id.ll_typeb_d);
		llTypebE = (LinearLayout) v.findViewById(R.id.ll_typeb_e);
		llTypebF = (LinearLayout) v.findViewById(R.id.ll_typeb_f);
		llTypebG = (LinearLayout) v.findViewById(R.id.ll_typeb_g);
		
		tvTypeA = (TextView) v.findViewById(R.id.tv_type_a);
		tvTypeB = (TextView) v.findViewById(R.id.tv_type_b);
		tvTypeC = (TextView) v.findViewById(R.id.tv_type_c);
		tvTypeD = (TextView) v.findViewById(R.id.tv_type_d);
		tvTypeE = (TextView) v.findViewById(R.id.tv_type_e);
		tvTypeF = (TextView) v.findViewById(R.id.tv_type_f);
		tvTypeG = (TextView) v.findViewById(R.id.tv_type_g);
		
		imgType = (ImageView) v.findViewById(R.id.img_type);
		
		imgTypeGraph = (ImageView) v.findViewById(R.id.img_type_graph);
		
		tvTypeInfo = (TextView) v.findViewById(R.id.tv_type_info);
		
		flMeasPulse = (FrameLayout) v.findViewById(R.id.fl_meas_pulse);
		
		// Page 1 has home and back buttons but no plus button, so the popup opens only from page
		// 0.
		btnHome2 = (Button) v.findViewById(R.id.btn_home);
		btnBack2 = (Button) v.findViewById(R.id.btn_back);
		
		// Every tile sends its click to onClick, which picks the matching letter by view id.
		llTypeA.setOnClickListener(this);
		llTypeB.setOnClickListener(this);
		llTypeC.setOnClickListener(this);
		llTypeD.setOnClickListener(this);
		llTypeE.setOnClickListener(this);
		llTypeF.setOnClickListener(this);
		llTypeG.setOnClickListener(this);

		btnHome2.setOnClickListener(this);
		btnBack2.setOnClickListener(this);
	}
}
