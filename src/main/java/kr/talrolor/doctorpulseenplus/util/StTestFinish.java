/*
 * Runs as a one-shot AsyncTask. The constructor captures the two averaged waves, the age, the user
 * id and the averaged spectral values. doInBackground then chains StressUtil's peak, SDNN and
 * RMSSD/pNN50 steps into getStressResult, and onPostExecute hands the finished object to the
 * activity. The record is only stamped with user and date here; nothing in this class stores it.
 */
package kr.talrolor.doctorpulseenplus.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.StTestActivity;
import kr.talrolor.doctorpulseenplus.func.StressUtil;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

/**
 * Computes the stress result of a finished recording off the UI thread: peaks, SDNN, RMSSD and
 * pNN50 from the averaged waves, then the age-banded stress result. The result goes back to
 * StTestActivity.finishedOperation on the UI thread.
 */
public class StTestFinish extends AsyncTask<Void, Void, StressResultObject> {

	private StTestActivity mContext;
	private ArrayList<Float> diff1Avg, diff2Avg;
	private String age, userSid;
	// getLFHF's slots averaged over the test: 1 log LF, 2 log HF, 3 ln(HF/LF); slot 0 repeats 3.
	private float logLF, logHF, lnHFLF;

	public StTestFinish(Context context, ArrayList<Float> diff1Avg, ArrayList<Float> diff2Avg, String age, String userSid,
			float lfhf, float logLF, float logHF, float lnHFLF) {
		// The cast ties the task to StTestActivity, so any other Context fails here with
		// ClassCastException, before the task runs.
		this.mContext = (StTestActivity) context;
		this.diff1Avg = diff1Avg;
		this.diff2Avg = diff2Avg;
		this.age = age;
		this.userSid = userSid;
		this.logLF = logLF;
		this.logHF = logHF;
		this.lnHFLF = lnHFLF;
	}

	@Override
	protected StressResultObject doInBackground(Void... params) {
		StressUtil stUtil = new StressUtil();
		ArrayList<Float> peaks = stUtil.getPeak(diff1Avg, diff2Avg);
		float sdnn = stUtil.getSDNN(peaks);
		float[] rmssdPnn50 = stUtil.getRMSSD_PNN50(peaks);

		// age must be a decimal integer string, or parseInt throws inside the background thread.
		// Slot 0 of the array goes in as RMSSD and slot 1 as pNN50. The spectral values follow as
		// lnHFLF, logHF, logLF, the reverse of the order the fields are declared in.
		StressResultObject obj = stUtil.getStressResult(Integer.parseInt(age), sdnn, rmssdPnn50[0], rmssdPnn50[1], lnHFLF, logHF, logLF);
		obj.uNum = userSid;
		obj.testDate = stUtil.getDate();
		return obj;
	}

	@Override
	protected void onPostExecute(StressResultObject obj) {
		// AsyncTask calls this on the UI thread, so finishedOperation may touch views directly.
		mContext.finishedOperation(obj);
	}
}
