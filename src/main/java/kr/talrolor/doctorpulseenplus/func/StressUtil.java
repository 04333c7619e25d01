/*
 * Computes heart-rate-variability measures from a signal sampled at 200 per second and turns them
 * into a stress result. getPeak finds beat positions as sample indices from two derived series;
 * getSDNN and getRMSSD_PNN50 turn those positions into interval statistics, and getLFHF scans a
 * window of diff2Avg for low- and high-band energy. getStressResult takes an age and these
 * numbers, scores each against age-banded reference values and fills a StressResultObject with
 * strings. The class has no fields, so the methods share no state, and the only ordering is that
 * peaks must exist before the interval statistics.
 */
package kr.talrolor.doctorpulseenplus.func;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.talrolor.doctorpulseenplus.config.Config;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

/**
 * Holds no fields, so one instance can serve any number of measurements; each method depends only
 * on its arguments, plus Config.CKZERO and the clock.
 */
public class StressUtil {
	
	
	/**
	 * Runs a coarse transform over diff2Avg[init, end), using a cos-minus-sin kernel and every
	 * fifth bin and sample, then sums two bin bands. It returns {ln(hf/lf), ln lf, ln hf,
	 * ln(hf/lf)}, and any term whose band sum is zero becomes 0. If end <= init no loop runs and
	 * all four results are 0.
	 */
	public float[] getLFHF(ArrayList<Float> diff2Avg, int init, int end) {
		
		float lf_hf = 0; // LF/HF 값
		float loglf = 0; // LOG LF 값
		float loghf = 0; // LOG HF 값
		float lf_hf_Yellow_Max = 0; // LF/HF 정상 범위 위의
		float lf = 0;
		float hf = 0;
		float loglfrf = 0;
		float out[]=new float[4];
		
		// Both tables are indexed up to end - init - 1, so the window may hold at most 200000
		// samples; bins past the window stay at Java's default 0.
		long cs[] = new long[200000];
		long fhz1[] = new long[200000];
		double omega = 0;
		
		for (int m = 0; m < (end - init); m++) {
			omega = 2 * Math.PI * m / (end - init);
			// The cast truncates toward zero, and cos - sin lies within about ±1.41, so each
			// kernel entry is -1, 0 or 1.
			cs[m] = (long) (Math.cos(omega) - Math.sin(omega));
			fhz1[m] = 0;
			
		}
		long a = 0;
		// Only bins and samples whose index is a multiple of 5 are computed; every other bin keeps
		// 0 and adds nothing to the band sums.
		for (int i = 0; i < (end - init); i += 5) {
			for (int j = 0; j < (end - init); j += 5) {
				// The kernel index wraps i*j modulo the window length, which keeps it inside cs;
				// i*j is computed in long so it cannot overflow int.
				a = (((long) i * j) % (end - init));
				// 누적은 float로 계산한 뒤 long으로 자름
				fhz1[i] = (long) ((diff2Avg.get(init + j) - Config.CKZERO) * cs[(int) a] + fhz1[i]);
			}
			// sqrt of the square is the bin's absolute value, which is then scaled by 1000 /
			// window length. For example, a sum of -500 over 1000 samples gives 500.
			fhz1[i] = (long) ((Math.sqrt(fhz1[i] * fhz1[i])) / (end - init) * 1000);
		}
		// Bin 0 is cleared, although the bands summed below start at 40 and never read it.
		fhz1[0] = 0;
		// Low band is bins 40 to 145 (22 computed bins) and high band is bins 150 to 400 (51
		// computed bins), both inclusive of their computed ends.
		for (int u = 40; u < 150; u++)
			lf += fhz1[u];
		for (int u = 150; u <= 400;u++)
			hf += fhz1[u];
		// Negating ln(lf/hf) gives ln(hf/lf): for lf = 200 and hf = 100 the result is -ln 2, about
		// -0.69.
		lf_hf = (hf == 0 || lf == 0) ? 0 : -(float) Math.log(lf / hf);
		lf_hf_Yellow_Max = lf_hf - 1;
		loglf = (lf == 0) ? 0 : (float) Math.log(lf);
		loghf = (hf == 0) ? 0 : (float) Math.log(hf);
		loglfrf=lf_hf;
		// Slots 0 and 3 always hold the same value.
		out[0]=lf_hf;
		out[1]=loglf;
		out[2]=loghf;
		out[3]=loglfrf;
		return out;
	}
	
	
	/**
	 * Returns the indices of beat peaks, stored as floats. A peak is located by an upward crossing
	 * of 600 in diff1Avg, then found as the maximum of diff2Avg near that crossing. diff2Avg must
	 * be at least as long as diff1Avg.
	 */
	public ArrayList<Float> getPeak(ArrayList<Float> diff1Avg, ArrayList<Float> diff2Avg) {
		ArrayList<Float> peakList = new ArrayList<Float>();
		
		float preAverage = 0;
		float max;
		int maxCount = 0;
		// Starts at 0, so the first crossing can only be accepted past index 100.
		int preAverageCount = 0;
		float cutData=600;
		float maxFlag;
		for (int i = 0; i < diff1Avg.size(); i++) {
			// A candidate is an upward crossing of 600 in diff1Avg more than 100 samples after the
			// previous candidate, so one beat yields at most one peak.
			if (preAverage < cutData && diff1Avg.get(i) >= cutData
					&& i - preAverageCount > 100) {
				// Recorded before the bounds check, so a crossing too near either end yields no
				// peak but still blocks the next 100 samples.
				preAverageCount = i;
				
				// PQRS 검출 부분
				if (i > 50 && i < diff1Avg.size() - 310) {
					max = 0;
					maxCount = 0;
					// Coarse search over 50 samples before to 99 after the crossing. Strict >
					// keeps the earliest of equal maxima, and the i > 50 and size - 310 limits
					// keep this window and the next inside the list.
					for (int j = i - 50; j < i + 100; j++) {
						if (diff2Avg.get(j) > max) {
							max = diff2Avg.get(j);
							maxCount = j;
						}
					}
					maxFlag = 0;
					int maxIndex = 0;
					// Second search around the coarse maximum, 25 before to 49 after, again
					// keeping the earliest of equal values; its index is the peak.
					for (int j = maxCount - 25; j < maxCount + 50; j++) {
						if (diff2Avg.get(j) > maxFlag) {
							maxFlag = diff2Avg.get(j);
							maxIndex = j;
						}
					}

					peakList.add((float) maxIndex);
				}
			}
			// Stores the current sample for the next iteration's crossing test, whether or not a
			// peak was taken.
			preAverage = diff1Avg.get(i);
		}
		
		return peakList;
	}
	
	
	
	
	/**
	 * Returns the mean over fifteen 10-second segments of each segment's population standard
	 * deviation of beat intervals, in samples (5 ms each at 200 per second). With fewer than two
	 * peaks no interval exists and the result is 0.
	 */
	public float getSDNN(ArrayList<Float> peakList) 
	
	{
		float[] atavg = new float[20];
		float[] atpcha = new float[20];
		float[] atavgpcha = new float[20];
		int[] at = new int[20];
		float bpmnn = 0;
		float sdnn = 0;
		// BPM SDNN관련부분
		float[] bpm = new float[peakList.size()];
		float[] sdannbpm = new float[peakList.size()];
		float bpmtotal = 0;

		for (int i = 0; i < peakList.size() - 1; i++) {
			// 200 samples per second makes this 12000 / interval: 160 samples is 0.8 s, or 75
			// beats per minute.
			bpm[i] = 60 / ((peakList.get(i + 1) - peakList.get(i)) / 200);
			// Interval in samples from this peak to the next; this, not bpm, feeds the deviation
			// below.
			sdannbpm[i] = peakList.get(i + 1) - peakList.get(i);
			bpmtotal += bpm[i];
		}
		// Intervals fall into 15 buckets of 2000 samples each, 10 s at 200 per second, by the peak
		// that starts them; the last peak starts none. Peaks at 30000 or later are ignored by both
		// passes.
		for (int i = 0; i < (peakList.size() - 1); i++) {
			if (peakList.get(i) < 2000) {
				at[0]++;
				atavg[0] += sdannbpm[i];
			} else if (peakList.get(i) < 4000) {
				at[1]++;
				atavg[1] += sdannbpm[i];
			} else if (peakList.get(i) < 6000) {
				at[2]++;
				atavg[2] += sdannbpm[i];
			} else if (peakList.get(i) < 8000) {
				at[3]++;
				atavg[3] += sdannbpm[i];
			} else if (peakList.get(i) < 10000) {
				at[4]++;
				atavg[4] += sdannbpm[i];
			} else if (peakList.get(i) < 12000) {
				at[5]++;
				atavg[5] += sdannbpm[i];
			} else if (peakList.get(i) < 14000) {
				at[6]++;
				atavg[6] += sdannbpm[i];
			} else if (peakList.get(i) < 16000) {
				at[7]++;
				atavg[7] += sdannbpm[i];
			} else if (peakList.get(i) < 18000) {
				at[8]++;
				atavg[8] += sdannbpm[i];
			} else if (peakList.get(i) < 20000) {
				at[9]++;
				atavg[9] += sdannbpm[i];
			} else if (peakList.get(i) < 22000) {
				at[10]++;
				atavg[10] += sdannbpm[i];
			} else if (peakList.get(i) < 24000) {
				at[11]++;
				atavg[11] += sdannbpm[i];
			} else if (peakList.get(i) < 26000) {
				at[12]++;
				atavg[12] += sdannbpm[i];
			} else if (peakList.get(i) < 28000) {
				at[13]++;
				atavg[13] += sdannbpm[i];
			} else if (peakList.get(i) < 30000) {
				at[14]++;
				atavg[14] += sdannbpm[i];
			}
		}
		// Second pass: the squared deviation of each interval from its segment mean, which needs
		// the sums and counts of the first pass to be complete.
		for (int i = 0; i < (peakList.size() - 1); i++) {
			if (peakList.get(i) < 2000) {
				// Each divisor is nonzero here, because any peak reaching this branch was counted
				// in the same bucket by the first pass.
				atpcha[0] += (sdannbpm[i] - atavg[0] / at[0]) * (sdannbpm[i] - atavg[0] / at[0]);
			} else if (peakList.get(i) < 4000) {
				atpcha[1] += (sdannbpm[i] - atavg[1] / at[1]) * (sdannbpm[i] - atavg[1] / at[1]);
			} else if (peakList.get(i) < 6000) {
				atpcha[2] += (sdannbpm[i] - atavg[2] / at[2]) * (sdannbpm[i] - atavg[2] / at[2]);
			} else if (peakList.get(i) < 8000) {
				atpcha[3] += (sdannbpm[i] - atavg[3] / at[3]) * (sdannbpm[i] - atavg[3] / at[3]);
			} else if (peakList.get(i) < 10000) {
				atpcha[4] += (sdannbpm[i] - atavg[4] / at[4]) * (sdannbpm[i] - atavg[4] / at[4]);
			} else if (peakList.get(i) < 12000) {
				atpcha[5] += (sdannbpm[i] - atavg[5] / at[5]) * (sdannbpm[i] - atavg[5] / at[5]);
			} else if (peakList.get(i) < 14000) {
				atpcha[6] += (sdannbpm[i] - atavg[6] / at[6]) * (sdannbpm[i] - atavg[6] / at[6]);
			} else if (peakList.get(i) < 16000) {
				atpcha[7] += (sdannbpm[i] - atavg[7] / at[7]) * (sdannbpm[i] - atavg[7] / at[7]);
			} else if (peakList.get(i) < 18000) {
				atpcha[8] += (sdannbpm[i] - atavg[8] / at[8]) * (sdannbpm[i] - atavg[8] / at[8]);
			} else if (peakList.get(i) < 20000) {
				atpcha[9] += (sdannbpm[i] - atavg[9] / at[9]) * (sdannbpm[i] - atavg[9] / at[9]);
			} else if (peakList.get(i) < 22000) {
				atpcha[10] += (sdannbpm[i] - atavg[10] / at[10]) * (sdannbpm[i] - atavg[10] / at[10]);
			} else if (peakList.get(i) < 24000) {
				atpcha[11] += (sdannbpm[i] - atavg[11] / at[11]) * (sdannbpm[i] - atavg[11] / at[11]);
			} else if (peakList.get(i) < 26000) {
				atpcha[12] += (sdannbpm[i] - atavg[12] / at[12]) * (sdannbpm[i] - atavg[12] / at[12]);
			} else if (peakList.get(i) < 28000) {
				atpcha[13] += (sdannbpm[i] - atavg[13] / at[13]) * (sdannbpm[i] - atavg[13] / at[13]);
			} else if (peakList.get(i) < 30000) {
				atpcha[14] += (sdannbpm[i] - atavg[14] / at[14]) * (sdannbpm[i] - atavg[14] / at[14]);
			}
		}
		// An empty segment contributes 0, and a segment with one interval also gives 0 deviation.
		for (int i = 0; i < 15; i++) {
			if (at[i] == 0)
				atavgpcha[i] = 0;
			else
				atavgpcha[i] = (float) Math.sqrt(atpcha[i] / at[i]);
			bpmnn += atavgpcha[i];
		}
		// Always divides by 15, even when fewer segments have data: a 30-second recording fills 3
		// segments, so the result is their deviation sum / 15.
		sdnn = bpmnn / 15;
		
		return sdnn;
	}
	
	/**
	 * Returns {ln RMSSD, pNN50} from peak indices, using milliseconds at 5 ms per sample. With
	 * fewer than two peaks the interval count is 0, and both divisions are 0/0, giving NaN.
	 */
	public float[] getRMSSD_PNN50(ArrayList<Float> peakList)
	{
		float out[]=new float[2];
		float r_rmssd = 0; // RMSSD 값
		float rmssd_Yellow_Max = 0; // RMSSD 정상 범위 위
		float rmspcha0 = 0;
		float rmspcha1 = 0;
		int rmscnt = 0;
		float pnn50 = 0;
		float pnn50_Yellow_Max = 0; // PNN50 정상 범위 위
		float nn50 = 0;
		float[] rmspcha = new float[peakList.size()];
		ArrayList<Float> nn50cha = new ArrayList<Float>();
		for (int i = 0; i < peakList.size() - 1; i++) {
			// Interval in milliseconds: 160 samples times 5 is 800 ms.
			rmspcha[i] = (peakList.get(i + 1) - peakList.get(i)) * 5;
			rmscnt++;
		}
		for (int i = 0; i < peakList.size() - 1; i++) {
			// The last interval has no successor, so n peaks give n-1 intervals but n-2 successive
			// differences.
			if(i!=(peakList.size()-2))
			{
				rmspcha0 += ((rmspcha[i + 1] - rmspcha[i]) * (rmspcha[i + 1] - rmspcha[i]));
				nn50cha.add(i, (float) Math.sqrt(((rmspcha[i + 1] - rmspcha[i])
						* (rmspcha[i + 1] - rmspcha[i]))));
			}
			
		}
		// Divides the sum of n-2 squared differences by the n-1 interval count.
		rmspcha1 = (float) Math.sqrt(rmspcha0 / rmscnt);
		// A root mean square of exactly 0 maps to 0 instead of the logarithm's negative infinity.
		r_rmssd = (rmspcha1 == 0) ? 0 : (float) Math.log(rmspcha1);
		rmssd_Yellow_Max = r_rmssd - 1;

		// Runs over exactly the n-2 stored absolute differences.
		for (int i = 0; i < rmscnt - 1;i++) {
			if (nn50cha.get(i) >= 50)
				nn50++;
		}
		// Percentage of differences of at least 50 ms, divided by the interval count: 5 peaks give
		// 4 intervals and 3 differences, and if 2 of them reach 50 ms the result is 2 / 4 * 100 =
		// 50.
		pnn50 = (nn50 / rmscnt) * 100;
		pnn50_Yellow_Max = pnn50 - 5;
		 out[0]=r_rmssd;
		 out[1]=pnn50;
		 return out;
		
	}
	
	
	/**
	 * Each measure is scored the same way: it is turned into a percentage of an age-banded upper
	 * reference, values above 100 are mirrored back, and the percentage is mapped to a score.
	 * Scores sit at 25 or below when the percentage is at or above a break point, and at 20.1 or
	 * above when it is under it. The stress index and four profile values are then weighted sums
	 * of those scores.
	 */
	public StressResultObject getStressResult(int age, float sdnn, float lnrmssd, float pnn50, float loglfrf, float loghf, float loglf) {
		StressResultObject stRObj=new StressResultObject();
		float sdnnUpperLine=0; 
		float sdnnLowerLine=0;
		float sdnnk = 0;
		if(age<20)//20세 미만
		{
			float sdnnck = 0; // sdnn 데이터 백분율 환산 값
			// Example at age 25 in the next branch: SDNN 53.27 / 106.54 gives 50%. That is at
			// least 34.53, so the score is 25 - 15.47 * 0.3, about 20.36.
			sdnnck = ((sdnn / 112.17f) * 100);
			// Mirrors overshoot around 100, so 120% is treated as 80% and scores like a value
			// below the upper reference.
			sdnnck = (sdnnck > 100) ? 100 - (sdnnck - 100) : sdnnck;
			// Each break point equals the lower reference as a percentage of the upper one (42.42
			// / 112.17 is about 37.8%), so the two score formulas switch at the lower reference.
			sdnnk = (sdnnck >= 37.8) ? 25 - ((sdnnck - 37.8f) * 0.32f): (20.1f + ((37.7f - sdnnck) * 2.11f));
			sdnnUpperLine=112.17f;
			sdnnLowerLine=42.42f;
		}
		else if(age<30)//30세 미만
		{
			float sdnnck = 0; // sdnn 데이터 백분율 환산 값
			sdnnck = ((sdnn / 106.54f) * 100);
			sdnnck = (sdnnck > 100) ? 100 - (sdnnck - 100) : sdnnck;
			sdnnk = (sdnnck >= 34.53) ? 25 - ((sdnnck - 34.53f) * 0.3f): (20.1f + ((34.52f - sdnnck) * 2.31f));
			sdnnUpperLine=(float)106.54;
			sdnnLowerLine=(float)36.79;
		}
		else if(age<40)//40세 미만
		{
			float sdnnck = 0; // sdnn 데이터 백분율 환산 값
			sdnnck = ((sdnn / 100.91f) * 100);
			sdnnck = (sdnnck > 100) ? 100 - (sdnnck - 100) : sdnnck;
			sdnnk = (sdnnck >= 30.87) ? 25 - ((sdnnck - 30.87f) * 0.28f): (20.1f + ((30.86f - sdnnck) * 2.58f));
			sdnnUpperLine=(float)100.91;
			sdnnLowerLine=(float)31.16;
		}
		else if(age<50)//50세 미만
		{
			float sdnnck = 0; // sdnn 데이터 백분율 환산 값
			sdnnck = ((sdnn / 95.28f) * 100);
			sdnnck = (sdnnck > 100) ? 100 - (sdnnck - 100) : sdnnck;
			sdnnk = (sdnnck >= 26.77) ? 25 - ((sdnnck - 26.77f) * 0.27f): (20.1f + ((26.76f - sdnnck) * 2.98f));
			sdnnUpperLine=(float)95.28;
			sdnnLowerLine=(float)25.53;
		}
		else if(age<60)//60세 미만
		{
			float sdnnck = 0; // sdnn 데이터 백분율 환산 값
			sdnnck = ((sdnn / 89.65f) * 100);
			sdnnck = (sdnnck > 100) ? 100 - (sdnnck - 100) : sdnnck;
			sdnnk = (sdnnck >= 22.19) ? 25 - ((sdnnck - 22.19f) * 0.25f): (20.1f + ((22.18f - sdnnck) * 3.6f));
			sdnnUpperLine=(float)89.65;
			sdnnLowerLine=(float)19.9;
		}
		else//60세 이상
		{
			float sdnnck = 0; // sdnn 데이터 백분율 환산 값
			sdnnck = ((sdnn / 84.01f) * 100);
			sdnnck = (sdnnck > 100) ? 100 - (sdnnck - 100) : sdnnck;
			sdnnk = (sdnnck >= 16.97) ? 25 - ((sdnnck - 16.97f) * 0.24f): (20.1f + ((16.96f - sdnnck) * 4.71f));
			sdnnUpperLine=(float)84.01;
			sdnnLowerLine=(float)14.26;
		}
		
		stRObj.sdnnValue=String.format("%.1f", sdnn);
		// SDNN limits are truncated to whole numbers, while the other limits below keep their
		// decimals via Float.toString.
		stRObj.sdnnMax=Integer.toString((int)sdnnUpperLine);
		stRObj.sdnnMin=Integer.toString((int)sdnnLowerLine);
		
		float rmssdk = 0;
		
		float rmssdUpperLine=0; 
		float rmssdLowerLine=0;
		if(age<20)//20세 미만
		{
			float rmssdck = 0; // rmssd 데이터 백분율 환산 값
			rmssdck = ((lnrmssd / 4.56f) * 100);
			rmssdck = (rmssdck > 100) ? 100 - (rmssdck - 100) : rmssdck;
			rmssdk = (rmssdck >= 67.1) ? 25 - ((rmssdck - 67.1f) * 0.6f): 20.1f + ((67.0f - rmssdck) * 1.19f);
			rmssdUpperLine=(float)4.56;
			rmssdLowerLine=(float)3.06;
		}
		else if(age<30)//30세 미만
		{
			float rmssdck = 0; // rmssd 데이터 백분율 환산 값
			rmssdck = ((lnrmssd / 4.44f) * 100);
			rmssdck = (rmssdck > 100) ? 100 - (rmssdck - 100) : rmssdck;
			rmssdk = (rmssdck >= 65.99) ? 25 - ((rmssdck - 65.99f) * 0.58f): 20.1f + ((65.98f - rmssdck) * 1.21f);
			rmssdUpperLine=(float)4.44;
			rmssdLowerLine=(float)2.93;
		}
		else if(age<40)//40세 미만
		{
			float rmssdck = 0; // rmssd 데이터 백분율 환산 값
			rmssdck = ((lnrmssd / 4.31f) * 100);
			rmssdck = (rmssdck > 100) ? 100 - (rmssdck - 100) : rmssdck;
			rmssdk = (rmssdck >= 64.96) ? 25 - ((rmssdck - 64.96f) * 0.57f): 20.1f + ((64.95f - rmssdck) * 1.23f);
			rmssdUpperLine=(float)4.31;
			rmssdLowerLine=(float)2.8;
		}
		else if(age<50)//50세 미만
		{
			float rmssdck = 0; // rmssd 데이터 백분율 환산 값
			rmssdck = ((lnrmssd / 4.18f) * 100);
			rmssdck = (rmssdck > 100) ? 100 - (rmssdck - 100) : rmssdck;
			rmssdk = (rmssdck >= 64.11) ? 25 - ((rmssdck - 64.11f) * 0.55f): 20.1f + ((64.10f - rmssdck) * 1.24f);
			rmssdUpperLine=(float)4.18;
			rmssdLowerLine=(float)2.68;
		}
		else if(age<60)//60세 미만
		{
			float rmssdck = 0; // rmssd 데이터 백분율 환산 값
			rmssdck = ((lnrmssd / 4.05f) * 100);
			rmssdck = (rmssdck > 100) ? 100 - (rmssdck - 100) : rmssdck;
			rmssdk = (rmssdck >= 62.96) ? 25 - ((rmssdck - 62.96f) * 0.53f): 20.1f + ((62.95f - rmssdck) * 1.26f);
			rmssdUpperLine=(float)4.05;
			rmssdLowerLine=(float)2.55;
		}
		else //60세 이상
		{
			float rmssdck = 0; // rmssd 데이터 백분율 환산 값
			rmssdck = ((lnrmssd / 3.93f) * 100);
			rmssdck = (rmssdck > 100) ? 100 - (rmssdck - 100) : rmssdck;
			rmssdk = (rmssdck >= 61.57) ? 25 - ((rmssdck - 61.57f) * 0.52f): 20.1f + ((61.56f - rmssdck) * 1.29f);
			rmssdUpperLine=(float)3.93;
			rmssdLowerLine=(float)2.42;
		}
		
		// String.format uses the default locale, so the decimal separator in these strings follows
		// the device setting.
		stRObj.rmssdValue=String.format("%.1f", lnrmssd);
		stRObj.rmssdMax=Float.toString(rmssdUpperLine);
		stRObj.rmssdMin=Float.toString(rmssdLowerLine);
		
		
		float pnn50k = 0;
		float pnn50UpperLine=0; 
		float pnn50LowerLine=0;
		// pNN50 uses only four age bands, with everyone 40 and over sharing the last reference.
		if(age<20)//20세 미만
		{
			float pnn50ck = 0; // pnn50 데이터 백분율 환산 값
			pnn50ck = ((pnn50 / 38) * 100);
			pnn50ck = (pnn50ck > 100) ? 100 - (pnn50ck - 100) : pnn50ck;
			pnn50k = (pnn50ck >= 31.6) ? 25 - ((pnn50ck - 31.6f) * 0.29f): 20.1f + ((31.5f - pnn50ck) * 2.53f);
			pnn50UpperLine=38;
			pnn50LowerLine=12;
		}
		else if(age<30)//30세 미만
		{
			float pnn50ck = 0; // pnn50 데이터 백분율 환산 값
			pnn50ck = ((pnn50 / 41) * 100);
			pnn50ck = (pnn50ck > 100) ? 100 - (pnn50ck - 100) : pnn50ck;
			pnn50k = (pnn50ck >= 12.19) ? 25 - ((pnn50ck - 12.19f) * 0.22f): 20.1f + ((12.18f - pnn50ck) * 6.39f);
			pnn50UpperLine=41;
			pnn50LowerLine=5;
		}
		else if(age<40)//40세 미만
		{
			float pnn50ck = 0; // pnn50 데이터 백분율 환산 값
			pnn50ck = ((pnn50 / 22) * 100);
			pnn50ck = (pnn50ck > 100) ? 100 - (pnn50ck - 100) : pnn50ck;
			pnn50k = (pnn50ck >= 18.18) ? 25 - ((pnn50ck - 18.18f) * 0.24f): 20.1f + ((18.17f - pnn50ck) * 4.39f);
			pnn50UpperLine=22;
			pnn50LowerLine=4;
		}
		else //40세 이상
		{
			float pnn50ck = 0; // pnn50 데이터 백분율 환산 값
			pnn50ck = ((pnn50 / 19) * 100);
			pnn50ck = (pnn50ck > 100) ? 100 - (pnn50ck - 100) : pnn50ck;
			pnn50k = (pnn50ck >= 5.26) ? 25 - ((pnn50ck - 5.26f) * 0.21f): 20.1f + ((5.25f - pnn50ck) * 15.21f);
			pnn50UpperLine=19;
			pnn50LowerLine=1;
		}
		
		stRObj.pnn50Value=String.format("%.1f",pnn50);
		stRObj.pnn50Max=Float.toString(pnn50UpperLine);
		stRObj.pnn50Min=Float.toString(pnn50LowerLine);
		
		
		float lfhfk = 0;
		
		float lfhfUpperLine=0; 
		float lfhfLowerLine=0;
		if(age<30)//30세 미만
		{
			float loglfrfck = 0; // LF/HF 데이터 백분율 환산 값
			// Shifts the value halfway toward the lower reference before scaling, so an input
			// equal to the upper reference (1.99) maps to 100% and one equal to the lower
			// reference (0.2) maps to about 18.3%, the break point.
			loglfrfck = (((loglfrf - 0.2f) / 2) + 0.2f) / ((1.99f - 0.2f) / 2 + 0.2f) * 100;
			loglfrfck = loglfrfck > 100 ? 100 - (loglfrfck - 100) : loglfrfck;
			lfhfk = (loglfrfck >= 18.3) ? 25 - ((loglfrfck - 18.3f) * 0.24f): 20.1f + ((18.2f - loglfrfck) * 4.39f);
			lfhfUpperLine=(float)1.99;
			lfhfLowerLine=(float)0.2;
		}
		else if(age<40)//40세 미만
		{
			float loglfrfck = 0; // LF/HF 데이터 백분율 환산 값
			loglfrfck = (((loglfrf - 0.41f) / 2) + 0.41f) / ((2.21f - 0.41f) / 2 + 0.41f) * 100;
			loglfrfck = loglfrfck > 100 ? 100 - (loglfrfck - 100) : loglfrfck;
			lfhfk = (loglfrfck >= 31.3) ? 25 - ((loglfrfck - 31.3f) * 0.29f): 20.1f + ((31.2f - loglfrfck) * 2.56f);
			lfhfUpperLine=(float)2.21;
			lfhfLowerLine=(float)0.41;
		}
		else if(age<50)//50세 미만
		{
			float loglfrfck = 0; // LF/HF 데이터 백분율 환산 값
			loglfrfck = (((loglfrf - 0.63f) / 2) + 0.63f) / ((2.24f - 0.63f) / 2 + 0.63f) * 100;
			loglfrfck = loglfrfck > 100 ? 100 - (loglfrfck - 100) : loglfrfck;
			lfhfk = (loglfrfck >= 41.3) ? 25 - ((loglfrfck - 41.3f) * 0.41f): 20.1f + ((41.2f - loglfrfck) * 1.93f);
			lfhfUpperLine=(float)2.24;
			lfhfLowerLine=(float)0.63;
		}
		else //50세 이상
		{
			float loglfrfck = 0; // LF/HF 데이터 백분율 환산 값
			loglfrfck = (((loglfrf - 0.84f) / 2) + 0.84f) / ((2.64f - 0.84f) / 2 + 0.84f) * 100;
			loglfrfck = loglfrfck > 100 ? 100 - (loglfrfck - 100) : loglfrfck;
			lfhfk = (loglfrfck >= 48.3) ? 25 - ((loglfrfck - 48.3f) * 0.38f): 20.1f + ((48.2f - loglfrfck) * 1.65f);
			lfhfUpperLine=(float)2.64;
			lfhfLowerLine=(float)0.84;
		}
		
		stRObj.lfhfValue=String.format("%.1f",loglfrf);
		stRObj.lfhfMax=Float.toString(lfhfUpperLine);
		stRObj.lfhfMin=Float.toString(lfhfLowerLine);
		
		
		float loghfk = 0;
		// The log HF and log LF scores feed only the profile values below, not the stress index,
		// and set no limit strings.
		if(age<30)// 30세 미만
		{
			float loghfck = 0; // log HF 데이터 백분율 환산 값
			loghfck = ((loghf / 7.79f) * 100);
			loghfck = (loghfck > 100) ? 100 - (loghfck - 100) : loghfck;
			loghfk = (loghfck >= 58.4) ? 25 - ((loghfck - 58.4f) * 0.48f): 20.1f + ((58.3f - loghfck) * 1.36f);
			
		}
		else if(age<40)// 40세 미만
		{
			float loghfck = 0; // log HF 데이터 백분율 환산 값
			loghfck = ((loghf / 7.42f) * 100);
			loghfck = (loghfck > 100) ? 100 - (loghfck - 100) : loghfck;
			loghfk = (loghfck >= 56.5) ? 25 - ((loghfck - 56.5f) * 0.45f): 20.1f + ((56.4f - loghfck) * 1.41f);
			
		}
		else if(age<50)// 50세 미만
		{
			float loghfck = 0; // log HF 데이터 백분율 환산 값
			loghfck = ((loghf / 7.05f) * 100);
			loghfck = (loghfck > 100) ? 100 - (loghfck - 100) : loghfck;
			loghfk = (loghfck >= 54.2) ? 25 - ((loghfck - 54.2f) * 0.43f): 20.1f + ((54.1f - loghfck) * 1.47f);
			
		}
		else// 50세 이상
		{
			float loghfck = 0; // log HF 데이터 백분율 환산 값
			loghfck = ((loghf / 6.68f) * 100);
			loghfck = (loghfck > 100) ? 100 - (loghfck - 100) : loghfck;
			loghfk = (loghfck >= 51.6) ? 25 - ((loghfck - 51.6f) * 0.41f): 20.1f + ((51.5f - loghfck) * 1.55f);
			
		}
		
		float loglfk = 0;
		if(age<30)// 30세 미만
		{
			float loglfck = 0; // log LF 데이터 백분율 환산 값
			loglfck = ((loglf / 6.24f) * 100);
			loglfck = (loglfck > 100) ? 100 - (loglfck - 100) : loglfck;
			loglfk = (loglfck >= 67) ? 25 - ((loglfck - 67f) * 0.6f): 20.1f + ((66.9f - loglfck) * 1.19f);
		}
		else if(age<40)// 40세 미만
		{
			float loglfck = 0; // log LF 데이터 백분율 환산 값
			loglfck = ((loglf / 6.08f) * 100);
			loglfck = (loglfck > 100) ? 100 - (loglfck - 100) : loglfck;
			loglfk = (loglfck >= 66.1) ? 25 - ((loglfck - 66.1f) * 0.58f): 20.1f + ((66f - loglfck) * 1.21f);
		}
		else if(age<50)// 50세 미만
		{
			float loglfck = 0; // log LF 데이터 백분율 환산 값
			loglfck = ((loglf / 5.93f) * 100);
			loglfck = (loglfck > 100) ? 100 - (loglfck - 100) : loglfck;
			loglfk = (loglfck >= 65.3) ? 25 - ((loglfck - 65.3f) * 0.57f): 20.1f + ((65.2f - loglfck) * 1.22f);
		}
		else// 50세 이상
		{
			float loglfck = 0; // log LF 데이터 백분율 환산 값
			loglfck = ((loglf / 5.77f) * 100);
			loglfck = (loglfck > 100) ? 100 - (loglfck - 100) : loglfck;
			loglfk = (loglfck >= 64.3) ? 25 - ((loglfck - 64.3f) * 0.56f): 20.1f + ((64.2f - loglfck) * 1.24f);
		}
		
		// Negated here, so each -1 * loglfk term below adds the original score back and each
		// +loglfk term subtracts it.
		loglfk *= -1;
		// Weights add up to 1, so equal scores of 25 give an index of 25. For example, scores 20,
		// 22, 18 and 30 give 4 + 4.4 + 3.6 + 12 = 24, stored as "24" after truncation.
		float stressjisu =  (0.2f * sdnnk + 0.2f * rmssdk + 0.2f * pnn50k + 0.4f * lfhfk);
		stRObj.stressValue=Integer.toString((int) stressjisu);
		
		float passive = (-1f * loghfk + -1f * loglfk + lfhfk + sdnnk + pnn50k) / 5;
		float excitable = (-1f * loglfk + loghfk + -1f * lfhfk + rmssdk + -1f * pnn50k) / 5;
		float pessimistic = (-1f * loghfk + loglfk + lfhfk + sdnnk + rmssdk + pnn50k) / 6;
		float anxious = (-1f * loglfk + loghfk + -1f * lfhfk + sdnnk + rmssdk + pnn50k) / 6;
		// Each coordinate weights two profiles positively and two negatively at 0.25, so equal
		// profiles give 0 on both axes.
		float simx = 0.25f * excitable + 0.25f * anxious - (0.25f * passive + 0.25f * pessimistic);
		float simy = 0.25f * passive + 0.25f * excitable - (0.25f * pessimistic + 0.25f * anxious);
		
	
		// Centres the position at 100 and scales by 5: simx = 2 gives an X of 110.
		float hrv_X=100+5*simx;
		float hrv_Y=100+5*simy;
		
		
		stRObj.hrvX=Float.toString(hrv_X);
		stRObj.hrvY=Float.toString(hrv_Y);
		stRObj.passive=Float.toString(passive);
		stRObj.excitable=Float.toString(excitable);
		stRObj.pessimistic=Float.toString(pessimistic);
		stRObj.anxious=Float.toString(anxious);
		 
		// Logs only a category label as tag and message; an index above 100 logs nothing, and none
		// of this changes the returned object.
		if(stressjisu<=20)
		{
			Log.d("정상","정상");
		}
			
		else if(stressjisu<=40)
		{
			Log.d("일시적스트레스","일시적스트레스");
		}
			
		else if(stressjisu<=60)
		{
			Log.d("초기스트레스","초기스트레스");
		}
			
		else if(stressjisu<=70)
		{
			Log.d("반복적스트레스","반복적스트레스");
		}
			
		else if(stressjisu<=100)
		{
			Log.d("만성스트레스","만성스트레스");
		}
		return stRObj;
	}
	
	/**
	 * Formats the current instant as year-month-day in the device's default time zone.
	 */
	public String getDate(){
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Date currentTime = new Date ( );
		String dateString = formatter.format (currentTime);
		return dateString;
	}



}
