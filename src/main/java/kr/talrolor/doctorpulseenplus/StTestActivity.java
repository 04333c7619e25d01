/*
 * Runs a timed pulse-stress measurement over a USB serial port. Play probes the attached devices
 * in the background, opens the first port whose vendor and product ids match at 38400 bps, and
 * starts a 150-second countdown. Bytes from the read loop reach updateReceivedData on the UI
 * thread; each accepted packet gives ten readings split into two lists that feed the live pulse
 * graph and, every 100 packets, the running calculation. When the countdown ends, the port is
 * closed and finishTest recomputes over the whole recording and hands off to StTestFinish.
 * finishedOperation stores a result object and opens the result screen.
 */
package kr.talrolor.doctorpulseenplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.talrolor.doctorpulseenplus.config.Config;
import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.func.Algo;
import kr.talrolor.doctorpulseenplus.func.Algorithm;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.func.StressUtil;
import kr.talrolor.doctorpulseenplus.graph.StGraphView;
import kr.talrolor.doctorpulseenplus.graph.StHRVView;
import kr.talrolor.doctorpulseenplus.graph.StPCAverage;
import kr.talrolor.doctorpulseenplus.graph.StPCPulse;
import kr.talrolor.doctorpulseenplus.graph.StWaveAnalysisView;
import kr.talrolor.doctorpulseenplus.object.DeviceEntry;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;
import kr.talrolor.doctorpulseenplus.util.StTestFinish;

public class StTestActivity extends Activity implements View.OnClickListener{

	private Context             mContext               ;                       // 컨텍스트
	private String                    TAG                    = "TestActivity" ;      // 태그이름
	private TextView            tvAge                  ;                       // 환자나이
	private TextView            tvSex                  ;                       // 환자성별
	private TextView            tvDate                 ;                       // 날짜
	private TextView            tvName                 ;                       // 환자이름
	private Button              btnHome                ;                       // 홈버튼
	private Button              btnPlay                ;                       // 시작버튼
	private Button              btnStop                ;                       // 정지버튼
	private TextView            tvAveragePulse         ;                       // 평균맥박
	private ArrayList<Integer>  arrAverage             ;                       // 맥박리스트
	private ArrayList<Float>    pickCnts               ;                       // pick 주기
	/**
	 * First five readings of every accepted packet for the whole run; created in findView and
	 * never cleared in this class.
	 */
	private ArrayList<Float>    arrUsbData1            ;                       // 데이타 리스트 1
	/**
	 * Last five readings of every accepted packet; macpaCnt counts them.
	 */
	private ArrayList<Float>    arrUsbData2            ;                       // 데이타 리스트 2
	/**
	 * One pulse value per calculation once macpaCnt reaches 1000; finishedOperation joins them
	 * into hrvData.
	 */
	public ArrayList<Float> pulse_Hrv_List;
	/**
	 * Replaced, not appended to, by each calculation from 1000 readings on.
	 */
	public ArrayList<Float> pulse_Wave_List;

	/**
	 * Static, so it outlives this screen; it is set in startTest and set back to null wherever the
	 * port is closed.
	 */
	public static UsbSerialDriver sDriver  = null;                             // usb 드라이버

	/**
	 * mac5Avg, diff1 and diff1Avg are filled by the Algo chain in getOperationData; finishTest
	 * replaces them with fresh lists.
	 */
	private ArrayList<Float> mac5Avg                ;
	private Iterator<Float> it                      ;
	private ArrayList<Float> diff1                  ;
	private ArrayList<Float> diff1Avg               ;
	private ArrayList<Float> diff2                  ;
	private ArrayList<Float> diff2Avg               ;
	private ArrayList<Float> diff3                  ;
	private ArrayList<Float> diff3Avg               ;

	private CountDownTimer      mCountDown             ;                       // 검사시간
	private TextView            tvTimer                ;                       // 검사시간 텍스트

	/**
	 * A single worker thread runs the serial read loop, so a reader submitted while another is
	 * still running waits for it to finish.
	 */
	private final ExecutorService mExecutor            = Executors.newSingleThreadExecutor(); // usb 서비스
	private SerialInputOutputManager mSerialIoManager  ;                       // usb 서비스

	private UsbManager          mUsbManager            ;                       // usb매니저
	private FrameLayout         flGPulseWave           ;                       // 파형분석그래프 레이아웃
	private FrameLayout         flGAnalysis            ;                       // 파형분석그래프 레이아웃
	private FrameLayout         flGPulse               ;                       // 스트레스그래프 레이아웃
	private FrameLayout         flGAverage             ;                       // 스트레스그래프 레이아웃
	private FrameLayout         flHrv				   ;
	public  StGraphView         graphView              ;                       // 파형분석 그래프
	private StWaveAnalysisView  wave_Analysis          ;
	private StPCPulse           pcPulse                ;
	private StPCAverage         pcAverage              ;
	private StHRVView			hrvView				   ;

	private boolean             btn_Stat               = false ;               // 버튼상태
	private Algorithm           algo                   ;                       // 알고리즘
	private DBContactHelper     dbHelper               ;                       // DB 헬퍼
	/**
	 * Number of readings added to arrUsbData2, five per packet; dataInit does not reset it.
	 */
	private int                 macpaCnt               = 0     ;
	/**
	 * Set true once a matching port is found and back to false only when opening fails; while
	 * true, Play does nothing.
	 */
	private boolean             testFlag               = false ;

	private UserObject m_UserObj                        ;

	/**
	 * Last element of arrUsbData1 after each packet; the only value that packet adds to the graph
	 * history.
	 */
	public  float               mCurrents              = 0.0f;
	/**
	 * Count of accepted packets.
	 */
	int loopCnt = 0 ;
	/**
	 * Previous displayed average pulse, 70 before the first calculation; each new pulse is
	 * averaged with it.
	 */
	public  int                 test_Average_Pre       = 70   ;
	/**
	 * Max and Min stay 0 until the first calculation at 1000 readings; both at 0 is what triggers
	 * their first assignment.
	 */
	public  int                 test_Average_Max               ;
	public  int                 test_Average_Min               ;
	public  int                 test_Average_Lower             ;
	public  int                 test_Average_Upper             ;
	/**
	 * Lower and upper pulse bounds from Func.getPCPulse for the user's age.
	 */
	public  float               test_Pulse_Lower       = 0    ;
	public  float               test_Pulse_Upper       = 0    ;
	private int                 usb2DataCnt                    ;
	private String              age_String                     ;


	// 스트레스검사를 위한 fft 변수
	private int                 fftinit                = 0 ;
	/**
	 * Each 1000-reading window adds its four LF/HF values to these sums and increments fftCnt;
	 * finishTest divides by fftCnt. fftinit holds macpaCnt at the last window.
	 */
	private int                 fftCnt                 = 0;
	private float               lfhfSum                = 0;
	private float               logLFSum               = 0;
	private float               logHFSum               = 0;
	private float               lnHFLFSum              = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 켜짐유지
		setContentView(R.layout.activity_sttest);

		// findView must come first: setUserInfo writes to the text views it looks up.
		findView();

		// The "testuser" extra must be present and carry an eight-character birth date, or
		// setUserInfo throws.
		m_UserObj = (UserObject) getIntent().getSerializableExtra("testuser");
		setUserInfo();
	}
	private void setUserInfo(){
		// Age is the difference of the two four-digit year prefixes only; month and day are not
		// compared.
		int date_Test = Integer.parseInt(Func.getDate().substring(0, 4));
		int birth = Integer.parseInt(m_UserObj.u_BirthDate.substring(0, 4));
		int age = date_Test - birth;
		// u_BirthDate is read as year, month and day in positions 0-4, 4-6 and 6-8 and shown as
		// yyyy-MM-dd; a shorter string throws StringIndexOutOfBoundsException.
		String date = m_UserObj.u_BirthDate.substring(0, 4)+"-"+
				m_UserObj.u_BirthDate.substring(4, 6)+"-"+
				m_UserObj.u_BirthDate.subSequence(6, 8);
		// Kept as text for Func.getPCPulse and StTestFinish.
		age_String = age+"";
		tvDate.setText(date);
		tvName.setText(m_UserObj.u_Name);
		tvAge.setText(age+"");
		tvSex.setText(m_UserObj.u_Sex);
	}

	private  void startTest(){
		mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

		// Probing runs in doInBackground; onPostExecute runs on the UI thread, where the timer and
		// views are touched.
		new AsyncTask<Void, Void, List<DeviceEntry>>() {
			@Override
			protected List<DeviceEntry> doInBackground(Void... params) {
				List<DeviceEntry> result = new ArrayList<DeviceEntry>();
				for(final UsbDevice device : mUsbManager.getDeviceList().values()) {
					final List<UsbSerialDriver> drivers =
							UsbSerialProber.probeSingleDevice(mUsbManager, device);
					// A device with no driver is still listed, with a null driver, so a matching
					// device without one can be reported.
					if(drivers.isEmpty()) {
						result.add(new DeviceEntry(device, null));
					} else {
						for(UsbSerialDriver driver : drivers) {
							result.add(new DeviceEntry(device, driver));
						}
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(List<DeviceEntry> result) {

				for(int i =0; i < result.size();i++){
					DeviceEntry entry = result.get(i);
					// Only a device with vendor id 4292 and product id 60000 is used; all others
					// are skipped.
					if(entry.device.getVendorId() == 4292 && entry.device.getProductId() == 60000){

						// The device matches but has no serial driver: a message is shown and the
						// search stops with testFlag still false, so Play can try again.
						if(entry.driver == null){
							Toast.makeText(mContext,"Checked Connected.",2000).show();
							return;
						}

						sDriver = entry.driver;
						// Set before the port opens, so Play is ignored while the test runs.
						testFlag = true;
						// Lists are reset and the countdown started before the port opens; a
						// failed open cancels that countdown.
						dataInit();
						startTimer();

						try {
							sDriver.open();
							// 38400bps, 데이터비트 8, 정지비트 1, 패리티 없음
							sDriver.setParameters(38400, 8, UsbSerialDriver.STOPBITS_1, UsbSerialDriver.PARITY_NONE);
						} catch (IOException e) {
							e.printStackTrace();
							// No port, no test: the timer stops and Play can be tried again.
							mCountDown.cancel();
							try {
								sDriver.close();
							} catch (IOException e2) {
							}
							sDriver = null;
							testFlag = false;
							return;
						}
						// The reader is started only after the port opened and its parameters were
						// set.
						onDeviceStateChange();
						// One test runs on the first matching port.
						return;
					}
				}
			}
		}.execute((Void) null);

	}

	/**
	 * Resets the derived lists only; raw readings, counters and FFT sums keep their values.
	 */
	private void dataInit(){

		arrAverage = new ArrayList<Integer>();
		mac5Avg  = new ArrayList<Float>();
		diff1    = new ArrayList<Float>();
		diff1Avg = new ArrayList<Float>();
		diff2    = new ArrayList<Float>();
		diff2Avg = new ArrayList<Float>();
		diff3    = new ArrayList<Float>();
		diff3Avg = new ArrayList<Float>();
		pickCnts = new ArrayList<Float>();
		arrAverage = new ArrayList<Integer>();
	}

	/**
	 * Called on the UI thread through mListener; the bytes are decoded with the platform default
	 * charset.
	 */
	private void updateReceivedData(byte[] data) {
		final String message = new String(data, 0, data.length);

		// 37바이트 패킷만 처리하고, "S"와 "*" 사이의 데이터를 읽는다
		final boolean packetFlag = (message.length() == 37);
		if (packetFlag) {
			int firstIdx = message.indexOf("S");
			int lastIdx = message.indexOf("*");
			// A read that starts mid-packet lacks ten 3-digit fields between the markers: dropped.
			String fullDataStr = firstIdx >= 0 && lastIdx > firstIdx ? message.substring(firstIdx + 1, lastIdx) : "";
			// The first 30 characters after "S" must be digits; anything may follow before "*".
			if (fullDataStr.matches("\\d{30}.*"))
				readData(fullDataStr);
		}
	}

	/**
	 * Splits the 30 digits into ten 3-digit fields: fields at i*3 for i 0-4 go to arrUsbData1, 5-9
	 * to arrUsbData2, so each packet adds five readings to each list and raises macpaCnt by 5.
	 */
	private void readData(String fullData){
		for(int i = 0 ; i < 10 ; i++){
			float fData = Float.parseFloat(fullData.substring(i*3, i*3+3));
			if(i < 5){
				arrUsbData1.add(fData);
			}else{
				arrUsbData2.add(fData);
				macpaCnt++;
			}

			// 실시간 맥박파 그래프
			if( !graphView.mDrawLoop) {
				graphView.mDrawLoop = true;
				graphView.surfaceCreated(graphView.getHolder());
			}
		}
		loopCnt++;

		// 100번째 패킷마다 연산합니다.
		if(loopCnt > 0 && loopCnt % 100 == 0) {
			if (arrUsbData1.size() >= Config.SAMPLE_COUNT) {
				getOperationData(Config.REALTIME_FLAG);
			}
		}

		// Walks the whole list each packet just to reach its last element.
		it = arrUsbData1.iterator(); // Float Data List를 iterator에 담는다.
		while(it.hasNext()) {
			mCurrents = it.next();
		}
		// The lock is this activity; it only excludes other code that locks the same object. The
		// history is capped at mMaxHistorySize by dropping the oldest value first.
		synchronized (this) {
			if (graphView.mHistory.size() >= graphView.mMaxHistorySize){
				graphView.mHistory.poll();
			}
			graphView.mHistory.add(mCurrents);
		}

		// 실시간 맥박파 그래프
		if( !graphView.mDrawLoop) {
			graphView.mDrawLoop = true;
			graphView.surfaceCreated(graphView.getHolder());
		}
	}

	/**
	 * Called with macpaCnt at multiples of 500. Only REALTIME_FLAG, the running calculation, does
	 * anything here.
	 */
	private void getOperationData(int check){


		usb2DataCnt = arrUsbData2.size();

		// Mac5, Diff1, Diff2 정보를 연산합니다.
		if(check == Config.REALTIME_FLAG) {
			// Each step reads the list the previous one fills, so this order must hold; the pulse
			// comes from diff1Avg and the previous average.
			Algo.opMac5Avg(mac5Avg, arrUsbData1, macpaCnt, check);
			Algo.opDiff1(diff1, mac5Avg, macpaCnt, check);
			Algo.opDiff1Avg(diff1Avg, diff1, macpaCnt, check);
			int now_Pulse = Func.getPCAverage(diff1Avg, macpaCnt, check, test_Average_Pre);
			Algo.opDiff2Avg(diff2Avg, arrUsbData2, macpaCnt, Config.REALTIME_FLAG);

			// From 1000 readings on, that is every call at 1000, 1500, 2000 and so on, one pulse
			// is recorded and the ranges are updated.
			if(macpaCnt >= 1000) {
				pulse_Hrv_List.add((float) now_Pulse);
				pulse_Wave_List = Func.getPulseAnalysis(arrUsbData2, macpaCnt);

				float[] realPulse = Func.getPCPulse(Integer.parseInt(age_String));
				test_Pulse_Lower = realPulse[0];
				test_Pulse_Upper = realPulse[1];


				// test_Average_Max, test_Average_Min 초기화
				if (test_Average_Min == 0 && test_Average_Max == 0) {
					test_Average_Lower = now_Pulse;
					test_Average_Upper = now_Pulse;
					test_Average_Min = now_Pulse;
					test_Average_Max = now_Pulse;
				}

				// 최대,최소값 비교
				if (now_Pulse > test_Average_Max) {
					test_Average_Max = now_Pulse;
				} else if (now_Pulse < test_Average_Min) {
					test_Average_Min = now_Pulse;
				}

				// 실시간맥박 범위계산
				if (test_Average_Pre > now_Pulse) {
					test_Average_Lower = now_Pulse;
					test_Average_Upper = test_Average_Pre;
				} else {
					test_Average_Lower = test_Average_Pre;
					test_Average_Upper = now_Pulse;
				}

				// Integer average truncates: previous 70, now 75 shows 72, which is read back from
				// the view as the next previous value; then now 80 shows 76.
				int average_Pulse = (test_Average_Pre + now_Pulse) / 2;

				tvAveragePulse.setText(average_Pulse+"");
				test_Average_Pre = Integer.parseInt(tvAveragePulse.getText().toString());

			}

			// True at 1000, 2000 and so on, every second call; the LF/HF window runs from fftinit
			// to macpaCnt and the four returned values are summed.
			if(macpaCnt % 1000 == 0){
				StressUtil stutil = new StressUtil();
				float[] ffttest = stutil.getLFHF(diff2Avg, fftinit, macpaCnt);

				lfhfSum += ffttest[0];
				logLFSum += ffttest[1];
				logHFSum += ffttest[2];
				lnHFLFSum += ffttest[3];

				fftCnt++;
				fftinit = macpaCnt;
			}
		}
		}

		/**
		 * Stops the read loop and drops it; with no reader it does nothing.
		 */
		public void stopIoManager() {
			if(mSerialIoManager != null) {
				mSerialIoManager.stop();
				mSerialIoManager = null;
			}
		}

		/**
		 * Needs an open sDriver; the reader reports through mListener.
		 */
		public void startIoManager() {
			if(sDriver != null) {
				mSerialIoManager = new SerialInputOutputManager(sDriver, mListener);
				mExecutor.submit(mSerialIoManager);
			}
		}

		/**
		 * Stopping first leaves only one reader delivering data.
		 */
		private void onDeviceStateChange() {
			stopIoManager();
			startIoManager();
		}

		private void startTimer(){
			// 150000 ms in 1000 ms ticks; 125000 ms left gives 125 s and shows "02:05".
			mCountDown =  new CountDownTimer(150000, 1000) {

				public void onTick(long millisUntilFinished) {
					int time = (int) (millisUntilFinished/1000);
					int showMin = time / 60;
					int showSec = time % 60;
					tvTimer.setText(String.format("%02d",showMin)+":"+String.format("%02d",showSec));
				}

				public void onFinish() {
					// Drawing and reading stop before the port closes, so no read runs on a closed
					// port; finishTest then works on what was recorded.
					graphView.mDrawLoop = false ;

					stopIoManager();

					if (sDriver != null) {
						try {
							sDriver.close();
						} catch (IOException e) {
						}
						sDriver = null;
					}

					finishTest() ;
				}
			}.start();
		}

		/**
		 * Recomputes with RESULT_FLAG over the whole recording into fresh lists. If no 1000-sample
		 * window completed, fftCnt is 0 and the float divisions give NaN rather than throwing.
		 */
		public void finishTest() {

			// Fresh lists keep the RESULT_FLAG pass from mixing with the values left by the
			// running calculation.
			mac5Avg  = new ArrayList<Float>();
			diff1     = new ArrayList<Float>();
			diff1Avg  = new ArrayList<Float>();
			diff2Avg  = new ArrayList<Float>();

			Algo.opMac5Avg(mac5Avg, arrUsbData1, macpaCnt, Config.RESULT_FLAG);
			Algo.opDiff1(diff1, mac5Avg, macpaCnt, Config.RESULT_FLAG);
			Algo.opDiff1Avg(diff1Avg, diff1, macpaCnt, Config.RESULT_FLAG);
			Algo.opDiff2Avg(diff2Avg, arrUsbData2, macpaCnt, Config.RESULT_FLAG);

			StTestFinish stTestFinish = new StTestFinish(mContext, diff1Avg, diff2Avg, age_String, m_UserObj.u_Sid, lfhfSum/fftCnt, logLFSum/fftCnt, logHFSum/fftCnt, lnHFLFSum/fftCnt);
			stTestFinish.execute();

		}

		public void finishedOperation(StressResultObject obj){

			// DB 저장
			String hrvData = "";

			// Pulses are joined with a trailing comma: 72.0 and 76.0 give "72.0,76.0,", and split
			// drops the trailing empty piece. An empty list gives "", which splits into one empty
			// string.
			for (int i = 0; i < pulse_Hrv_List.size(); i++) {
				hrvData = hrvData + pulse_Hrv_List.get(i)+",";
			}
			obj.hrvData = hrvData;

			String[] hrv = obj.hrvData.split(",");

			ArrayList<String> hrvList = new ArrayList<>();
			for (int i = 0; i < hrv.length; i++) {
				hrvList.add(hrv[i]);
			}

			// The entropy of the pulse strings is formatted with one decimal and stored with the
			// result before the result screen opens.
			String num = String.format("%.1f",Func.calculateShannonEntropy(hrvList));
			obj.hrvValue = num;
			dbHelper.addSTResult(obj);

			// Result Activity로 이동하는 부분
			Intent intent = new Intent(this, StResultActivity.class);
			intent.putExtra("intentConfig", Config.INTENT_TEST_RESULT);
			intent.putExtra("testuser", m_UserObj);
			// The request code is matched in onActivityResult. On RESULT_OK this screen restarts
			// with its original intent for a new test.
			this.startActivityForResult(intent, Config.INTENT_RESULT_TEST);

		}

		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result leaves this screen as it is, with testFlag still true, so Play does
		// nothing until Stop restarts it.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case Config.INTENT_RESULT_TEST:
					Intent intent = getIntent();
					finish();
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Cancelling the countdown means onFinish never runs, so a paused test is not finished or
		// saved; the port is closed and the static driver cleared.
		stopIoManager();
		if(mCountDown != null)
			mCountDown.cancel();

		if (sDriver != null) {
			try {
				sDriver.close();
			} catch (IOException e) {
			}
			sDriver = null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reader's worker thread ends with the screen.
		mExecutor.shutdown();
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
	case R.id.btn_home :
		finish();
		break;

	// Ignored once a port was found, whether or not the test has ended.
	case R.id.btn_play:
		if(!testFlag){
			startTest();
		}
		break;

	case R.id.btn_stop:
		// Restarts the screen with the same intent; finish() brings onPause, which stops the
		// reader, cancels the countdown and closes the port.
		Intent intent = getIntent();
		finish();
		startActivity(intent);
		break;

	}

}

	/* Private Methods **************************************************************************************/


	private int realTimePeak(ArrayList<Float> arrPulse, int macpaCnt){
		// Needs macpaCnt >= Config.SAMPLE_COUNT and at least macpaCnt elements. Min and max start
		// from element 0, not the window's first element, and the result is the absolute index of
		// the last new maximum, 0 if none exceeds element 0.
		float min=arrPulse.get(0);
		float max=arrPulse.get(0);
		int maxCnt = 0;
		for(int i = macpaCnt-Config.SAMPLE_COUNT ; i < macpaCnt; i++){
			if(arrPulse.get(i) < min){
				min = arrPulse.get(i);
			}else if(arrPulse.get(i) > max){
				max = arrPulse.get(i);
				maxCnt = i;
			}
		}
		return maxCnt;
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// The graphs are added at the first focus only; later focus changes keep them.
		if (graphView != null)
			return;

		graphView  = new StGraphView(this);
		// Each graph takes its layout's measured width and height, which are set by the first
		// focus.
		flGPulseWave.addView(graphView, flGPulseWave.getWidth(), flGPulseWave.getHeight());

		wave_Analysis = new StWaveAnalysisView(this);
		flGAnalysis.addView(wave_Analysis,flGAnalysis.getWidth(),flGAnalysis.getHeight());

		pcPulse = new StPCPulse(this);
		flGPulse.addView(pcPulse,flGPulse.getWidth(),flGPulse.getHeight());

		pcAverage = new StPCAverage(this);
		flGAverage.addView(pcAverage,flGAverage.getWidth(),flGAverage.getHeight());

		hrvView = new StHRVView(this);
		flHrv.addView(hrvView, flHrv.getWidth(),flHrv.getHeight());
	}

	/**
	 * Besides the views, creates the DB helper and the raw reading lists that readData appends to.
	 */
	private void findView(){
		mContext = this;
		dbHelper = new DBContactHelper(this);
		arrAverage = new ArrayList<Integer>();
		algo     = new Algorithm(this);
		flGPulseWave  = (FrameLayout) findViewById(R.id.fl_graph_pulsewave);
		flGAnalysis   = (FrameLayout) findViewById(R.id.fl_graph_analysis);
		flGPulse      = (FrameLayout) findViewById(R.id.fl_graph_pulse);
		flGAverage = (FrameLayout) findViewById(R.id.fl_graph_average);
		flHrv		  = (FrameLayout) findViewById(R.id.fl_hrv);
		btnHome       = (Button) findViewById(R.id.btn_home);
		btnPlay       = (Button) findViewById(R.id.btn_play);
		btnStop       = (Button) findViewById(R.id.btn_stop);
		tvAveragePulse       = (TextView) findViewById(R.id.tv_averagepulse);
		tvTimer       = (TextView) findViewById(R.id.tv_timer);
		tvDate        = (TextView) findViewById(R.id.tv_date);
		tvName        = (TextView) findViewById(R.id.tv_name);
		tvAge         = (TextView) findViewById(R.id.tv_age);
		tvSex         = (TextView) findViewById(R.id.tv_sex);
		arrUsbData1   = new ArrayList<Float>();
		arrUsbData2   = new ArrayList<Float>();
		pulse_Hrv_List   = new ArrayList<Float>();
		btnHome.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnStop.setOnClickListener(this);


	}

	private final SerialInputOutputManager.Listener mListener =
			new SerialInputOutputManager.Listener() {
				@Override
				public void onRunError(Exception e) {
				}

				@Override
				public void onNewData(final byte[] data) {
					StTestActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateReceivedData(data);
						}
					});
				}
			};
}
