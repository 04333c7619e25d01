/*
 * Holds one stress test record as public String fields: ids, the overall stress value, each HRV
 * metric with its max and min, hrvData as comma-separated values with its summary hrvValue, and
 * four more text fields. It is Serializable, so screens pass it as an Intent extra, as the tests
 * do under "result".
 */
package kr.talrolor.doctorpulseenplus.object;

import java.io.Serializable;

/**
 * One stress (HRV) test result, a stresultinfo row. Every value is kept as text.
 */
public class StressResultObject implements Serializable {
	public String sid;
	public String uNum;
	public String stressValue;
	public String hrvX;
	public String hrvY;
	public String sdnnValue;
	public String sdnnMax;
	public String sdnnMin;
	public String rmssdValue;
	public String rmssdMax;
	public String rmssdMin;
	public String pnn50Value;
	public String pnn50Max;
	public String pnn50Min;
	public String lfhfValue;
	public String lfhfMax;
	public String lfhfMin;
	public String hrvData;
	public String hrvValue;
	public String testDate;
	public String passive;
	public String excitable;
	public String pessimistic;
	public String anxious;
}
