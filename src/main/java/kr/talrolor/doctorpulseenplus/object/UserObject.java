/*
 * Holds one user's details as Serializable String fields that start empty rather than null, so an
 * unfilled user can be shown or concatenated without null checks.
 */
package kr.talrolor.doctorpulseenplus.object;

import java.io.Serializable;

/**
 * One stored user. Birth date is yyyyMMdd; u_Sid is the userinfo row id, empty until stored.
 */
public class UserObject implements Serializable {
	public String u_Sid = "";
	public String u_Name = "";
	public String u_BirthDate = "";
	public String u_Sex = "";
	public String u_Note = "";
}
