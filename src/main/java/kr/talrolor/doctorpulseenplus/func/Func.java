/*
 * Analyzes a sampled pulse-wave recording held as two parallel float series: beats are found where
 * the first series crosses a threshold upward, and the second series around each beat is sliced
 * and searched for points A to E. getResultData chains getPeakA, then getPeakB to getPeakE (which
 * take A and the B−A gap), getHealthIndex and getHealthType over each usable beat and averages the
 * results. getPeak collects one peak position per beat for getSDNN and getRMSSD_PNN50, and getLFHF
 * gives band-power logs from a range of the second series. getStressResult takes such variability
 * values and an age and returns banded scores, a stress value and two chart coordinates. The class
 * keeps no fields, so calls share nothing but their arguments; getPCAverage and checkPulseAverage
 * work on a moving window ending at macpaCnt.
 */
package kr.talrolor.doctorpulseenplus.func;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.talrolor.doctorpulseenplus.config.Config;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

public class Func {

	//펄스곡선 분석하기
	public static ArrayList<Float> getPulseAnalysis(ArrayList<Float> arrData2, int macpaCnt){
		
		// Finds the largest value of arrData2 among indices macpaCnt-970 through macpaCnt-501 and
		// copies the 325 samples from 25 before it to 299 after it, so the returned pulse starts
		// just ahead of its tallest point. macpaCnt must be at least 970 and the list must reach
		// maxcount+299. Because maxcount starts at 0 and only a strictly positive value replaces
		// it, the search window needs a positive sample for the copy to begin at a valid index.
		ArrayList<Float> arrData3 = new ArrayList<Float>();
		float maxdata22 = 0;
		int maxcount = 0;
		for(int i=macpaCnt-970 ; i<(macpaCnt-500) ; i++) {
			if(arrData2.get(i) > maxdata22) {
				maxdata22 = arrData2.get(i);
				maxcount = i;
			}
		}
		for(int i=maxcount-25  ; i<maxcount+300 ; i++) {
			arrData3.add(arrData2.get(i));
		}
		
		return arrData3;
	}
	
	//펄스곡선 피크 분석하기
	public static int getPeakA(ArrayList<Float> diff2OnePulse) {
		// Picks the index of the largest value among the first 50 samples; strict > keeps the
		// earliest of equal maxima, and if no sample is positive the result is 0. The list needs
		// at least 50 elements. The returned index is the reference A that getPeakB to getPeakE
		// offset from.
		int Peak_A = 0;
		float maxdata = 0;
		
		for(int i=0 ; i<50 ; i++) {
			if(diff2OnePulse.get(i) > maxdata) {
				Peak_A = i;
				maxdata = diff2OnePulse.get(i);
			}
		}
		
		return Peak_A;
	}
	
	public static int getPeakB(ArrayList<Float> diff2OnePulse, int peakA) {
		// B is the first index in peakA+10 to peakA+29 whose value rises above the previous one,
		// the first upturn after A; peakA+10 is returned when no rise occurs. For peakA = 12 the
		// scan covers 22 to 41.
		int Peak_B = peakA+10;

		for(int i=peakA+10 ; i<peakA+30 ; i++) {
			if(diff2OnePulse.get(i)-diff2OnePulse.get(i-1) > 0) {
				Peak_B = i;
				break;
			}
		}
		
		
		return Peak_B;
	}
	
	public static int getPeakC(ArrayList<Float> diff2OnePulse, int peakA, int b_a) {

		// Offsets depend on b_a, the B−A gap: 10 or less shifts them down by 5, 30 or more up by
		// 5, otherwise 25/50/40. C is first sought as the first falling step in [peakA+peak1,
		// peakA+peak2); if there is none, the largest value in the shorter range [peakA+peak1,
		// peakA+peak3) is used, and peakA+peak1 stays if nothing is positive. For b_a = 8 the
		// first scan is peakA+20 to +44 and the fallback +20 to +34.
		int peak1 = 25;
		int peak2 = 50;
		int peak3 = 40;
		
		if(b_a <= 10) {
			peak1 = 20;
			peak2 = 45;
			peak3 = 35;
		}else if(b_a >= 30) {
			peak1 = 30;
			peak2 = 55;
			peak3 = 45;
		}
		
		int Peak_C = peakA+peak1;
		
		for(int i=peakA+peak1 ; i<peakA+peak2 ; i++) {
			if(diff2OnePulse.get(i)-diff2OnePulse.get(i-1) < 0) {
				Peak_C = i;
				return Peak_C;
			}
		}

		float maxdata = 0;
		for(int i=peakA+peak1 ; i<peakA+peak3 ; i++) {
			if(diff2OnePulse.get(i) > maxdata) {
				Peak_C = i;
				maxdata = diff2OnePulse.get(i);
			}
		}
		
		return Peak_C;
	}
	
	public static int getPeakD(ArrayList<Float> diff2OnePulse, int peakA, int b_a) {
		// Same band shifting as getPeakC, but D is a valley: the first i whose value rises after a
		// step that did not rise, so i-1 is a local minimum and i is returned. The fallback
		// maximum search starts at peakA+25 whatever b_a is, and the default is peakA+25 too. For
		// b_a = 30 the valley scan is peakA+45 to +64 and the fallback +25 to +54.
		int peak1 = 40;
		int peak2 = 60;
		int peak3 = 50;
		
		if(b_a <= 10) {
			peak1 = 35;
			peak2 = 55;
			peak3 = 45;
		}else if(b_a >= 30) {
			peak1 = 45;
			peak2 = 65;
			peak3 = 55;
		}
		
		int Peak_D = peakA+25;
	
		for(int i=peakA+peak1 ; i<peakA+peak2 ; i++) {
			if(diff2OnePulse.get(i)-diff2OnePulse.get(i-1) > 0 && diff2OnePulse.get(i-1)-diff2OnePulse.get(i-2) <= 0) {
				Peak_D = i;
				return Peak_D;
			}
		}

		float maxdata = 0;
		for(int i=peakA+25 ; i<peakA+peak3 ; i++) {
			if(diff2OnePulse.get(i) > maxdata) {
				Peak_D = i;
				maxdata = diff2OnePulse.get(i);
			}
		}
		
		return Peak_D;
	}
	
	public static int getPeakE(ArrayList<Float> diff2OnePulse, int peakA, int b_a) {
		// E uses one window for both passes: the first falling step in [peakA+peak1, peakA+peak2),
		// otherwise the largest value in that same window. With the middle b_a band and peakA = 10
		// that is indices 60 to 84.
		int peak1 = 50;
		int peak2 = 75;
		
		if(b_a <= 10) {
			peak1 = 45;
			peak2 = 70;
		}else if(b_a >= 30) {
			peak1 = 55;
			peak2 = 80;
		}
		
		int Peak_E = peakA+peak1;

		for(int i=peakA+peak1 ; i<peakA+peak2 ; i++) {
			if(diff2OnePulse.get(i)-diff2OnePulse.get(i-1) < 0) {
				Peak_E = i;
				return Peak_E;
			}
		}

		float maxdata = 0;
		for(int i=peakA+peak1 ; i<peakA+peak2 ; i++) {
			if(diff2OnePulse.get(i) > maxdata) {
				Peak_E = i;
				maxdata = diff2OnePulse.get(i);
			}
		}
		
		return Peak_E;
	}
	
	/**
	 * Each of B, C, D and E is taken relative to A after subtracting Config.CKZERO from both,
	 * combined as b−c−d−e, shifted by 1.515 and divided by 0.023; the truncated result minus age
	 * is returned, clamped to −30…30. Example: ratios summing to −0.595 give 0.92/0.023 = 40, and
	 * for age 35 the method returns 5; a value 70 above age returns 30.
	 */
	public static int getHealthIndex(int peakA, int peakB, int peakC, int peakD, int peakE, int age, ArrayList<Float> diff2OnePulse) {
		//혈관나이
		float d = ((diff2OnePulse.get(peakB)-Config.CKZERO)/(diff2OnePulse.get(peakA)-Config.CKZERO)
					-(diff2OnePulse.get(peakC)-Config.CKZERO)/(diff2OnePulse.get(peakA)-Config.CKZERO)
					-(diff2OnePulse.get(peakD)-Config.CKZERO)/(diff2OnePulse.get(peakA)-Config.CKZERO)
					-(diff2OnePulse.get(peakE)-Config.CKZERO)/(diff2OnePulse.get(peakA)-Config.CKZERO)
					+1.515f)/0.023f;
		
		int vessel = (int)(d);
		vessel = (age-vessel)*-1;
		
		if(vessel < -30) {
			return -30;
		}else if(vessel > 30) {
			return 30;
		}else {
			return vessel;
		}
	}
	
	//나이를 이용하여 적당한 맥박수를 만들기
	public static float[] getPCPulse(int age) {
		// Returns {min, max} for the age bracket; each upper bound is inclusive, so age 20 gets
		// 64.01–98.50, age 45 gets 59.54–95.53, and any age above 60 gets the last pair.
		float[] pulse = new float[2];
		
		float min;
		float max;
		
		if(age <=20) {
			min = 64.01f;
			max = 98.50f;
		}else if(age <= 30) {
			min = 62.52f;
			max = 98.50f;
		}else if(age <= 40) {
			min = 61.03f;
			max = 97.01f;
		}else if(age <= 50) {
			min = 59.54f;
			max = 95.53f;
		}else if(age <= 60) {
			min = 58.06f;
			max = 94.04f;
		}else {
			min = 56.57f;
			max = 92.55f;
		}
		
		pulse[0] = min;
		pulse[1] = max;
		
		return pulse;
	}
	
	//혈관유형 구하기
	public static String getHealthType(ArrayList<Float> diff2OnePulse, int peakB, int peakC, int peakD) {
		String bloodform = "";
		// Both ratios are measured against B after removing Config.CKZERO and expressed as
		// percentages; sqrt of the square is the absolute value, so the sign of C or D relative to
		// B does not matter.
		float dange = (diff2OnePulse.get(peakD)-Config.CKZERO)/(diff2OnePulse.get(peakB)-Config.CKZERO)*100.0f;
		float dange2 = (diff2OnePulse.get(peakC)-Config.CKZERO)/(diff2OnePulse.get(peakB)-Config.CKZERO)*100.0f;
		dange = (float)Math.sqrt(dange*dange);
		dange2 = (float)Math.sqrt(dange2*dange2);
		
		// The D/B percentage picks the letter: up to 15 A, up to 50 B, up to 100 C or D split by
		// whether the C/B percentage is at most 50, up to 170 E, up to 288 F, above that G. dange
		// 80 with dange2 60 gives D. If dange is NaN every comparison fails and the empty string
		// is returned, which getResultData maps to type 0.
		if(dange <= 15){
			bloodform = "A";
		}else if(dange <= 50){
			bloodform = "B";
		}else if(dange <= 100){
			if(dange2 <= 50){
				bloodform = "C";
			}else{
				bloodform = "D";
			}
		}else if(dange <= 170){
			bloodform = "E";
		}else if(dange <= 288){
			bloodform = "F";
		}else if(dange > 288){
			bloodform = "G";
		}
		
		return bloodform;
	}
	
	//펄스곡선에 조건을 붙여 맥파여부 판단
	public static boolean checkPulseAverage(ArrayList<Float> diff1Avg, int macpaCnt, int prePulse) {
		// Accepts the window when 70% of the largest value in the last Config.SAMPLE_COUNT samples
		// before macpaCnt lies strictly between 100 and 3000, the same range getPCAverage uses to
		// decide whether to trust its own rate. macpaCnt must be at least SAMPLE_COUNT; a window
		// with no positive value gives 0 and fails.
		boolean chkFlag =true;
		
		float checkData = 0;
		//펄스 곡선 최대값 구하기
		for(int i=macpaCnt-Config.SAMPLE_COUNT ; i<macpaCnt ; i++) {
			if(diff1Avg.get(i) > checkData)
				checkData = diff1Avg.get(i);
		}
		
		checkData = (float)(checkData* 0.7);
		if(checkData > 100 && checkData < 3000) {
			chkFlag = true;
		}else {
			Log.e("", "33");
			chkFlag = false;
		}
		
		return chkFlag;
	}
	
	//맥박수 구하는 함수
	public static int getPCAverage(ArrayList<Float> diff1Avg, int macpaCnt, int check, int prePulse) {
		//맥박수 구하기
		float preAverage = 0;
		// Uses the same window and 70% threshold as checkPulseAverage. A beat is an upward
		// crossing: previous sample below cutData and current one at or above it.
		int cnt = 0;
		int onePulse = 0;
		int twoPulse = 1;
		float cutData = 0;
		
		//펄스 곡선 최대값 구하기
		for(int i=macpaCnt-Config.SAMPLE_COUNT ; i<macpaCnt ; i++) {
			if(diff1Avg.get(i) > cutData)
				cutData = diff1Avg.get(i);
		}
		
		cutData = (float)(cutData* 0.7);
		
		// The first crossing is onePulse and the second twoPulse; when the two are under 50
		// samples apart cnt is stepped back so the next crossing overwrites twoPulse, skipping
		// crossings that come too close. Crossings after the second are counted but not used.
		for(int i=macpaCnt-Config.SAMPLE_COUNT ; i<macpaCnt ; i++) {
			if(i > 0 && preAverage < cutData && diff1Avg.get(i) >= cutData) {
				if(cnt == 0) {
					onePulse = i;
				}else if(cnt == 1) {
					twoPulse = i;
					
					if((twoPulse-onePulse) < 50) {
						cnt--;
					}
				}
				cnt++;
			}
			preAverage = diff1Avg.get(i);
		}
		
		// 12000 is 60 × 200, turning the sample gap into beats per minute at 200 samples per
		// second, the rate getSDNN also uses; a gap of 150 samples gives 80. prePulse is returned
		// instead when the window fails the 100–3000 amplitude test, or the estimate exceeds twice
		// prePulse or falls below 40.
		int resultData = 12000/(twoPulse-onePulse);
		
		if(cutData > 100 && cutData < 3000) {
			if(resultData > prePulse*2 || resultData < 40) {
				return prePulse;
			}else {
				return resultData;
			}
		}else {
			return prePulse;
		}
	}
	
	//마지막 결과값을 반환하는 함수
	public static String[] getResultData (ArrayList<Float> diff1Avg, ArrayList<Float> diff2Avg, int age) {
		// Processes a whole recording. The threshold is 70% of the maximum over the first 1500
		// samples of the first series, so both lists must hold at least that many samples.
		float preAverage = 0;
		float cutData = 0;
		int preAverageCount = 0;
		int pulseCount = 0;
		int oneHealthIndex = 0;
		int totalHealthIndex = 0;
		int oneHealthType = 0;
		int totalHealthType = 0;
		
		//처음 1500개 구간의 최대값으로 기준값 구하기
		for(int i=0 ; i<1500 ; i++) {
			if(diff1Avg.get(i) > cutData)
				cutData = diff1Avg.get(i);
		}
		cutData = (float)(cutData* 0.7);
		Log.e("", "result cutData = "+cutData);
		int onePulseCount = 0;
		for(int i=0 ; i<diff1Avg.size() ; i++) {
			if(preAverage < cutData && diff1Avg.get(i) >= cutData) {
				//펄스 갯수 구하기
				if((i-preAverageCount) > 100) {
					preAverageCount = i;
					pulseCount++;
					
					// Beats with room on both sides are analyzed: the second series' maximum in
					// [i−50, i+100) anchors a 225-sample slice from 25 before it, and i < size−310
					// keeps the slice end, at most i+298, inside the list.
					if(i > 50 && i < (diff1Avg.size()-310)) {
						float maxdata = 0;
						int maxcount = 0;
						for(int j=i-50 ; j<i+100 ; j++) {
							if(diff2Avg.get(j) > maxdata) {
								maxdata = diff2Avg.get(j);
								maxcount = j;
							}
						}
						
						ArrayList<Float> arrData3 = new ArrayList<Float>();
						for(int k=maxcount-25  ; k<maxcount+200 ; k++) {
							arrData3.add(diff2Avg.get(k));
						}
						
						//곡선 분석하기
						int a = getPeakA(arrData3);
						// Each point after A is moved 3 samples earlier after detection, and the
						// shifted B is what gives b−a to the C, D and E searches. A is below 50
						// and the widest window ends at peakA+79, so every search stays inside the
						// 225-sample slice.
						int b = getPeakB(arrData3, a)-3;
						int c = getPeakC(arrData3, a, b-a)-3;
						int d = getPeakD(arrData3, a, b-a)-3;
						int e = getPeakE(arrData3, a, b-a)-3;
	
						//혈관나이와 혈관타입
						oneHealthIndex = getHealthIndex(a, b, c, d, e, age, arrData3);
						// A beat index outside −age…age is replaced by age itself in the sum
						// rather than dropped, so onePulseCount still counts that beat.
						if(oneHealthIndex >= (0-age) && oneHealthIndex <= age) {
							totalHealthIndex+=oneHealthIndex;
						}else{
							totalHealthIndex+=age;
						}
						
						String hType = getHealthType(arrData3, b, c, d);
						// Letters A to G map to 1 to 7; the empty string from getHealthType maps
						// to 0 and pulls the average down.
						oneHealthType = 0;
						if(hType.equals("A")) {
							oneHealthType = 1;
						}else if(hType.equals("B")) {
							oneHealthType = 2;
						}else if(hType.equals("C")) {
							oneHealthType = 3;
						}else if(hType.equals("D")) {
							oneHealthType = 4;
						}else if(hType.equals("E")) {
							oneHealthType = 5;
						}else if(hType.equals("F")) {
							oneHealthType = 6;
						}else if(hType.equals("G")) {
							oneHealthType = 7;
						}
						totalHealthType+=oneHealthType;
						onePulseCount++;
					}
				}
			}
			preAverage = diff1Avg.get(i);
		}
		
		//타입
		String resultHealthType = "A";
		// Integer division truncates the mean type: a total of 11 over 3 beats gives 3, that is
		// "C", and a mean of 0 leaves the default "A". onePulseCount must be nonzero here and in
		// the vessel-index average below.
		switch(totalHealthType/onePulseCount) {
		case 1:
			resultHealthType = "A";
			break;
		case 2:
			resultHealthType = "B";
			break;
		case 3:
			resultHealthType = "C";
			break;
		case 4:
			resultHealthType = "D";
			break;
		case 5:
			resultHealthType = "E";
			break;
		case 6:
			resultHealthType = "F";
			break;
		case 7:
			resultHealthType = "G";
			break;
		}
		
		String[] result = new String[3];
		// result[0] is the number of beats counted across the whole series, not a per-minute rate;
		// result[1] is the truncated mean index.
		result[0] = pulseCount+"";//맥박수
		result[1] = (totalHealthIndex/onePulseCount)+"";//혈관나이
		result[2] = resultHealthType;//혈관타입
		
		return result;
	}
	
	//LF/HF 주파수 분석
	public static float[] getLFHF(ArrayList<Float> diff2Avg, int init, int end) {
		float[] result = new float[4];
		// The buffers are fixed at 200000 entries, so end−init must not exceed that.
		long[] cs = new long[200000];
		long[] fhz1 = new long[200000];

		for (int i = 0; i < (end-init); i++) {
			// cos − sin lies within ±√2 and the cast to long truncates toward zero, so each cs
			// entry is −1, 0 or 1.
			cs[i] = (long) (Math.cos(2 * Math.PI * i / (end-init)) - Math.sin(2 * Math.PI * i / (end-init)));
			fhz1[i] = 0;
		}
		// Only every fifth bin i is computed, each from every fifth sample j; bins in between keep
		// 0. The basis index i·j mod N is formed in long so the product cannot overflow int, and
		// each bin ends as its absolute sum scaled by 1000/N.
		for (int i = 0; i < (end-init); i += 5) {
			for (int j = 0; j < (end-init); j += 5) {
				int csi = (int) ((long) i * j % (end-init));
				fhz1[i] = (long) ((diff2Avg.get(init+j)-Config.CKZERO) * cs[csi] + fhz1[i]);
			}
			fhz1[i] = (long) ((Math.sqrt(fhz1[i] * fhz1[i])) / (end-init) * 1000);
		}
		
		float LF = 0;
		float HF = 0;
		fhz1[0] = 0;
		//LF 값
		for (int i = 40; i < 150; i++) {
			LF += fhz1[i];
		}
		//HF 값
		for (int i = 150; i <= 400; i++) {
			HF += fhz1[i];
		}

		float lf_hf = 0;
		if (HF == 0 || LF == 0) {
			lf_hf = 0;
		} else {
			// −ln(LF/HF) equals ln(HF/LF): LF 200 and HF 400 give about 0.693. A zero band gives 0
			// here and in the matching log below.
			lf_hf = (float) -Math.log(LF / HF);
		}
		float lf_hf_Yellow_Max = lf_hf;
		lf_hf_Yellow_Max = lf_hf_Yellow_Max - 1;

		float logLF = 0;
		if (LF == 0) {
			logLF = 0;
		} else {
			logLF = (float) Math.log(LF);
		}

		float logHF = 0;
		if (HF == 0) {
			logHF = 0;
		} else {
			logHF = (float) Math.log(HF);
		}
		
		Log.e("", "lf_hf = "+lf_hf);
	
		// result[0] and result[3] hold the same ratio; result[1] and result[2] are ln LF and ln
		// HF.
		result[0] = lf_hf;
		result[1] = logLF;
		result[2] = logHF;
		result[3] = lf_hf;
		
		return result;
	}
	
	public static ArrayList<Float> getPeak(ArrayList<Float> diff1Avg, ArrayList<Float> diff2Avg) {
		// Uses the beat rules of getResultData but a fixed threshold of 600 on the first series.
		// For each analyzed beat the second series' maximum in [i−50, i+100) is found, then
		// searched again in [maxcount−25, maxcount+50), which can move to a higher value just
		// outside the first window; that index, as a float, is appended. The list holds sample
		// positions in beat order for getSDNN and getRMSSD_PNN50.
		ArrayList<Float> peakList = new ArrayList<Float>();
		float preAverage = 0;
		float cutData = 600;
		int preAverageCount = 0;
		
		for(int i=0 ; i<diff1Avg.size() ; i++) {
			if(preAverage < cutData && diff1Avg.get(i) >= cutData) {
				//펄스 갯수 구하기
				if((i-preAverageCount) > 100) {
					preAverageCount = i;
					
					if(i > 50 && i < (diff1Avg.size()-310)) {
						float maxdata = 0;
						int maxcount = 0;
						for(int j=i-50 ; j<i+100 ; j++) {
							if(diff2Avg.get(j) > maxdata) {
								maxdata = diff2Avg.get(j);
								maxcount = j;
							}
						}
						
						float maxdata1 = 0;
						int maxcount1 = 0;
						for(int j=maxcount-25 ; j<maxcount+50 ; j++) {
							if(diff2Avg.get(j) > maxdata1) {
								maxdata1 = diff2Avg.get(j);
								maxcount1 = j;
							}
						}
						
						peakList.add((float)maxcount1);
					}
				}
			}
			preAverage = diff1Avg.get(i);
		}
		
		return peakList;
	}
	
	/**
	 * Intervals between consecutive peaks stay in samples in sdannbpm. The result is the mean over
	 * all 15 blocks of each block's population standard deviation, so empty blocks add 0 but still
	 * count in the divisor: block deviations of 6 and 9 with the rest empty give 15/15 = 1.0.
	 * Fewer than two peaks give 0.
	 */
	public static float getSDNN(ArrayList<Float> peakList) {
		float[] atavg = new float[20];
		float[] atpcha = new float[20];
		float[] atavgpcha = new float[20];
		int[] at = new int[20];
		float bpmtotal = 0;
		float bpmnn = 0;
		
		float[] bpm = new float[peakList.size()];
		float[] sdannbpm = new float[peakList.size()];
		for(int i=0 ; i<(peakList.size()-1) ; i++) {
			// At 200 samples per second an interval of 150 samples is 0.75 s, giving 60/0.75 = 80
			// per minute.
			bpm[i]       = 60/((peakList.get(i+1) - peakList.get(i))/200);
			sdannbpm[i]  = peakList.get(i+1) - peakList.get(i);
			bpmtotal += bpm[i];
		}
		// Intervals are grouped by the position of the peak that starts them into 15 blocks of 2000
		// samples, and positions of 30000 or more are dropped.
		for(int i=0 ; i<peakList.size()-1 ; i++) {
			if( peakList.get(i) < 2000){
				at[0] += 1;
				atavg[0] += sdannbpm[i];
			}else if (peakList.get(i) < 4000){
				at[1] += 1;
				atavg[1] += sdannbpm[i];
			}else if (peakList.get(i) < 6000){
				at[2] += 1;
				atavg[2] += sdannbpm[i];
			}else if (peakList.get(i) < 8000){
				at[3] += 1;
				atavg[3] += sdannbpm[i];
			}else if (peakList.get(i) < 10000){
				at[4] += 1;
				atavg[4] += sdannbpm[i];
			}else if (peakList.get(i) < 12000){
				at[5] += 1;
				atavg[5] += sdannbpm[i];
			}else if (peakList.get(i) < 14000){
				at[6] += 1;
				atavg[6] += sdannbpm[i];
			}else if (peakList.get(i) < 16000){
				at[7] += 1;
				atavg[7] += sdannbpm[i];
			}else if (peakList.get(i) < 18000){
				at[8] += 1;
				atavg[8] += sdannbpm[i];
			}else if (peakList.get(i) < 20000){
				at[9] += 1;
				atavg[9] += sdannbpm[i];
			}else if (peakList.get(i) < 22000){
				at[10] += 1;
				atavg[10] += sdannbpm[i];
			}else if (peakList.get(i) < 24000){
				at[11] += 1;
				atavg[11] += sdannbpm[i];
			}else if (peakList.get(i) < 26000){
				at[12] += 1;
				atavg[12] += sdannbpm[i];
			}else if (peakList.get(i) < 28000){
				at[13] += 1;
				atavg[13] += sdannbpm[i];
			}else if (peakList.get(i) < 30000){
				at[14] += 1;
				atavg[14] += sdannbpm[i];
			}
			
		}
		// Each interval adds its squared deviation from its block's mean; the block count is at
		// least 1 here because the interval itself was counted in that block.
		for(int i=0 ; i<peakList.size()-1 ; i++) {
			if( peakList.get(i) < 2000){
				atpcha[0] += (sdannbpm[i]-(atavg[0]/at[0]))*(sdannbpm[i]-(atavg[0]/at[0]));
			}else if (peakList.get(i) < 4000){
				atpcha[1] += (sdannbpm[i]-(atavg[1]/at[1]))*(sdannbpm[i]-(atavg[1]/at[1]));
			}else if (peakList.get(i) < 6000){
				atpcha[2] += (sdannbpm[i]-(atavg[2]/at[2]))*(sdannbpm[i]-(atavg[2]/at[2]));
			}else if (peakList.get(i) < 8000){
				atpcha[3] += (sdannbpm[i]-(atavg[3]/at[3]))*(sdannbpm[i]-(atavg[3]/at[3]));
			}else if (peakList.get(i) < 10000){
				atpcha[4] += (sdannbpm[i]-(atavg[4]/at[4]))*(sdannbpm[i]-(atavg[4]/at[4]));
			}else if (peakList.get(i) < 12000){
				atpcha[5] += (sdannbpm[i]-(atavg[5]/at[5]))*(sdannbpm[i]-(atavg[5]/at[5]));
			}else if (peakList.get(i) < 14000){
				atpcha[6] += (sdannbpm[i]-(atavg[6]/at[6]))*(sdannbpm[i]-(atavg[6]/at[6]));
			}else if (peakList.get(i) < 16000){
				atpcha[7] += (sdannbpm[i]-(atavg[7]/at[7]))*(sdannbpm[i]-(atavg[7]/at[7]));
			}else if (peakList.get(i) < 18000){
				atpcha[8] += (sdannbpm[i]-(atavg[8]/at[8]))*(sdannbpm[i]-(atavg[8]/at[8]));
			}else if (peakList.get(i) < 20000){
				atpcha[9] += (sdannbpm[i]-(atavg[9]/at[9]))*(sdannbpm[i]-(atavg[9]/at[9]));
			}else if (peakList.get(i) < 22000){
				atpcha[10] += (sdannbpm[i]-(atavg[10]/at[10]))*(sdannbpm[i]-(atavg[10]/at[10]));
			}else if (peakList.get(i) < 24000){
				atpcha[11] += (sdannbpm[i]-(atavg[11]/at[11]))*(sdannbpm[i]-(atavg[11]/at[11]));
			}else if (peakList.get(i) < 26000){
				atpcha[12] += (sdannbpm[i]-(atavg[12]/at[12]))*(sdannbpm[i]-(atavg[12]/at[12]));
			}else if (peakList.get(i) < 28000){
				atpcha[13] += (sdannbpm[i]-(atavg[13]/at[13]))*(sdannbpm[i]-(atavg[13]/at[13]));
			}else if (peakList.get(i) < 30000){
				atpcha[14] += (sdannbpm[i]-(atavg[14]/at[14]))*(sdannbpm[i]-(atavg[14]/at[14]));
			}
			
		}
		
		for(int i =0;i<15;i++){
			if(at[i] == 0){
				atavgpcha[i] = 0;
			}else{
				atavgpcha[i] = (float) Math.sqrt(atpcha[i]/at[i]); // 표준편차
			}
			bpmnn += atavgpcha[i];
		}
		

		float sdnn = bpmnn / 15;//sdnn
		
		return sdnn;
	}
	
	/**
	 * Intervals become milliseconds by ×5, one sample being 5 ms at 200 per second. The last i is
	 * skipped because rmspcha[n−1] is never filled. Both RMSSD and the pNN50 share divide by
	 * rmscnt, the interval count n−1. Example: intervals of 160, 170 and 160 samples become 800,
	 * 850 and 800 ms, differences 50 and 50, RMSSD √(5000/3) ≈ 40.8, returned as its natural log ≈
	 * 3.71, and pNN50 = 2/3 × 100 ≈ 66.7.
	 */
	public static float[] getRMSSD_PNN50(ArrayList<Float> peakList) {
		float[] result = new float[2];
		
		float rmspcha0 = 0;
		int rmscnt = 0;//rmssd를 하기 위한 카운트
		ArrayList<Float> nn50cha = new ArrayList<Float>();
		float nn50 = 0;
		
		float[] rmspcha = new float[peakList.size()];
		for(int i=0 ; i<(peakList.size()-1) ; i++) {
			rmspcha[i]  = (peakList.get(i+1)-peakList.get(i))*5;
			rmscnt++;
		}
		
		//rmssd
		for(int i=0 ; i<(peakList.size()-1) ; i++) {
			if(i == (peakList.size()-2)) {
				
			}else {
				rmspcha0 += (rmspcha[i+1]-rmspcha[i])*(rmspcha[i+1]-rmspcha[i]);
				nn50cha.add(i, (float)Math.sqrt((rmspcha[i+1]-rmspcha[i])*(rmspcha[i+1]-rmspcha[i])));
			}
		}
		
		float rmssd  = (float) Math.sqrt(rmspcha0/rmscnt);
		float r_rmssd = 0;
		// The log is taken only for a nonzero RMSSD; zero stays 0.
		if(rmssd == 0) {
			r_rmssd = 0;
		}else {
			r_rmssd = (float)Math.log(rmssd);
		}
		float rmssd_Yellow_Max = r_rmssd;
		rmssd_Yellow_Max = rmssd_Yellow_Max - 1;
		
		//pnn50
		for(int i=0 ; i<rmscnt-1 ; i++) {
			// A difference of exactly 50 ms counts toward pNN50.
			if(nn50cha.get(i) >= 50) {
				nn50+=1;
			}
		}
		
		float pnn50 = (nn50/rmscnt)*100;
		float pnn50_Yellow_Max = pnn50;
		pnn50_Yellow_Max = pnn50_Yellow_Max - 5;

		result[0] = r_rmssd;
		result[1] = pnn50;
		
		return result;
	}
	
	//스트레스 분석
	public static StressResultObject getStressResult(int age, float sdnn, float lnrmssd, float pnn50, float loglfrf, float loghf, float loglf) {
		
		// Each metric follows one pattern: an age bracket supplies a reference maximum, the value
		// becomes a percentage of it, percentages above 100 fold back (120 becomes 80), and a
		// piecewise line turns that into a score of about 20 at a bracket cutoff, falling slowly
		// above it and rising steeply below it, so a higher percentage means a lower score. max
		// and min are shared by every section, so each section's display strings are set before
		// the next one overwrites them.
		StressResultObject stRObj = new StressResultObject();

		float max = 0;
		float min = 0;
		float sdnnk = 0;
		
		if (age < 20) { // 20세 미만
			float sdnnck =  sdnn / 112.17f * 100;
			if(sdnnck > 100) {
				sdnnck = 100 - (sdnnck-100);
			}
			if(sdnnck >= 37.8) {
				sdnnk = 20f - 0.32f * (sdnnck - 37.8f);
			}else {
				sdnnk = 20.1f + 2.11f * (37.7f - sdnnck);
			}
			max = 112.17f;
			min = 42.42f;
		} else if (age < 30) { // 20대
			float sdnnck =  sdnn / 106.54f * 100;
			if(sdnnck > 100) {
				sdnnck = 100 - (sdnnck-100);
			}
			// For age 25 an SDNN of 53.27 is 50% of 106.54, giving 20 − 0.30 × (50 − 34.53) ≈
			// 15.36; an SDNN of 20 is about 18.8% and gives about 56.5.
			if(sdnnck >= 34.53) {
				sdnnk = 20f - 0.30f * (sdnnck - 34.53f);
			}else {
				sdnnk = 20.1f + 2.31f * (34.52f - sdnnck);
			}
			max = 106.54f;
			min = 36.79f;
		} else if (age < 40) { // 30대
			float sdnnck =  sdnn / 100.91f * 100;
			if(sdnnck > 100) {
				sdnnck = 100 - (sdnnck-100);
			}
			if(sdnnck >= 30.87) {
				sdnnk = 20f - 0.28f * (sdnnck - 30.87f);
			}else {
				sdnnk = 20.1f + 2.58f * (30.86f - sdnnck);
			}
			max = 100.91f;
			min = 31.16f;
		} else if (age < 50) { // 40대
			float sdnnck =  sdnn / 95.28f * 100;
			if(sdnnck > 100) {
				sdnnck = 100 - (sdnnck-100);
			}
			if(sdnnck >= 26.77) {
				sdnnk = 20f - 0.27f * (sdnnck - 26.77f);
			}else {
				sdnnk = 20.1f + 2.98f * (26.76f - sdnnck);
			}
			max = 95.28f;
			min = 25.53f;
		} else if (age < 60) { // 50대
			float sdnnck =  sdnn / 89.65f * 100;
			if(sdnnck > 100) {
				sdnnck = 100 - (sdnnck-100);
			}
			if(sdnnck >= 22.19) {
				sdnnk = 20f - 0.25f * (sdnnck - 22.19f);
			}else {
				sdnnk = 20.1f + 3.6f * (22.18f - sdnnck);
			}
			max = 89.65f;
			min = 19.9f;
		} else { // 60세 이상
			float sdnnck =  sdnn / 84.01f * 100;
			if(sdnnck > 100) {
				sdnnck = 100 - (sdnnck-100);
			}
			if(sdnnck >= 16.97) {
				sdnnk = 20f - 0.24f * (sdnnck - 16.97f);
			}else {
				sdnnk = 20.1f + 4.71f * (16.96f - sdnnck);
			}
			max = 84.01f;
			min = 14.26f;
		}
		stRObj.sdnnValue = String.format("%.1f", sdnn);
		// SDNN bounds are cast to int before display, 112 and 42 for under 20, while the later
		// metrics keep their decimals.
		stRObj.sdnnMax = (int)max+"";
		stRObj.sdnnMin = (int)min+"";

		float rmssdk = 0;
		if (age < 20) { // 20세 미만
			// lnrmssd is the natural-log value from getRMSSD_PNN50, so its references are on that
			// log scale.
			float rmssdck =  lnrmssd / 4.56f * 100;
			if(rmssdck > 100) {
				rmssdck = 100 - (rmssdck-100);
			}
			if(rmssdck >= 67.1) {
				rmssdk = 20f - 0.6f * (rmssdck - 67.1f);
			}else {
				rmssdk = 20.1f + 1.19f * (67.0f - rmssdck);
			}
			max = 4.56f;
			min = 3.06f;
		} else if (age < 30) { // 20대
			float rmssdck =  lnrmssd / 4.44f * 100;
			if(rmssdck > 100) {
				rmssdck = 100 - (rmssdck-100);
			}
			if(rmssdck >= 65.99) {
				rmssdk = 20f - 0.58f * (rmssdck - 65.99f);
			}else {
				rmssdk = 20.1f + 1.21f * (65.98f - rmssdck);
			}
			max = 4.44f;
			min = 2.93f;
		} else if (age < 40) { // 30대
			float rmssdck =  lnrmssd / 4.31f * 100;
			if(rmssdck > 100) {
				rmssdck = 100 - (rmssdck-100);
			}
			if(rmssdck >= 64.96) {
				rmssdk = 20f - 0.57f * (rmssdck - 64.96f);
			}else {
				rmssdk = 20.1f + 1.23f * (64.95f - rmssdck);
			}
			max = 4.31f;
			min = 2.8f;
		} else if (age < 50) { // 40대
			float rmssdck =  lnrmssd / 4.18f * 100;
			if(rmssdck > 100) {
				rmssdck = 100 - (rmssdck-100);
			}
			if(rmssdck >= 64.11) {
				rmssdk = 20f - 0.55f * (rmssdck - 64.11f);
			}else {
				rmssdk = 20.1f + 1.24f * (64.1f - rmssdck);
			}
			max = 4.18f;
			min = 2.68f;
		} else if (age < 60) { // 50대
			float rmssdck =  lnrmssd / 4.05f * 100;
			if(rmssdck > 100) {
				rmssdck = 100 - (rmssdck-100);
			}
			if(rmssdck >= 62.96) {
				rmssdk = 20f - 0.53f * (rmssdck - 62.96f);
			}else {
				rmssdk = 20.1f + 1.26f * (62.95f - rmssdck);
			}
			max = 4.05f;
			min = 2.55f;
		} else if (age >= 60) { // 60세 이상
			float rmssdck =  lnrmssd / 3.93f * 100;
			if(rmssdck > 100) {
				rmssdck = 100 - (rmssdck-100);
			}
			if(rmssdck >= 61.57) {
				rmssdk = 20f - 0.52f * (rmssdck - 61.57f);
			}else {
				rmssdk = 20.1f + 1.29f * (61.56f - rmssdck);
			}
			max = 3.93f;
			min = 2.42f;
		}

		stRObj.rmssdValue = String.format("%.1f", lnrmssd);
		stRObj.rmssdMax = max+"";
		stRObj.rmssdMin = min+"";

		float pnn50k = 0;
		// pNN50 uses four brackets, the last covering every age from 40 up.
		if (age < 20) { // 20세 미만
			float pnn50ck =  pnn50 / 38.0f * 100;
			if(pnn50ck > 100) {
				pnn50ck = 100 - (pnn50ck-100);
			}
			if(pnn50ck >= 31.6) {
				pnn50k = 20f - 0.29f * (pnn50ck - 31.6f);
			}else {
				pnn50k = 20.1f + 2.53f * (31.5f - pnn50ck);
			}
			max = 38.0f;
			min = 12.0f;
		} else if (age < 30) { // 20대
			float pnn50ck =  pnn50 / 41.0f * 100;
			if(pnn50ck > 100) {
				pnn50ck = 100 - (pnn50ck-100);
			}
			if(pnn50ck >= 12.19) {
				pnn50k = 20f - 0.22f * (pnn50ck - 12.19f);
			}else {
				pnn50k = 20.1f + 6.39f * (12.18f - pnn50ck);
			}
			max = 41.0f;
			min = 5.0f;
		} else if (age < 40) { // 30대
			float pnn50ck =  pnn50 / 22.0f * 100;
			if(pnn50ck > 100) {
				pnn50ck = 100 - (pnn50ck-100);
			}
			if(pnn50ck >= 18.18) {
				pnn50k = 20f - 0.24f * (pnn50ck - 18.18f);
			}else {
				pnn50k = 20.1f + 4.39f * (18.17f - pnn50ck);
			}
			max = 22.0f;
			min = 4.0f;
		} else if (age >= 40) { // 40세 이상
			float pnn50ck =  pnn50 / 19.0f * 100;
			if(pnn50ck > 100) {
				pnn50ck = 100 - (pnn50ck-100);
			}
			if(pnn50ck >= 5.26) {
				pnn50k = 20f - 0.21f * (pnn50ck - 5.26f);
			}else {
				pnn50k = 20.1f + 15.21f * (5.25f - pnn50ck);
			}
			max = 19.0f;
			min = 1.0f;
		}
		stRObj.pnn50Value = String.format("%.1f", pnn50);
		stRObj.pnn50Max = max+"";
		stRObj.pnn50Min = min+"";

		float lfhfk = 0;
		if (age < 30) { // 30세 미만
			// ((x−min)/2+min)/((max−min)/2+min) reduces to (x+min)/(max+min) with the bracket's
			// bounds; for age under 30 an input of 0.5 gives 0.7/2.19 ≈ 32%, scoring 20 − 0.24 ×
			// 13.7 ≈ 16.7.
			float lfhfck =  ((loglfrf - 0.20f) / 2.0f + 0.20f) / ((1.99f - 0.20f) / 2.0f + 0.20f) * 100;
			if(lfhfck > 100) {
				lfhfck = 100 - (lfhfck-100);
			}
			if(lfhfck >= 18.3) {
				lfhfk = 20f - 0.24f * (lfhfck - 18.3f);
			}else {
				lfhfk = 20.1f + 4.39f * (18.2f - lfhfck);
			}
			max = 1.99f;
			min = 0.20f;
		} else if (age < 40) { // 30대
			float lfhfck =  ((loglfrf - 0.41f) / 2.0f + 0.41f) / ((2.21f - 0.41f) / 2.0f + 0.41f) * 100;
			if(lfhfck > 100) {
				lfhfck = 100 - (lfhfck-100);
			}
			if(lfhfck >= 31.3) {
				lfhfk = 20f - 0.29f * (lfhfck - 31.3f);
			}else {
				lfhfk = 20.1f + 2.56f * (31.2f - lfhfck);
			}
			max = 2.21f;
			min = 0.41f;
		} else if (age < 50) { // 40대
			float lfhfck =  ((loglfrf - 0.63f) / 2.0f + 0.63f) / ((2.24f - 0.63f) / 2.0f + 0.63f) * 100;
			if(lfhfck > 100) {
				lfhfck = 100 - (lfhfck-100);
			}
			if(lfhfck >= 41.3) {
				lfhfk = 20f - 0.41f * (lfhfck - 41.3f);
			}else {
				lfhfk = 20.1f + 1.93f * (41.2f - lfhfck);
			}
			max = 2.24f;
			min = 0.63f;
		} else if (age >= 50) { // 50대 이상
			float lfhfck =  ((loglfrf - 0.84f) / 2.0f + 0.84f) / ((2.64f - 0.84f) / 2.0f + 0.84f) * 100;
			if(lfhfck > 100) {
				lfhfck = 100 - (lfhfck-100);
			}
			if(lfhfck >= 48.3) {
				lfhfk = 20f - 0.38f * (lfhfck - 48.3f);
			}else {
				lfhfk = 20.1f + 1.65f * (48.2f - lfhfck);
			}
			max = 2.64f;
			min = 0.84f;
		}

		stRObj.lfhfValue = String.format("%.1f", loglfrf);
		stRObj.lfhfMax = max+"";
		stRObj.lfhfMin = min+"";

		// The log HF and log LF scores set no display bounds; they feed only the four composite
		// indices below.
		float loghfk = 0;
		if (age < 30) { // 30세 미만
			float loghfck =  loghf / 7.79f * 100;
			if(loghfck > 100) {
				loghfck = 100 - (loghfck-100);
			}
			if(loghfck >= 58.4) {
				loghfk = 20f - 0.48f * (loghfck - 58.4f);
			}else {
				loghfk = 20.1f + 1.36f * (58.3f - loghfck);
			}
		} else if (age < 40) { // 30대
			float loghfck =  loghf / 7.42f * 100;
			if(loghfck > 100) {
				loghfck = 100 - (loghfck-100);
			}
			if(loghfck >= 56.5) {
				loghfk = 20f - 0.45f * (loghfck - 56.5f);
			}else {
				loghfk = 20.1f + 1.41f * (56.4f - loghfck);
			}
		} else if (age < 50) { // 40대
			float loghfck =  loghf / 7.05f * 100;
			if(loghfck > 100) {
				loghfck = 100 - (loghfck-100);
			}
			if(loghfck >= 54.2) {
				loghfk = 20f - 0.43f * (loghfck - 54.2f);
			}else {
				loghfk = 20.1f + 1.47f * (54.1f - loghfck);
			}
		} else if (age >= 50) { // 50대 이상
			float loghfck =  loghf / 6.68f * 100;
			if(loghfck > 100) {
				loghfck = 100 - (loghfck-100);
			}
			if(loghfck >= 51.6) {
				loghfk = 20f - 0.41f * (loghfck - 51.6f);
			}else {
				loghfk = 20.1f + 1.55f * (51.5f - loghfck);
			}
		}
		

		float loglfk = 0;
		if (age < 30) { // 30세 미만
			float loglfck =  loglf / 6.24f * 100;
			if(loglfck > 100) {
				loglfck = 100 - (loglfck-100);
			}
			if(loglfck >= 67.0) {
				loglfk = 20f - 0.6f * (loglfck - 67.0f);
			}else {
				loglfk = 20.1f + 1.19f * (66.9f - loglfck);
			}
		} else if (age < 40) { // 30대
			float loglfck =  loglf / 6.08f * 100;
			if(loglfck > 100) {
				loglfck = 100 - (loglfck-100);
			}
			if(loglfck >= 66.1) {
				loglfk = 20f - 0.58f * (loglfck - 66.1f);
			}else {
				loglfk = 20.1f + 1.21f * (66.0f - loglfck);
			}
		} else if (age < 50) { // 40대
			float loglfck =  loglf / 5.93f * 100;
			if(loglfck > 100) {
				loglfck = 100 - (loglfck-100);
			}
			if(loglfck >= 65.30) {
				loglfk = 20f - 0.57f * (loglfck - 65.30f);
			}else {
				loglfk = 20.1f + 1.22f * (65.2f - loglfck);
			}
		} else if (age >= 50) { // 50대 이상
			float loglfck =  loglf / 5.77f * 100;
			if(loglfck > 100) {
				loglfck = 100 - (loglfck-100);
			}
			if(loglfck >= 64.3) {
				loglfk = 20f - 0.56f * (loglfck - 64.3f);
			}else {
				loglfk = 20.1f + 1.24f * (64.2f - loglfck);
			}
		}
		// Negated, so 100f − loglfk below adds the LF score to 100 while a bare loglfk subtracts
		// it.
		loglfk = -loglfk;

		// 최종 stress 값
		float stressjisu = 0.2f * sdnnk + 0.2f * rmssdk + 0.2f * pnn50k + 0.4f * lfhfk;
		stRObj.stressValue = (int)stressjisu+"";

		// 최종 심장 감성지능 값
		float passive = (100f-loghfk+(100f-loglfk)+lfhfk+sdnnk+pnn50k)/5f;
		float excitable = (100f-loglfk+loghfk+(100f-lfhfk)+rmssdk+(100f-pnn50k))/5f;
		float pessimistic = (100f-loghfk+loglfk+lfhfk+sdnnk+rmssdk+pnn50k)/6f; 
		float anxious = (100f-loglfk+loghfk+(100f-lfhfk)+sdnnk+rmssdk+pnn50k)/6f; 
		// sim_x is (excitable + anxious − passive − pessimistic)/4 and sim_y is (passive +
		// excitable − pessimistic − anxious)/4; both are mapped as 90 + 5 × sim, so 0 becomes 90.
		float sim_x = 0.25f*excitable+0.25f*anxious-(0.25f*passive+0.25f*pessimistic);
		float sim_y = (0.25f*passive+0.25f*excitable)-(0.25f*pessimistic + 0.25f*anxious);
		Log.d("Accumulated Stress Result", "HRV_X : " + sim_x);
		Log.d("Accumulated Stress Result", "HRV_Y : " + sim_y);
		float hrv_X= 90 + 5 * sim_x;
		float hrv_Y= 90 + 5 * sim_y;
		
		stRObj.hrvX = hrv_X+"";
		stRObj.hrvY = hrv_Y+"";
		stRObj.passive = passive+"";
		stRObj.excitable = excitable+"";
		stRObj.pessimistic = pessimistic+"";
		stRObj.anxious = anxious+"";

		// The bands are only logged; a value above 100 logs nothing.
		if (stressjisu <= 20) {
			Log.d("정상", "정상");
		} else if (stressjisu <= 40) {
			Log.d("일시적스트레스", "일시적스트레스");
		} else if (stressjisu <= 60) {
			Log.d("초기스트레스", "초기스트레스");
		} else if (stressjisu <= 70) {
			Log.d("반복적스트레스", "반복적스트레스");
		} else if (stressjisu <= 100) {
			Log.d("만성스트레스", "만성스트레스");
		}

		Log.e("Stress Result", "Obj = " + stRObj.stressValue + " / " + stRObj.hrvX + " / " + stRObj.hrvY + "\n" 
				+ "SDNN = " + stRObj.sdnnValue + " / " + stRObj.sdnnMax + " / " + stRObj.sdnnMin + "\n"
				+ "RMSSD = " + stRObj.rmssdValue + " / " + stRObj.rmssdMax + " / " + stRObj.rmssdMin + "\n"
				+ "PNN50 = " + stRObj.pnn50Value + " / " + stRObj.pnn50Max + " / " + stRObj.pnn50Min + "\n"
				+ "LF/HF = " + stRObj.lfhfValue + " / " + stRObj.lfhfMax + " / " + stRObj.lfhfMin);
		
		return stRObj;
	}
	
	/**
	* Calculates Shannon Entropy.
	* @param values List of values
	*/
	public static Double calculateShannonEntropy(List<String> values) {
		// Counts occurrences of each string, then sums −p·log2 p over the distinct values and
		// scales by 10: ["a","a","b","b"] gives 1 bit, returned as 10.0, and an empty list returns
		// 0.0.
		Map<String,Integer> map = new HashMap<String,Integer>();
		for(String sequence: values) {
			if (!map.containsKey(sequence)) {
				map.put(sequence, 0);
			}
			map.put(sequence, map.get(sequence) + 1);
		}
		Double result = 0.0;
			for (String sequence: map.keySet()) {
				Double frequency = (double) map.get(sequence) / values.size();
				result -= frequency * (Math.log(frequency) / Math.log(2));
		}
		return result*10;
	}
	
	/**
	 * Formats the current moment in the device's default time zone as a four-digit year, then
	 * two-digit month and day.
	 */
	public static String getDate(){
		// 현재 날짜
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		Date currentTime = new Date(); 
		String dTime = formatter.format ( currentTime );
		
		return dTime;
	}
}
