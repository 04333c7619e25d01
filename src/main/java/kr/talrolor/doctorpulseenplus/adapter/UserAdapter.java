/*
 * Binds UserObject rows to the users list and routes both taps on a row back to the owning
 * UserActivity. getView fills the row's four text fields from the item at the given position. It
 * then attaches one listener to the whole row, which calls selectUser, and one to its delete
 * button, which calls deleteUser. Each listener acts on that item.
 */
package kr.talrolor.doctorpulseenplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.R;
import kr.talrolor.doctorpulseenplus.UserActivity;
import kr.talrolor.doctorpulseenplus.object.UserObject;

/**
 * Rows of the users list. Tapping a row picks its user, and the row's delete button asks
 * UserActivity to delete it.
 */
public class UserAdapter extends ArrayAdapter<UserObject> {

	private UserActivity mContext;
	private int layoutResourceId;

	public UserAdapter(Context context, int layoutResourceId, ArrayList<UserObject> data) {
		super(context, layoutResourceId, data);
		// The cast means the adapter can only be built with a UserActivity as context; any other
		// context throws ClassCastException here.
		this.mContext = (UserActivity) context;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so the text and both listeners are set again on
		// every bind. A reused row therefore acts on its new item and never on the one it showed
		// before.
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
		}
		// Captured as final so the two listeners keep the item of this bind.
		final UserObject obj = getItem(position);

		((TextView) row.findViewById(R.id.tv_name)).setText(obj.u_Name);
		((TextView) row.findViewById(R.id.tv_birth)).setText(obj.u_BirthDate);
		((TextView) row.findViewById(R.id.tv_sex)).setText(obj.u_Sex);
		((TextView) row.findViewById(R.id.tv_note)).setText(obj.u_Note);

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.selectUser(obj);
			}
		});
		((Button) row.findViewById(R.id.btn_del)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.deleteUser(obj);
			}
		});
		return row;
	}
}
