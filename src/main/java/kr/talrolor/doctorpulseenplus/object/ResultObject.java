/*
 * Carries one vascular test record as thirteen public String fields. Being Serializable, it can
 * travel as an Intent extra. Every field starts null until set, and readers parse any numbers
 * themselves.
 */
package kr.talrolor.doctorpulseenplus.object;

import java.io.Serializable;

/**
 * One vascular test result, a resultinfo row. Every value is kept as text.
 */
public class ResultObject implements Serializable {
	public String r_Sid;
	public String r_uNum;
	public String r_HealthIndex_int;
	public String r_HealthIndex_green;
	public String r_HealthIndex_yellow;
	public String r_Type;
	public String r_AveragePulse;
	public String r_AverageMin;
	public String r_AverageMax;
	public String r_AveragePulse_min;
	public String r_AveragePulse_max;
	public String r_AveragePulse_yellow;
	public String r_TestDate;
}
