/*
 * Robolectric tests of the SQLite helper for users, results and stress results. Result and stress
 * objects are filled by reflection so every stored column holds its own field name plus a user
 * tag, then read back field by field; a column read into the wrong field then fails. Row ids are
 * assigned from 1 in insertion order per table, results are fetched per user number, and deleting
 * a user leaves that user's results in place.
 */
package kr.talrolor.doctorpulseenplus.db;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.talrolor.doctorpulseenplus.object.ResultObject;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

@RunWith(RobolectricTestRunner.class)
public class DBContactHelperTest {

	/**
	 * Public String fields of ResultObject, filled and checked by name; r_Sid and r_uNum are left
	 * out because the database and the test set them.
	 */
	static final String[] RESULT = { "r_HealthIndex_int", "r_HealthIndex_green", "r_HealthIndex_yellow", "r_Type",
			"r_AveragePulse", "r_AverageMin", "r_AverageMax", "r_AveragePulse_min", "r_AveragePulse_max",
			"r_AveragePulse_yellow", "r_TestDate" };
	/**
	 * The same for StressResultObject; sid and uNum are left out for the same reason.
	 */
	static final String[] STRESS = { "stressValue", "hrvX", "hrvY", "sdnnValue", "sdnnMax", "sdnnMin", "rmssdValue",
			"rmssdMax", "rmssdMin", "pnn50Value", "pnn50Max", "pnn50Min", "lfhfValue", "lfhfMax", "lfhfMin", "hrvData",
			"hrvValue", "testDate" };

	/**
	 * Each test gets a new helper; the counts starting at 0 show the database is empty at the
	 * start of every test.
	 */
	private final DBContactHelper db = new DBContactHelper(RuntimeEnvironment.getApplication());

	// each stored column gets its own field name, so a column read at the wrong index shows
	static <T> T named(T o, String[] fields, String tag) throws Exception {
		// getField finds only public fields, so a name here that is not a public field throws
		// NoSuchFieldException; for example r_Type with tag "1" becomes "r_Type1".
		for (String f : fields) o.getClass().getField(f).set(o, f + tag);
		return o;
	}

	static void assertNamed(Object o, String[] fields, String tag) throws Exception {
		for (String f : fields) assertEquals(f + tag, o.getClass().getField(f).get(o));
	}

	static UserObject user(String name, String birth, String sex, String note) {
		UserObject u = new UserObject();
		u.u_Name = name; u.u_BirthDate = birth; u.u_Sex = sex; u.u_Note = note;
		return u;
	}

	static String row(UserObject u) {
		// Joins id, name, birth date, sex and note with "|" so a whole row is compared in one
		// assert.
		return String.join("|", u.u_Sid, u.u_Name, u.u_BirthDate, u.u_Sex, u.u_Note);
	}

	@Test
	public void usersRoundTripAndDeleteRemovesOnlyThatUser() {
		assertEquals(0, db.getUser().size());
		db.addUser(user("Kim", "19800101", "Male", "a"));
		db.addUser(user("Lee", "19991231", "Female", "b"));
		ArrayList<UserObject> users = db.getUser();
		assertEquals(2, users.size());
		// Ids are handed out from 1 in insertion order.
		assertEquals("1|Kim|19800101|Male|a", row(users.get(0)));
		assertEquals("2|Lee|19991231|Female|b", row(users.get(1)));

		// deleteUser takes the id as a string; Lee keeps id 2 after Kim's row is removed.
		db.deleteUser("1");
		users = db.getUser();
		assertEquals(1, users.size());
		assertEquals("2|Lee|19991231|Female|b", row(users.get(0)));
	}

	@Test
	public void resultsAreStoredPerUserAndOutliveTheUser() throws Exception {
		db.addUser(user("Kim", "19800101", "Male", ""));
		db.addUser(user("Lee", "19991231", "Female", ""));
		// Users 1, 2, 1: result and stress ids run 1, 2, 3 in each table, so user 1 owns ids 1 and
		// 3.
		for (String u : new String[] { "1", "2", "1" }) {
			ResultObject r = named(new ResultObject(), RESULT, u);
			r.r_uNum = u;
			db.addResult(r);
			StressResultObject s = named(new StressResultObject(), STRESS, u);
			s.uNum = u;
			db.addSTResult(s);
		}
		ArrayList<ResultObject> r1 = db.getResult("1");
		assertEquals(2, r1.size());
		assertEquals("1", r1.get(0).r_Sid);
		assertEquals("3", r1.get(1).r_Sid);
		assertEquals("1", r1.get(1).r_uNum);
		assertNamed(r1.get(1), RESULT, "1");
		assertNamed(db.getResult("2").get(0), RESULT, "2");

		ArrayList<StressResultObject> s1 = db.getStResult("1");
		assertEquals(2, s1.size());
		assertEquals("3", s1.get(1).sid);
		assertEquals("1", s1.get(1).uNum);
		assertNamed(s1.get(1), STRESS, "1");
		assertEquals(1, db.getStResult("2").size());

		// Deleting user 1 keeps both its results and both its stress results.
		db.deleteUser("1");
		assertEquals(2, db.getResult("1").size());
		assertEquals(2, db.getStResult("1").size());
	}
}
