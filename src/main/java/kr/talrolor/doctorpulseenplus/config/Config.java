/*
 * Holds app-wide integer constants: two flag values, the fixed CKZERO value, sample count, delay
 * and line width settings, and four intent codes.
 */
package kr.talrolor.doctorpulseenplus.config;

public class Config {
	
	public static final int REALTIME_FLAG = 1;
	public static final int RESULT_FLAG = 2;
	
	public static final int CKZERO = 584;
	
	public static final int SAMPLE_COUNT = 500;
	public static final int SAMPLE_DELAY = 50;
	public static final int SAMPLE_LINE_WIDTH = 15;
	
	public static final int INTENT_USER = 1;
	public static final int INTENT_TEST_RESULT = 2;
	public static final int INTENT_RESULT_RESULT = 3;
	public static final int INTENT_RESULT_TEST = 4;
	
}
