/*
 * Stores users, pulse results and stress results in three SQLite tables. Each add method opens a
 * writable database, copies the object's public fields into ContentValues, inserts one row and
 * closes the database. Each get method runs a SELECT * and copies columns into a new object by
 * position. These positions must match the column order in onCreate. The two result readers keep
 * only the rows whose user-number column matches the given number. Every column except the
 * autoincrement key is TEXT, so all values are stored and read back as strings.
 */
package kr.talrolor.doctorpulseenplus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class DBContactHelper extends SQLiteOpenHelper{
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
	 * onUpgrade drops and recreates every table.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "doctorpulseplus";
	
	/*
	* TABLE USER INFO
	*/
	private static final String TABLE_USERINFO = "userinfo";
	/**
	 * getUser reads these columns by index in this order, from usid at 0 to unote at 4.
	 */
	private static final String USER_SID = "usid";
	private static final String USER_NAME = "uname";
	private static final String USER_BIRTHDATE = "ubirthdate";
	private static final String USER_SEX = "usex";
	private static final String USER_NOTE = "unote";
	
	/*
	* TABLE RESULT INFO
	*/
	private static final String TABLE_RESULTINFO = "resultinfo";
	private static final String RESULT_SID = "rsid";
	/**
	 * Holds the owning user's number as TEXT, and getResult filters on it.
	 */
	private static final String RESULT_UNUM = "runum";
	private static final String RESULT_HEALTHINDEX_INT = "idxint";
	private static final String RESULT_HEALTHINDEX_GREEN = "idxgreen";
	private static final String RESULT_HEALTHINDEX_YELLOW = "idxyellow";
	private static final String RESULT_TYPE = "type";
	private static final String RESULT_AVERAGEPULSE = "avpulse";
	private static final String RESULT_AVERAGE_MIN = "avmin";
	private static final String RESULT_AVERAGE_MAX = "avmax";
	private static final String RESULT_AVERAGEPULSE_GREEN_MIN = "avpulsemin";
	private static final String RESULT_AVERAGEPULSE_GREEN_MAX = "avpulsemax";
	private static final String RESULT_AVERAGEPULSE_YELLOW = "avpulseyellow";
	private static final String RESULT_TEST_DATE = "testdate";
	
	/*
	* TABLE Stress RESULT INFO
	*/
	private static final String TABLE_STRESSINFO = "stresultinfo";
	private static final String STRESULT_SID = "stsid";
	/**
	 * Holds the owning user's number for a stress row, and getStResult filters on it.
	 */
	private static final String STRESULT_UNUM = "stunum";
	private static final String STRESULT_VALUE = "stvalue";
	private static final String STRESULT_HRVX = "sthrvx";
	private static final String STRESULT_HRVY = "sthrvy";
	private static final String STRESULT_SDNNVALUE = "stsdnnvalue";
	private static final String STRESULT_SDNNMAX = "stsdnnmax";
	private static final String STRESULT_SDNNMIN = "stsdnnmin";
	private static final String STRESULT_RMSSDVALUE = "strmssdvalue";
	private static final String STRESULT_RMSSDMAX = "strmssdmax";
	private static final String STRESULT_RMSSDMIN = "strmssdmin";
	private static final String STRESULT_PNN50VALUE = "stpnn50value";
	private static final String STRESULT_PNN50MAX = "stpnn50max";
	private static final String STRESULT_PNN50MIN = "stpnn50min";
	private static final String STRESULT_LFHFVALUE = "stlfhfvalue";
	private static final String STRESULT_LFHFMAX = "stlfhfmax";
	private static final String STRESULT_LFHFMIN = "stlfhfmin";
	private static final String STRESULT_HRVDATA = "sthrvdata";
	private static final String STRESULT_HRVVALUE = "sthrvvalue";
	private static final String STRESULT_TEST_DATE = "sttestdate";

	public DBContactHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_USER_TABLE = "CREATE TABLE "+ TABLE_USERINFO + "("
				+ USER_SID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ USER_NAME + " TEXT,"
				+ USER_BIRTHDATE + " TEXT,"
				+ USER_SEX + " TEXT,"
				+ USER_NOTE + " TEXT"
				+ ")";
		db.execSQL(CREATE_USER_TABLE);
		
		String CREATE_RESULT_TABLE = "CREATE TABLE "+ TABLE_RESULTINFO + "("
				+ RESULT_SID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ RESULT_UNUM + " TEXT,"
				+ RESULT_HEALTHINDEX_INT + " TEXT,"
				+ RESULT_HEALTHINDEX_GREEN + " TEXT,"
				+ RESULT_HEALTHINDEX_YELLOW + " TEXT,"
				+ RESULT_TYPE + " TEXT,"
				+ RESULT_AVERAGEPULSE + " TEXT,"
				+ RESULT_AVERAGE_MIN + " TEXT,"
				+ RESULT_AVERAGE_MAX + " TEXT,"
				+ RESULT_AVERAGEPULSE_GREEN_MIN + " TEXT,"
				+ RESULT_AVERAGEPULSE_GREEN_MAX + " TEXT,"
				+ RESULT_AVERAGEPULSE_YELLOW + " TEXT,"
				+ RESULT_TEST_DATE + " TEXT"
				+ ")";
		db.execSQL(CREATE_RESULT_TABLE);
		
		// This table has twenty columns, stsid plus nineteen TEXT columns, read back as indexes 0
		// through 19.
		String CREATE_STRESULT_TABLE = "CREATE TABLE "+ TABLE_STRESSINFO + "("
				+ STRESULT_SID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ STRESULT_UNUM + " TEXT,"
				+ STRESULT_VALUE + " TEXT,"
				+ STRESULT_HRVX + " TEXT,"
				+ STRESULT_HRVY + " TEXT,"
				+ STRESULT_SDNNVALUE + " TEXT,"
				+ STRESULT_SDNNMAX + " TEXT,"
				+ STRESULT_SDNNMIN + " TEXT,"
				+ STRESULT_RMSSDVALUE + " TEXT,"
				+ STRESULT_RMSSDMAX + " TEXT,"
				+ STRESULT_RMSSDMIN + " TEXT,"
				+ STRESULT_PNN50VALUE + " TEXT,"
				+ STRESULT_PNN50MAX + " TEXT,"
				+ STRESULT_PNN50MIN + " TEXT,"
				+ STRESULT_LFHFVALUE + " TEXT,"
				+ STRESULT_LFHFMAX + " TEXT,"
				+ STRESULT_LFHFMIN + " TEXT,"
				+ STRESULT_HRVDATA + " TEXT,"
				+ STRESULT_HRVVALUE + " TEXT,"
				+ STRESULT_TEST_DATE + " TEXT"
				+ ")";
		db.execSQL(CREATE_STRESULT_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		db.execSQL("DROP TABLE " + TABLE_USERINFO);
		db.execSQL("DROP TABLE " + TABLE_RESULTINFO);
		db.execSQL("DROP TABLE " + TABLE_STRESSINFO);
		onCreate(db);
	}
	
	public void addUser(UserObject obj){
		// The key column is left out of the values so that AUTOINCREMENT assigns the next usid.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(USER_NAME, obj.u_Name);
		values.put(USER_BIRTHDATE, obj.u_BirthDate);
		values.put(USER_SEX, obj.u_Sex);
		values.put(USER_NOTE, obj.u_Note);
		
		db.insert(TABLE_USERINFO, null, values);
		db.close();
	}

	public void deleteUser(String uSid){
		// Only the userinfo row is removed. Rows in resultinfo and stresultinfo that carry this
		// user's number are left in place.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_USERINFO, "usid=?", new String[] { uSid });
	}
	
	public ArrayList<UserObject> getUser(){
		// Returns all users in cursor order, or an empty list when the table has no rows.
		ArrayList<UserObject> info = new ArrayList<UserObject>();
		
		// Select All Query
		String selectQuery = "SELECT * FROM "+ TABLE_USERINFO;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty result, so the do-while body runs only when at
		// least one row exists.
		if (cursor.moveToFirst()) {
			do {
				UserObject obj = new UserObject();					
				// Index 0 is the INTEGER key, and getString returns it as text, for example 3
				// becomes "3".
				obj.u_Sid = cursor.getString(0);
				obj.u_Name = cursor.getString(1);
				obj.u_BirthDate = cursor.getString(2);
				obj.u_Sex = cursor.getString(3);
				obj.u_Note = cursor.getString(4);
				info.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return info;
	}
	
	/**
	 * Writes every column except rsid, which SQLite assigns.
	 */
	public void addResult(ResultObject obj){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(RESULT_UNUM, obj.r_uNum);
		values.put(RESULT_HEALTHINDEX_INT, obj.r_HealthIndex_int);
		values.put(RESULT_HEALTHINDEX_GREEN, obj.r_HealthIndex_green);
		values.put(RESULT_HEALTHINDEX_YELLOW, obj.r_HealthIndex_yellow);
		values.put(RESULT_TYPE, obj.r_Type);
		values.put(RESULT_AVERAGEPULSE, obj.r_AveragePulse);
		values.put(RESULT_AVERAGE_MIN, obj.r_AverageMin);
		values.put(RESULT_AVERAGE_MAX, obj.r_AverageMax);
		values.put(RESULT_AVERAGEPULSE_GREEN_MIN, obj.r_AveragePulse_min);
		values.put(RESULT_AVERAGEPULSE_GREEN_MAX, obj.r_AveragePulse_max);
		values.put(RESULT_AVERAGEPULSE_YELLOW, obj.r_AveragePulse_yellow);
		values.put(RESULT_TEST_DATE, obj.r_TestDate);
		
		db.insert(TABLE_RESULTINFO, null, values);
		db.close();
	}
	
	public ArrayList<ResultObject> getResult(String _uNum){
		// Integer.parseInt throws NumberFormatException for a null, empty or non-numeric argument.
		// After the parse, only an int value is put into the SQL text, so "007" is queried as 7.
		int uNum = Integer.parseInt(_uNum);
		ArrayList<ResultObject> info = new ArrayList<ResultObject>();
		
		// runum has TEXT affinity, so SQLite compares the integer literal as text. A row stored
		// with "7" matches uNum 7, but a row stored as "07" does not.
		String selectQuery = "SELECT * FROM "+ TABLE_RESULTINFO + " WHERE runum=" + uNum;
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				ResultObject obj = new ResultObject();					
				// Indexes 0 through 12 follow the resultinfo column order in onCreate.
				obj.r_Sid = cursor.getString(0);
				obj.r_uNum = cursor.getString(1);
				obj.r_HealthIndex_int = cursor.getString(2);
				obj.r_HealthIndex_green = cursor.getString(3);
				obj.r_HealthIndex_yellow = cursor.getString(4);
				obj.r_Type = cursor.getString(5);
				obj.r_AveragePulse = cursor.getString(6);
				obj.r_AverageMin = cursor.getString(7);
				obj.r_AverageMax = cursor.getString(8);
				obj.r_AveragePulse_min = cursor.getString(9);
				obj.r_AveragePulse_max = cursor.getString(10);
				obj.r_AveragePulse_yellow = cursor.getString(11);
				obj.r_TestDate = cursor.getString(12);
				info.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return info;
	}
	
	/**
	 * Copies all nineteen non-key stress columns, and stsid is left for AUTOINCREMENT to assign.
	 */
	public void addSTResult(StressResultObject obj){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(STRESULT_UNUM, obj.uNum);
		values.put(STRESULT_VALUE, obj.stressValue);
		
		values.put(STRESULT_HRVX, obj.hrvX);
		values.put(STRESULT_HRVY, obj.hrvY);
		
		values.put(STRESULT_SDNNVALUE, obj.sdnnValue);
		values.put(STRESULT_SDNNMAX, obj.sdnnMax);
		values.put(STRESULT_SDNNMIN, obj.sdnnMin);
		
		values.put(STRESULT_RMSSDVALUE, obj.rmssdValue);
		values.put(STRESULT_RMSSDMAX, obj.rmssdMax);
		values.put(STRESULT_RMSSDMIN, obj.rmssdMin);
		
		values.put(STRESULT_PNN50VALUE, obj.pnn50Value);
		values.put(STRESULT_PNN50MAX, obj.pnn50Max);
		values.put(STRESULT_PNN50MIN, obj.pnn50Min);
		
		values.put(STRESULT_LFHFVALUE, obj.lfhfValue);
		values.put(STRESULT_LFHFMAX, obj.lfhfMax);
		values.put(STRESULT_LFHFMIN, obj.lfhfMin);
		values.put(STRESULT_HRVDATA, obj.hrvData);
		values.put(STRESULT_HRVVALUE, obj.hrvValue);
		
		values.put(STRESULT_TEST_DATE, obj.testDate);
		
		db.insert(TABLE_STRESSINFO, null, values);
		db.close();
	}
	
	public ArrayList<StressResultObject> getStResult(String _uNum){
		// Parses the user number the same way as getResult and throws on non-numeric input.
		int uNum = Integer.parseInt(_uNum);
		ArrayList<StressResultObject> info = new ArrayList<StressResultObject>();
		
		// stunum is TEXT, so the integer is matched as its plain decimal text, as in getResult.
		String selectQuery = "SELECT * FROM "+ TABLE_STRESSINFO + " WHERE stunum=" + uNum;
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				StressResultObject obj = new StressResultObject();					
				// Indexes 0 through 19 follow the stresultinfo column order in onCreate.
				obj.sid = cursor.getString(0);
				obj.uNum = cursor.getString(1);
				obj.stressValue = cursor.getString(2);
				obj.hrvX = cursor.getString(3);
				obj.hrvY = cursor.getString(4);
				
				obj.sdnnValue = cursor.getString(5);
				obj.sdnnMax = cursor.getString(6);
				obj.sdnnMin = cursor.getString(7);
				
				obj.rmssdValue = cursor.getString(8);
				obj.rmssdMax = cursor.getString(9);
				obj.rmssdMin = cursor.getString(10);
				
				obj.pnn50Value = cursor.getString(11);
				obj.pnn50Max = cursor.getString(12);
				obj.pnn50Min = cursor.getString(13);
				
				obj.lfhfValue = cursor.getString(14);
				obj.lfhfMax = cursor.getString(15);
				obj.lfhfMin = cursor.getString(16);
				obj.hrvData = cursor.getString(17);
				obj.hrvValue = cursor.getString(18);
				
				obj.testDate = cursor.getString(19);
				info.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return info;
	}
	
}
