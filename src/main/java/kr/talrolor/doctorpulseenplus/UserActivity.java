/*
 * Lets a stored user be picked, added or deleted. The list comes from DBContactHelper through
 * UserAdapter, and a form collects the name, birth date, sex and note for a new entry. onCreate
 * must call findView first, because findView binds the views and creates the dbHelper that init
 * and getUserList read. Saving checks the form, stores the user, resets the form and reloads the
 * list. Choosing a user returns it to the caller under the "testuser" extra, the same key the
 * activity reads its current user from.
 */
package kr.talrolor.doctorpulseenplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.adapter.UserAdapter;
import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class UserActivity extends Activity implements View.OnClickListener {

	private String TAG = "UserActivity";

	private DBContactHelper dbHelper;

	private UserAdapter userAdapter;
	private ArrayList<UserObject> arrUserList;

	/**
	 * User passed in by the caller under "testuser", or null when no extra was sent; deleteUser
	 * refuses to delete the entry with the same u_Sid.
	 */
	private UserObject m_UserObj;

	private LinearLayout llSex;
	private TextView tvSex;

	private LinearLayout llDate;
	private TextView tvDate;

	private EditText edtName;
	private EditText edtNote;

	private Button btnSave;
	private Button btnCancel;

	private ListView lvUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		findView();

		m_UserObj = (UserObject) getIntent().getSerializableExtra("testuser");

		init();
	}

	private void init() {
		getUserList();
	}

	/**
	 * Replaces arrUserList and builds a new adapter on each call, so calling it again after a save
	 * or delete refreshes the list.
	 */
	private void getUserList() {
		arrUserList = dbHelper.getUser();
		Log.e(TAG, "getUserList = " + arrUserList.size());
		if (arrUserList != null) {
			setAdapter();
		}
	}

	private void setAdapter() {
		userAdapter = new UserAdapter(this, R.layout.item_user, arrUserList);
		lvUser.setAdapter(userAdapter);
	}

	private void userSave() {
		String name = edtName.getText().toString();
		String birth = tvDate.getText().toString();
		String sex = tvSex.getText().toString();
		String note = edtNote.getText().toString();

		// The name must be non-empty and the birth text exactly eight characters; after initView
		// the date label reads "None", so a date has to be picked before saving.
		if (name != null && !name.equals("")) {
			if (birth != null && !birth.equals("") && birth.length() == 8) {

				// An empty sex or note is stored as "None", the same text initView shows.
				if (sex == null || sex.equals("")) {
					sex = "None";
				}

				if (note == null || note.equals("")) {
					note = "None";
				}

				UserObject addUserObj = new UserObject();
				addUserObj.u_Name = name;
				addUserObj.u_BirthDate = birth;
				addUserObj.u_Sex = sex;
				addUserObj.u_Note = note;

				dbHelper.addUser(addUserObj);

				// The form is cleared before the list reloads, so the next entry starts from the
				// defaults.
				initView();

				getUserList();

			} else {
				Toast.makeText(this, "Please Check The Data of Birth.", 2000).show();
			}

		} else {
			Toast.makeText(this, "Please Check The Name.", 2000).show();
		}
	}

	/**
	 * Hands obj back with RESULT_OK under "testuser", the key onCreate reads, then closes;
	 * m_UserObj is updated as well.
	 */
	public void selectUser(UserObject obj) {
		m_UserObj = obj;

		Intent userIntent = new Intent();
		userIntent.putExtra("testuser", obj);
		setResult(RESULT_OK, userIntent);
		finish();
	}

	/**
	 * Deletes when no current user is known, when its u_Sid is empty, or when the ids differ, then
	 * reloads the list through init; matching ids only show a message.
	 */
	public void deleteUser(UserObject obj) {
		// 현재 로그인 사용자와 동일하면 삭제 불가능
		if (m_UserObj == null || m_UserObj.u_Sid.equals("") || !m_UserObj.u_Sid.equals(obj.u_Sid)) {
			dbHelper.deleteUser(obj.u_Sid);
			init();
		} else if (m_UserObj != null && obj.u_Sid.equals(m_UserObj.u_Sid)) {
				Toast.makeText(this, "Sign in", 2000).show();
		}
	}

	private void initView() {
		edtName.setText("");
		edtNote.setText("");
		tvSex.setText("None");
		tvDate.setText("None");
	}

	static final int DATE_DIALOG_ID = 0;
	private int mYear, mMonth, mDay;
	/**
	 * monthOfYear is zero-based, so mMonth + 1 is formatted; %04d%02d%02d pads year, month and
	 * day, giving eight digits for a four-digit year, the length userSave checks.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	                mYear = year;
	                mMonth = monthOfYear;
	                mDay = dayOfMonth;
	                String pickDate = String.format("%04d%02d%02d", mYear, mMonth+1, mDay);
	                tvDate.setText(pickDate);
				}
			};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case DATE_DIALOG_ID:
			String strDate = Func.getDate();
			// The date string is split on "-" into year, month and day; the month is lowered by
			// one to match DatePickerDialog's zero-based months.
			String[] arryDate= strDate.split("-");
		
			int y = Integer.parseInt(arryDate[0]);
			int m = Integer.parseInt(arryDate[1])-1;
			int d = Integer.parseInt(arryDate[2]); 
			dialog = new DatePickerDialog(this, mDateSetListener, y, m, d);
			break;
		default:
			dialog = null;
			break;
		}
	return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_date:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.ll_sex:
			final CharSequence[] Sex = {"Male", "Female"};
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			// -1 leaves no item checked; tapping an item writes its label to tvSex and closes the
			// dialog.
			alt_bld.setSingleChoiceItems(Sex, -1, new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		        	tvSex.setText(Sex[item]);
		            dialog.dismiss();
		        }
		    });
			AlertDialog alert = alt_bld.create();
		    alert.show();
			break;
		case R.id.btn_save:
			userSave();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	/**
	 * Also creates dbHelper and makes this activity the click listener for the sex row, the date
	 * row and both buttons, which onClick tells apart by view id.
	 */
	private void findView() {
		edtName = (EditText) findViewById(R.id.edt_name);
		edtNote = (EditText) findViewById(R.id.edt_note);

		llSex = (LinearLayout) findViewById(R.id.ll_sex);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		llDate = (LinearLayout) findViewById(R.id.ll_date);
		tvDate = (TextView) findViewById(R.id.tv_date);

		btnSave = (Button) findViewById(R.id.btn_save);
		btnCancel = (Button) findViewById(R.id.btn_cancel);

		lvUser = (ListView) findViewById(R.id.lv_user);

		dbHelper = new DBContactHelper(this);

		llSex.setOnClickListener(this);
		llDate.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

}
