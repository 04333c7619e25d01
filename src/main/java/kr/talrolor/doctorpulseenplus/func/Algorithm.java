/*
 * Turns a list of float samples into a chain of smoothed derivatives. The samples are copied into
 * an array and smoothed with a short moving average. The result is then differenced, scaled and
 * smoothed again, repeating until a smoothed third difference. Each stage reads the array the
 * stage before it filled, so for a given range the calls must run in order from MACPA through
 * MAC5Average, DIFF1, DIFF1Average, DIFF2, DIFF2Average and DIFF3 to DIFF3Average. The check flag
 * picks the range: REALTIME_FLAG covers only the SAMPLE_COUNT indices ending just before macpacnt,
 * RESULT_FLAG covers every index below macpacnt, and any other value leaves the arrays untouched.
 */
package kr.talrolor.doctorpulseenplus.func;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.config.Config;

public class Algorithm {
	
	private static String TAG = "Algorithm";
	
	private Context mContext;
	
	public Algorithm(Context context) {
		mContext = context;
	}
	
	// Copies the next 500 samples starting at macpacnt; returns the index after the last copied sample, or 0 if nothing was copied
	public int MACPA(ArrayList<Float> data, float diff2[], int macpacnt, int check) {
		int i = 0;
		if (check == Config.REALTIME_FLAG) {
			// Copying stops once macpacnt passes 200000, so the target array needs room for at
			// most 200000 + SAMPLE_COUNT entries.
			if (macpacnt <= 200000) {
				// This only checks that one new sample exists, but the loop reads SAMPLE_COUNT of
				// them, so data must already hold macpacnt + SAMPLE_COUNT entries.
				if (data.size() > macpacnt) {
					for (i=macpacnt; i<macpacnt+Config.SAMPLE_COUNT; i++) {
						diff2[i] = data.get(i);
					}			
				} 
			}
		} 
		
		// After a full copy this is macpacnt + SAMPLE_COUNT. Passed as macpacnt to the later
		// stages, it makes their realtime window cover exactly the block just copied.
		return i;
	}
	
	/**
	 * For each inner index, averages the three samples before i, i itself and the one after; for
	 * example, i=10 averages indices 7 through 11. The first four indices use fixed means over the
	 * first three to five samples. Index macpacnt-1 drops the look-ahead and averages four, so no
	 * read reaches index macpacnt.
	 */
	public void MAC5Average(float mac5Avg[], float macpa[], int macpacnt, int check) {
		if (check == Config.REALTIME_FLAG) {
			// The window starts SAMPLE_COUNT back, so macpacnt must be at least SAMPLE_COUNT. The
			// look-back at the block's first index reads entries from the previous block, which
			// must already be filled.
			for (int i=macpacnt-Config.SAMPLE_COUNT; i<macpacnt; i++) {
				if (i == 0) {
					mac5Avg[0] = (macpa[0] + macpa[1] + macpa[2])/3;
				} else if (i == 1) {
					mac5Avg[1] = (macpa[0] + macpa[1] + macpa[2] + macpa[3])/4;
				} else if(i == 2){
					mac5Avg[2] = (macpa[0] + macpa[1] + macpa[2] + macpa[3])/4;
				} else if(i == 3){
					mac5Avg[3] = (macpa[0] + macpa[1] + macpa[2] + macpa[3] + macpa[4])/5;
				} else if(i == macpacnt-1){
					mac5Avg[i] = (macpa[i-3] + macpa[i-2] + macpa[i-1] + macpa[i])/4;
				} else if(i == macpacnt){
					mac5Avg[i] = (macpa[i-3] + macpa[i-2] + macpa[i-1] + macpa[i])/4;
				} else {
					mac5Avg[i] = (macpa[i-3] + macpa[i-2] + macpa[i-1] + macpa[i] + macpa[i+1])/5;
				}
			}
		} else if (check == Config.RESULT_FLAG) {
			// macpacnt must be at least 5 so the fixed start formulas read only filled entries.
			for (int i=0; i<macpacnt; i++) {
				if (i == 0) {
					mac5Avg[0] = (macpa[0] + macpa[1] + macpa[2])/3;
				} else if (i == 1) {
					mac5Avg[1] = (macpa[0] + macpa[1] + macpa[2] + macpa[3])/4;
				} else if(i == 2){
					mac5Avg[2] = (macpa[0] + macpa[1] + macpa[2] + macpa[3])/4;
				} else if(i == 3){
					mac5Avg[3] = (macpa[0] + macpa[1] + macpa[2] + macpa[3] + macpa[4])/5;
				} else if(i == macpacnt-1){
					mac5Avg[i] = (macpa[i-3] + macpa[i-2] + macpa[i-1] + macpa[i])/4;
				} else if(i == macpacnt){
					mac5Avg[i] = (macpa[i-3] + macpa[i-2] + macpa[i-1] + macpa[i])/4;
				} else {
					mac5Avg[i] = (macpa[i-3] + macpa[i-2] + macpa[i-1] + macpa[i] + macpa[i+1])/5;
				}
			}
		}
	}
	/**
	 * Forward difference scaled by 400, so neighbours 1.00 and 1.01 give 4.0. The last index has
	 * no successor and uses the backward difference to its predecessor instead.
	 */
	public void DIFF1(float diff1[], float mac5Avg[], int macpacnt, int check) {
		if (check == Config.REALTIME_FLAG) {
			for(int i=macpacnt-Config.SAMPLE_COUNT; i<macpacnt; i++) {
				if (i == 0){
					diff1[0] = (mac5Avg[1] - mac5Avg[0]) * 400;
				}else if (i == macpacnt - 1 || i == macpacnt){
					diff1[i] = (mac5Avg[i] - mac5Avg[i-1]) * 400;
				}else{
					diff1[i] = (mac5Avg[i+1] - mac5Avg[i]) * 400;
				}
			}
		} else if (check == Config.RESULT_FLAG) {
			for (int i=0; i<macpacnt; i++) {
				if (i == 0) {
					diff1[0] = (mac5Avg[1] - mac5Avg[0]) * 400;
				} else if (i == macpacnt - 1 || i == macpacnt) {
					diff1[i] = (mac5Avg[i] - mac5Avg[i-1]) * 400;					
				} else {
					diff1[i] = (mac5Avg[i+1] - mac5Avg[i]) * 400;
				}
			}
		}
	}
	
	/**
	 * Centered five-point mean over i-2 to i+2. Index 0 averages the first three values and index
	 * 1 the first five. The last two indices switch to the trailing five, so with macpacnt 500,
	 * index 498 averages 494 through 498 and nothing past 499 is read.
	 */
	public void DIFF1Average(float diff1Avg[], float diff1[], int macpacnt, int check) {
		if (check == Config.REALTIME_FLAG) {
			for (int i=macpacnt-Config.SAMPLE_COUNT; i<macpacnt; i++) {
				if (i == 0) {
					diff1Avg[0] = (diff1[0] + diff1[1] + diff1[2])/3;
				} else if (i == 1) {
					diff1Avg[1] = (diff1[0] + diff1[1] + diff1[2] + diff1[3] + diff1[4])/5;
				} else if (i > macpacnt-3) {
					diff1Avg[i] = (diff1[i-4] + diff1[i-3] + diff1[i-2] + diff1[i-1] + diff1[i])/5;
				} else {
					diff1Avg[i] = (diff1[i-2] + diff1[i-1] + diff1[i] + diff1[i+1] + diff1[i+2])/5;
				}
			}
		} else if(check == Config.RESULT_FLAG) {
			for (int i=0; i<macpacnt; i++) {
				if (i == 0) {
					diff1Avg[0] = (diff1[0] + diff1[1] + diff1[2])/3;
				} else if (i == 1) {
					diff1Avg[1] = (diff1[0] + diff1[1] + diff1[2] + diff1[3] + diff1[4])/5;
				} else if (i > macpacnt-3) {
					diff1Avg[i] = (diff1[i-4] + diff1[i-3] + diff1[i-2] + diff1[i-1] + diff1[i])/5;
				} else {
					diff1Avg[i] = (diff1[i-2] + diff1[i-1] + diff1[i] + diff1[i+1] + diff1[i+2])/5;
				}
			}
		}
	}
	
	/**
	 * Same differencing as DIFF1, applied to diff1Avg and scaled by 10 instead of 400.
	 */
	public void DIFF2(float diff2[], float diff1Avg[], int macpacnt, int check) {
		if (check == Config.REALTIME_FLAG) {
			for (int i=macpacnt-Config.SAMPLE_COUNT; i<macpacnt; i++) {
				if (i == 0) {
					diff2[0] = (diff1Avg[1] - diff1Avg[0]) * 10;
				} else if (i == macpacnt - 1 || i == macpacnt) {
					diff2[i] = (diff1Avg[i] - diff1Avg[i-1]) * 10;
				} else {
					diff2[i] = (diff1Avg[i+1] - diff1Avg[i]) * 10;					
				}
			}
		} else if (check == Config.RESULT_FLAG) {
			for (int i=0; i<macpacnt; i++) {
				if (i == 0) {
					diff2[0] = (diff1Avg[1] - diff1Avg[0]) * 10;
				} else if (i == macpacnt - 1 || i == macpacnt) {
					diff2[i] = (diff1Avg[i] - diff1Avg[i-1]) * 10;
				} else {
					diff2[i] = (diff1Avg[i+1] - diff1Avg[i]) * 10;					
				}
			}
		}
	}
	
	/**
	 * Same five-point smoothing as DIFF1Average, except that indices 0, 1 and 2 all take the mean
	 * of the first five values.
	 */
	public void DIFF2Average(float diff2Avg[], float diff2[], int macpacnt, int check) {
		if (check == Config.REALTIME_FLAG) {
			for (int i=macpacnt-Config.SAMPLE_COUNT; i<macpacnt; i++) {
				if (i == 0) {
					diff2Avg[0] = (diff2[0] + diff2[1] + diff2[2] + diff2[3] + diff2[4])/5;
				} else if(i==1){
					diff2Avg[i] = (diff2[0] + diff2[1] + diff2[2] + diff2[3] + diff2[4])/5;					
				} else if(i==2){
					diff2Avg[i] = (diff2[0] + diff2[1] + diff2[2] + diff2[3] + diff2[4])/5;					
				} else if (i > macpacnt-3) {
					diff2Avg[i] = (diff2[i-4] + diff2[i-3] + diff2[i-2] + diff2[i-1] + diff2[i])/5;
				} else { 
					diff2Avg[i] = (diff2[i-2] + diff2[i-1] + diff2[i] + diff2[i+1] + diff2[i+2])/5;
				}
			}
		} else if (check == Config.RESULT_FLAG) {
			for (int i=0; i<macpacnt; i++) {
				if (i == 0) { 
					diff2Avg[0] = (diff2[0] + diff2[1] + diff2[2] + diff2[3] + diff2[4])/5;			
				} else if(i==1){
					diff2Avg[i] = (diff2[0] + diff2[1] + diff2[2] + diff2[3] + diff2[4])/5;					
				} else if(i==2){
					diff2Avg[i] = (diff2[0] + diff2[1] + diff2[2] + diff2[3] + diff2[4])/5;					
				} else if (i > macpacnt-3) {
					diff2Avg[i] = (diff2[i-4] + diff2[i-3] + diff2[i-2] + diff2[i-1] + diff2[i])/5;
				} else {			
					diff2Avg[i] = (diff2[i-2] + diff2[i-1] + diff2[i] + diff2[i+1] + diff2[i+2])/5;
				}
			}
		}
	}
	
	/**
	 * Same differencing again with a scale of 1, giving the plain step between neighbouring
	 * diff2Avg values.
	 */
	public void DIFF3(float diff3[], float diff2Avg[], int macpacnt, int check) {
		if (check == Config.REALTIME_FLAG) {
			for (int i=macpacnt-Config.SAMPLE_COUNT; i<macpacnt; i++) {
				if (i == 0) {
					diff3[0] = (diff2Avg[1] - diff2Avg[0]) * 1;
				} else if (i == macpacnt - 1 || i == macpacnt) {
					diff3[i] = (diff2Avg[i] - diff2Avg[i-1]) * 1;
				} else {
					diff3[i] = (diff2Avg[i+1] - diff2Avg[i]) * 1;					
				}
			}
		} else if (check == Config.RESULT_FLAG) {
			for (int i=0; i<macpacnt; i++) {
				if (i == 0) { 
					diff3[0] = (diff2Avg[1] - diff2Avg[0]) * 1;
				} else if (i == macpacnt - 1 || i == macpacnt) {
					diff3[i] = (diff2Avg[i] - diff2Avg[i-1]) * 1;
				} else {
					diff3[i] = (diff2Avg[i+1] - diff2Avg[i]) * 1;					
				}
			}
		}
	}
	
	/**
	 * Edge handling matches DIFF1Average: a three-value mean at 0, the first-five mean at 1 and a
	 * trailing window for the last two indices.
	 */
	public void DIFF3Average(float diff3Avg[], float diff3[], int macpacnt, int check) {
		if (check == Config.REALTIME_FLAG) {
			for (int i=macpacnt-Config.SAMPLE_COUNT; i<macpacnt; i++) {
				if (i == 0) {
					diff3Avg[0] = (diff3[0] + diff3[1] + diff3[2])/3;
				} else if (i == 1) {
					diff3Avg[1] = (diff3[0] + diff3[1] + diff3[2] + diff3[3] + diff3[4])/5;
				} else if (i > macpacnt-3) {
					diff3Avg[i] = (diff3[i-4] + diff3[i-3] + diff3[i-2] + diff3[i-1] + diff3[i])/5;
				} else {
					diff3Avg[i] = (diff3[i-2] + diff3[i-1] + diff3[i] + diff3[i+1] + diff3[i+2])/5;
				}
			}
		} else if (check == Config.RESULT_FLAG) {
			for (int i=0; i<macpacnt; i++) {
				if (i == 0) { 
					diff3Avg[0] = (diff3[0] + diff3[1] + diff3[2])/3;
				} else if (i == 1) {
					diff3Avg[1] = (diff3[0] + diff3[1] + diff3[2] + diff3[3] + diff3[4])/5;
				} else if (i > macpacnt-3) {
					diff3Avg[i] = (diff3[i-4] + diff3[i-3] + diff3[i-2] + diff3[i-1] + diff3[i])/5;
				} else {
					diff3Avg[i] = (diff3[i-2] + diff3[i-1] + diff3[i] + diff3[i+1] + diff3[i+2])/5;
				}
			}
		}
	}
	
	/**
	 * Only logs the given string at error level under TAG; nothing is computed or returned.
	 */
	public void getPeak(String data) {
		Log.e(TAG, "getPeak = " + data);
	}
}
