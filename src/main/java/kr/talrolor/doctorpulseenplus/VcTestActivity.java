/*
 * Runs a one-minute pulse measurement from a USB serial device for one user, shows live figures,
 * then stores and displays the final result. Pressing Play probes attached USB devices in the
 * background, opens the matching serial driver and starts a 60-second countdown. A single-thread
 * executor runs the serial reader, and its data callbacks are posted to the UI thread. Each
 * 37-character packet yields ten 3-digit readings, five into each of two sample lists, and every
 * hundredth packet recomputes the live pulse figures. When the countdown ends, the port closes,
 * the whole record is processed again, saved to the database, and the result screen opens.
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
import android.util.Log;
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
import kr.talrolor.doctorpulseenplus.graph.StGraphView;
import kr.talrolor.doctorpulseenplus.graph.VcPCAverage;
import kr.talrolor.doctorpulseenplus.graph.VcPCPulse;
import kr.talrolor.doctorpulseenplus.graph.VcVascularHealthView;
import kr.talrolor.doctorpulseenplus.graph.VcWaveAnalysisView;
import kr.talrolor.doctorpulseenplus.object.DeviceEntry;
import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class VcTestActivity extends Activity implements View.OnClickListener {
	
	private String				TAG = "TestActivity";
	private Context				mContext = null;
	private DBContactHelper 	dbHelper;
	public StGraphView 			graphView;
	private VcPCPulse				pcPulse;
	private VcPCAverage			pcAverage;
	private VcWaveAnalysisView	wave_Analysis;
	private VcVascularHealthView	vascularHealth;
	private CountDownTimer		mCountDown;
	
	private UserObject			m_UserObj;
	private UsbManager			mUsbManager;
	/**
	 * arrUsbData1 gets the first five readings of each packet and arrUsbData2 the last five. Both
	 * are created once in findView and are only appended to here; dataInit does not reset them.
	 */
	private ArrayList<Float>	arrUsbData1, arrUsbData2;
	private ArrayList<Integer>	arrAverage;
	/**
	 * Derived series that Algo fills from the raw lists. dataInit and finishTest replace them with
	 * empty lists before they are refilled.
	 */
	private ArrayList<Float>	mac5Avg,
									diff1,
									diff1Avg,
									diff2,
									diff2Avg,
									diff3,
									diff3Avg,
									pickCnts;
	private int 				pick1, pick2, pick3, pick4, pick5;
	private Iterator<Float> 	it;
	/**
	 * Static, so it is shared by every instance of this screen. It is set when a port is chosen
	 * and set back to null on each close path.
	 */
	public static	UsbSerialDriver	sDriver = null;
	/**
	 * With a single thread, reader runs are queued one at a time on this executor.
	 */
	private final ExecutorService 	mExecutor = Executors.newSingleThreadExecutor();
	private FrameLayout	flGPulseWave,	flGAnalysis, flGPulse, flGAverage, flGArrow;
	private Button		btnHome, btnPlay, btnStop;
	private TextView	tvHealthIndex, tvAveragePulse, tvTimer, tvDate, tvName, tvAge, tvSex;
	private boolean		btn_Stat = false;
	private String age_String;
	
	/**
	 * Counts the samples added to arrUsbData2, which is five per accepted packet. Algo and Func
	 * receive it as the sample count.
	 */
	private int macpaCnt = 0; 
	private int usb2DataCnt;
	/**
	 * Set once a driver is chosen and cleared only if opening fails. While it is true, Play does
	 * nothing.
	 */
	private boolean testFlag = false;
	/**
	 * After each packet this holds the last value in arrUsbData1, which is the point pushed to the
	 * live graph.
	 */
	public float mCurrents = 0;
	/**
	 * Counts accepted packets. Every hundredth one triggers a recompute.
	 */
	int loopCnt = 0; 
	public ArrayList<Float> pulse_Wave_List;
	public ArrayList<Float> pulse_Wave_RealList;
	public String test_Vascular_Health_Type_String = "A"; 
	/**
	 * The running displayed average pulse, seeded at 70. Min, max, lower and upper start at 0 so
	 * the first valid window can seed them.
	 */
	public int test_Average_Pre = 70;
	public int test_Average_Min, test_Average_Max, test_Average_Lower, test_Average_Upper;
	public float test_Pulse_Lower = 0;
	public float test_Pulse_Upper = 0;
	
	private Algorithm algo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 안꺼지게
		
		setContentView(R.layout.activity_vctest);
		// Must run before setUserInfo, which writes into the text views found here.
		findView();
		// The screen expects a UserObject under "testuser". setUserInfo dereferences it straight
		// away.
		m_UserObj = (UserObject) getIntent().getSerializableExtra("testuser");
		setUserInfo();
		
	}
	
	private void setUserInfo() {
		// Age is the current year minus the birth year, taken from the first four characters of
		// each value; month and day are ignored. u_BirthDate needs at least eight leading
		// characters, the first four being digits, or parsing throws.
		int date_Test = Integer.parseInt(Func.getDate().substring(0, 4));
		int birth = Integer.parseInt(m_UserObj.u_BirthDate.substring(0, 4));
		int age = date_Test - birth;
		String date = m_UserObj.u_BirthDate.substring(0, 4) + "-"
				+ m_UserObj.u_BirthDate.substring(4, 6) + "-"
				+ m_UserObj.u_BirthDate.subSequence(6, 8);
		// Kept as text and parsed back to an int in getOperationData and finishTest.
		age_String = age + "";
		tvDate.setText(date);
		tvName.setText(m_UserObj.u_Name);
		tvAge.setText(age + "");
		tvSex.setText(m_UserObj.u_Sex);
	}

	private void startTest() {
		mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

		// Find all available drivers from attached devices.
		new AsyncTask<Void, Void, List<DeviceEntry>>() {
			@Override
			protected List<DeviceEntry> doInBackground(Void... params) {
				List<DeviceEntry> result = new ArrayList<>();
				// A device with no driver is still listed with a null driver, so the post step can
				// tell "connected but unsupported" apart from "absent".
				for (final UsbDevice device : mUsbManager.getDeviceList().values()) {
					
					// One device can yield several drivers, and each becomes its own entry.
					final List<UsbSerialDriver> drivers =
							UsbSerialProber.probeSingleDevice(mUsbManager, device);
					
					if (drivers.isEmpty()) {
						result.add(new DeviceEntry(device, null));
					} else {
						for (UsbSerialDriver driver : drivers) {
							result.add(new DeviceEntry(device, driver));
						}
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(List<DeviceEntry> result) {
				// The first matching entry with a driver runs the test.
				for (int i = 0; i < result.size(); i++) {
					DeviceEntry entry = result.get(i);
					// vid = 4292, pid = 60000
					if ( entry.device.getVendorId() != 0x10C4 || entry.device.getProductId() != 0xEA60 ) {
						continue;
					}
					
					// A matching device without a driver shows a toast and ends the search.
					if (entry.driver == null ) {
						Toast.makeText(mContext, "Checked Connected.", 2000).show();
						return;
					}
					
					sDriver = entry.driver;
					// Set before opening so further Play presses are ignored while the test runs.
					testFlag = true;
					// Resets only the derived lists; the raw sample lists and counters keep their
					// contents.
					dataInit();
					// The timer and buffers start before the port opens. If open fails, the
					// countdown stops and Play can be tried again.
					startTimer();  
					try {
						// The port is opened and then set to 38400 baud, 8 data bits, 1 stop bit
						// and no parity.
						sDriver.open();
						sDriver.setParameters(38400, 8, UsbSerialDriver.STOPBITS_1, UsbSerialDriver.PARITY_NONE);
					} catch (IOException e) {
						e.printStackTrace();
						mCountDown.cancel();
						try {
							sDriver.close();
						} catch (IOException e2) {
						}
						sDriver = null;
						testFlag = false;
						return;
					}
					// Starts the background reader only after the port is open and configured.
					onDeviceStateChange();
					// Only the first usable match is used. If nothing matches, nothing happens and
					// testFlag stays false.
					return;
				}
			}
		}.execute((Void) null);
	}

	private void dataInit() {
		
		arrAverage = new ArrayList<Integer>();
		mac5Avg = new ArrayList<Float>();
		diff1 = new ArrayList<Float>();
		diff1Avg = new ArrayList<Float>();
		diff2 = new ArrayList<Float>();
		diff2Avg = new ArrayList<Float>();
		diff3 = new ArrayList<Float>();
		diff3Avg = new ArrayList<Float>();
		pickCnts = new ArrayList<Float>();
		arrAverage = new ArrayList<Integer>();
	}

	private void updateReceivedData(byte[] data) {
		
		boolean packetFlag = false;
		// The bytes are decoded with the platform default charset. Any read whose length is not 37
		// is dropped whole, so a packet split across two reads is lost.
		String message = new String(data,0, data.length);
		if (message.length() == 37) {
			packetFlag = true;
		}

		if (packetFlag) {
			// The payload sits between the first "S" and the first "*" and starts with ten
			// 3-digit fields; a read that starts mid-packet has not and is dropped.
			int firstIdx = message.indexOf("S");
			int lastIdx = message.indexOf("*");
			// For example, with "S" at index 0 and "*" at index 36, the payload is the 35
			// characters between them, and the regex needs its first 30 to be digits.
			String fullDataStr = firstIdx >= 0 && lastIdx > firstIdx ? message.substring(firstIdx + 1, lastIdx) : "";
			if (fullDataStr.matches("\\d{30}.*"))
				readData(fullDataStr);
		}
	}

	private void readData(String fullData) {
		
		// Field i covers characters 3i to 3i+2. For example, a payload starting "123045" gives
		// 123.0 then 45.0. Fields 0–4 go to list 1 and fields 5–9 to list 2.
		for (int i = 0; i < 10; i++) { 
			
			float fData = Float.parseFloat(fullData.substring(i * 3, i * 3 + 3));
			
			if (i < 5) {
				arrUsbData1.add(fData);
			} else {
				arrUsbData2.add(fData);
				macpaCnt++;
			}
			
			// If the graph's draw loop has stopped, it is restarted by calling surfaceCreated
			// directly.
			if (!graphView.mDrawLoop) {
				graphView.mDrawLoop = true;
				graphView.surfaceCreated(graphView.getHolder());
			}
		}	
		
		loopCnt++;
		
		// Every 100 packets adds 500 samples to each list. The recompute waits until list 1 holds
		// at least SAMPLE_COUNT samples.
		if (loopCnt > 0 && loopCnt % 100 == 0) {
			if (arrUsbData1.size() >= Config.SAMPLE_COUNT) {
				getOperationData(Config.REALTIME_FLAG);
			}
			
		}
		
		// Walks the whole list only to leave its last element in mCurrents.
		it = arrUsbData1.iterator();
		while (it.hasNext()) {
			mCurrents = it.next();
		}
		
		// Keeps the graph history a bounded queue by dropping the oldest point once
		// mMaxHistorySize is reached.
		synchronized (this) {
			if (graphView.mHistory.size() >= graphView.mMaxHistorySize) {
				graphView.mHistory.poll();
			}
			graphView.mHistory.add(mCurrents);
		}
		
		if (!graphView.mDrawLoop) {
			graphView.mDrawLoop = true;
			graphView.surfaceCreated(graphView.getHolder());
		}
	}

	private void getOperationData(int check) {
		
		// Algo takes macpaCnt and the flag, and Config.REALTIME_FLAG selects its windowed mode.
		usb2DataCnt = arrUsbData2.size();
		if (check == Config.REALTIME_FLAG) { 
			// The order matters because each step reads the previous step's output: mac5Avg comes
			// from list 1, diff1 from mac5Avg, and diff1Avg from diff1. diff2Avg comes from list
			// 2.
			Algo.opMac5Avg(mac5Avg, arrUsbData1, macpaCnt, check);
			Algo.opDiff1(diff1, mac5Avg, macpaCnt, check);
			Algo.opDiff1Avg(diff1Avg, diff1, macpaCnt, check);
			Algo.opDiff2Avg(diff2Avg, arrUsbData2, macpaCnt, Config.REALTIME_FLAG);
					
			// Analysis starts only after 1000 samples, which is 200 packets, and only when
			// checkPulseAverage accepts the window.
			if (macpaCnt >= 1000) {
				if (Func.checkPulseAverage(diff1Avg, macpaCnt, test_Average_Pre) == true) {
					pulse_Wave_List = Func.getPulseAnalysis(diff2Avg, macpaCnt);   
					// Both lists come from the same call with the same inputs; the Real one feeds
					// peak detection and health typing.
					pulse_Wave_RealList = Func.getPulseAnalysis(diff2Avg, macpaCnt);
					
					int now_Pulse = Func.getPCAverage(diff1Avg, macpaCnt, check, test_Average_Pre);
					
					int peakA = Func.getPeakA(pulse_Wave_RealList);
					int peakB = Func.getPeakB(pulse_Wave_RealList, peakA);
					// C, D and E are located relative to peakA with span peakB − peakA, then
					// shifted down by 3.
					int peakC = Func.getPeakC(pulse_Wave_RealList, peakA, peakB - peakA) - 3;
					int peakD = Func.getPeakD(pulse_Wave_RealList, peakA, peakB - peakA) - 3;
					int peakE = Func.getPeakE(pulse_Wave_RealList, peakA, peakB - peakA) - 3; 

					// Negative results, including those from the −3 shift, are clamped to 0.
					if (peakA < 0)
						peakA = 0;
					if (peakB < 0)
						peakB = 0;
					if (peakC < 0)
						peakC = 0;
					if (peakD < 0)
						peakD = 0;
					if (peakE < 0)
						peakE = 0;
					
					int realAge = Func.getHealthIndex(peakA, peakB, peakC, peakD, peakE, Integer.parseInt(age_String), pulse_Wave_RealList); 
					tvHealthIndex.setText("" + realAge);
					
					// Index 0 is the lower bound and index 1 the upper bound for this age. Both
					// are kept for finishTest.
					float[] realPulse = Func.getPCPulse(Integer.parseInt(age_String));
					test_Pulse_Lower = realPulse[0];
					test_Pulse_Upper = realPulse[1];
					
					test_Vascular_Health_Type_String  = Func.getHealthType(pulse_Wave_RealList, peakB, peakC, peakD);
					
					// Both start at 0, so the first accepted window seeds all four values with
					// now_Pulse.
					if (test_Average_Min == 0 && test_Average_Max == 0) {
						test_Average_Lower = now_Pulse;
						test_Average_Upper = now_Pulse;
						test_Average_Min = now_Pulse;
						test_Average_Max = now_Pulse;
					}
					
					if (now_Pulse > test_Average_Max) {
						test_Average_Max = now_Pulse;
					} else if ( now_Pulse < test_Average_Min) {
						test_Average_Min = now_Pulse;
					} 
					
					// Lower and upper end up as the sorted pair of the previous average and the
					// current pulse.
					if ( test_Average_Pre > now_Pulse) {
						test_Average_Lower = now_Pulse;
						test_Average_Upper = test_Average_Pre;
					} else {
						test_Average_Lower = test_Average_Pre;
						test_Average_Upper = now_Pulse;
					} 
					
					// Integer division: with Pre 70 and now 80 the result is 75, and with now 81
					// it is also 75.
					int average_Pulse = (test_Average_Pre + now_Pulse) / 2;
					tvAveragePulse.setText("" + average_Pulse); 
					// Reading the value back from the view makes Pre equal to exactly what is
					// displayed.
					test_Average_Pre = Integer.parseInt(tvAveragePulse.getText().toString());
				}	
					
			}
		}
		
	}
	
	public void stopIoManager() {
		// Dropping the reference lets startIoManager create a fresh reader.
		if (mSerialIoManager != null) {
			mSerialIoManager.stop();
			mSerialIoManager = null;
		}
	}

	public void startIoManager() {
		if (sDriver != null) {
			// Does nothing when no driver is open. Each reader is a new instance tied to
			// mListener.
			mSerialIoManager = new SerialInputOutputManager(sDriver, mListener);
			mExecutor.submit(mSerialIoManager);
		}
	}
	
	private void onDeviceStateChange() {
		// Stopping first keeps this field pointing at only the newest reader.
		stopIoManager();
		startIoManager();
	}
	
	private void startTimer() {
		// Runs 60 s with 1 s ticks, shown as whole seconds remaining; for example, 42300 ms shows
		// "00:42".
		mCountDown = new CountDownTimer(60000, 1000) { 
			@Override
			public void onTick(long millisUntilFinished) {
				String time = String.format("00:%02d",millisUntilFinished / 1000);
				tvTimer.setText(time);
			}

			@Override
			public void onFinish() {
				// Stops drawing, the reader and the port before processing, so no new samples
				// change the lists during finishTest.
				graphView.mDrawLoop = false;
				stopIoManager();
				if (sDriver != null) {
					try {
						sDriver.close();
					} catch (IOException e) {
					}
					sDriver = null;
				}
				finishTest();
			}			
		}.start();
	} 
	
	
	/**
	 * Recomputes over all collected samples with RESULT_FLAG instead of the 500-sample window. By
	 * use, result[0] is the average pulse, result[1] the health index and result[2] the type.
	 */
	public void finishTest() {
		
		// Only the derived lists are replaced; the raw lists still hold every sample from the
		// test.
		mac5Avg = new ArrayList<Float>();
		diff1 = new ArrayList<Float>();
		diff1Avg = new ArrayList<Float>();
		diff2Avg = new ArrayList<Float>();
		
		Algo.opMac5Avg(mac5Avg, arrUsbData1, macpaCnt, Config.RESULT_FLAG);
		Algo.opDiff1(diff1, mac5Avg, macpaCnt, Config.RESULT_FLAG);
		Algo.opDiff1Avg(diff1Avg, diff1, macpaCnt, Config.RESULT_FLAG); 
		Algo.opDiff2Avg(diff2Avg, arrUsbData2, macpaCnt, Config.RESULT_FLAG); 
		
		Log.e("","mac5 = " + mac5Avg.size() + " diff1 = " + diff1.size() + " diff1Avg = " + diff1Avg.size() + " diff2Avg = " + diff2Avg.size());
		
		String[] result = Func.getResultData(diff1Avg, diff2Avg, Integer.parseInt(age_String));
		
		ResultObject obj = new ResultObject();
		// The green health-index slot gets the user's age, while the int and yellow slots get the
		// computed index.
		obj.r_uNum = m_UserObj.u_Sid;
		obj.r_HealthIndex_int = result[1];
		obj.r_HealthIndex_green = age_String;
		obj.r_HealthIndex_yellow = result[1];
		obj.r_Type = result[2];
		obj.r_AveragePulse = result[0];
		obj.r_AverageMin = "" + test_Average_Min;
		obj.r_AverageMax = "" + test_Average_Max;
		
		Log.e("", "finish min max = " + test_Pulse_Lower + " / " + test_Pulse_Upper);
		
		// Formatted to one decimal using the default locale.
		obj.r_AveragePulse_min = String.format("%.1f", test_Pulse_Lower);
		obj.r_AveragePulse_max = String.format("%.1f", test_Pulse_Upper);
		obj.r_AveragePulse_yellow = result[0];
		obj.r_TestDate = Func.getDate();
		
		// Saved before the result screen opens, which reads the result for "testuser".
		dbHelper.addResult(obj);
		
		Intent intent = new Intent(VcTestActivity.this, VcResultActivity.class);
		intent.putExtra("intentConfig", Config.INTENT_TEST_RESULT);
		intent.putExtra("testuser", m_UserObj);
		startActivityForResult(intent, Config.INTENT_RESULT_TEST);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the result screen returns OK for this request, the screen restarts with its
		// original intent, giving a fresh test for the same user. Any other outcome leaves it as
		// it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Config.INTENT_RESULT_TEST:
				Intent intent = getIntent();
				finish();
				startActivity(intent);
				break;
			}
		}	
	}
	
	private final SerialInputOutputManager.Listener mListener =
			new SerialInputOutputManager.Listener() {

				// Only logs. The countdown still runs and finishTest still fires when it ends.
				@Override
				public void onRunError(Exception e) {
					Log.d(TAG, "Runner stopped.");
				}

				@Override
				public void onNewData(final byte[] data) {
					// Called on the executor thread. Posting to the UI thread keeps every list and
					// view update on the main thread.
					VcTestActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateReceivedData(data);
						}
					});
				}
			};

	/**
	 * The current reader, or null when none is running.
	 */
	private SerialInputOutputManager mSerialIoManager;
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}    

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the reader, the countdown and the port. onResume restarts none of them, and
		// testFlag is not cleared here.
		stopIoManager();
		if (mCountDown != null) {
			mCountDown.cancel();
		}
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
		switch (v.getId()) {
		case R.id.btn_home:
			finish();
			break;
		case R.id.btn_play:
			// Ignored while a test has a chosen driver.
			if (!testFlag) {
				startTest();
			} 
			break;
		case R.id.btn_stop:
			// Relaunching with the same intent runs onPause, which cleans up the reader, timer and
			// port.
			Intent intent = getIntent();
			finish();
			startActivity(intent);
			break;			
		}
	}
	
	
	private int prepick1 = 500;
	private int prepick5 = 500;
	
	
	/**
	 * Returns the index of the largest value in the last SAMPLE_COUNT entries before macpaCnt. min
	 * and max start from element 0, not the window start, so if no window value exceeds
	 * arrPulse[0] the result is 0. Because of the else-if, a value that sets a new min is never
	 * tested for max. Needs macpaCnt ≥ SAMPLE_COUNT and at least macpaCnt elements.
	 */
	private int realTimePeak(ArrayList <Float> arrPulse, int macpaCnt) {
		int maxCnt = 0;
		float min = arrPulse.get(0);
		float max = arrPulse.get(0);
				
		for (int i = macpaCnt - Config.SAMPLE_COUNT; i < macpaCnt; i++) {
			if (arrPulse.get(i) < min) {
				min = arrPulse.get(i);
				
			} else if (arrPulse.get(i) > max) {
				max = arrPulse.get(i);
				maxCnt = i;
			}
		}
		Log.e(TAG, "Min = " + min + " - Max = " + max);
		return maxCnt;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The container width and height are known only once laid out. The views are added at
		// the first focus only; later focus changes keep them.
		if (graphView != null) {
			return;
		}
		graphView = new StGraphView(this); 
		flGPulseWave.addView(graphView, flGPulseWave.getWidth(), flGPulseWave.getHeight());
		wave_Analysis = new VcWaveAnalysisView(this);
		flGAnalysis.addView(wave_Analysis, flGAnalysis.getWidth(), flGAnalysis.getHeight());
		pcPulse = new VcPCPulse(this);
		flGPulse.addView(pcPulse, flGPulse.getWidth(), flGPulse.getHeight());
		pcAverage = new VcPCAverage(this);
		flGAverage.addView(pcAverage, flGAverage.getWidth(), flGAverage.getHeight());
		// This view also receives the container size in its constructor.
		vascularHealth = new VcVascularHealthView(this, flGArrow.getWidth(), flGArrow.getHeight());
		flGArrow.addView(vascularHealth, flGArrow.getWidth(), flGArrow.getHeight());
	}

	private void findView() {
		
		// mContext is used later for the toast in startTest.
		mContext = VcTestActivity.this;
		dbHelper = new DBContactHelper(mContext); 
		arrAverage = new ArrayList<Integer>();
		algo = new Algorithm(this); 
		
		
		flGPulseWave = (FrameLayout) findViewById(R.id.fl_graph_pulsewave);
		flGAnalysis = (FrameLayout) findViewById(R.id.fl_graph_analysis);
		flGPulse = (FrameLayout) findViewById(R.id.fl_graph_pulse);
		flGAverage = (FrameLayout) findViewById(R.id.fl_graph_average);
		flGArrow = (FrameLayout) findViewById(R.id.fl_arrow);
		
		
		btnHome = (Button) findViewById(R.id.btn_home);
		btnPlay = (Button) findViewById(R.id.btn_play);
		btnStop = (Button) findViewById(R.id.btn_stop);
		
		tvHealthIndex = (TextView) findViewById(R.id.tv_healthindex);
		tvAveragePulse = (TextView) findViewById(R.id.tv_averagepulse);
		tvTimer = (TextView) findViewById(R.id.tv_timer);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		
		// Created once per instance of the screen; a restart through getIntent gives fresh lists.
		arrUsbData1 = new ArrayList<Float>(); 
		arrUsbData2 = new ArrayList<Float>();
		
		btnHome.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnStop.setOnClickListener(this);
	}
	
}
