/*
 * Main menu that tracks the picked user and the sensor's USB presence. onCreate restores the user
 * from the launching intent, and onActivityResult replaces it when UserActivity answers. Both go
 * through setUser, which keeps m_UserObj and the name label in step. onResume rescans the attached
 * USB devices each time the menu comes back to the front. Every test or result screen is opened
 * through openWithUser, which passes m_UserObj as the "testuser" extra.
 */
package kr.talrolor.doctorpulseenplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.talrolor.doctorpulseenplus.config.Config;
import kr.talrolor.doctorpulseenplus.object.UserObject;

/**
 * Main menu. Keeps the picked user, from the "testuser" extra or from UserActivity's result, and
 * hands it to every screen it opens.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private TextView tvUser, tvConnected;
	private LinearLayout llUser, llVcTest, llVcResult, llStTest, llStResult;
	private Button btnExit;

	/**
	 * Null until a user is picked. openWithUser opens nothing while it is null, and UserActivity
	 * receives it, possibly null, as the current pick.
	 */
	private UserObject m_UserObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findView();
		// The result screens' Home comes back here with CLEAR_TOP and the user.
		setUser((UserObject) getIntent().getSerializableExtra("testuser"));
	}

	@Override
	protected void onResume() {
		// This runs on every return to the menu, so a sensor plugged in or pulled out while
		// another screen was open shows here once the menu returns. Any one matching device in the
		// list is enough to set connected.
		super.onResume();
		// The sensor is the CP210x bridge the test screens look for: vid 4292, pid 60000.
		boolean connected = false;
		UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			if (device.getVendorId() == 0x10C4 && device.getProductId() == 0xEA60) {
				connected = true;
			}
		}
		tvConnected.setText(connected ? "Sensor connected" : "Sensor not connected");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to the user request changes the pick, so backing out of
		// UserActivity keeps the previous user.
		if (requestCode == Config.INTENT_USER && resultCode == RESULT_OK) {
			setUser((UserObject) data.getSerializableExtra("testuser"));
		}
	}

	/**
	 * A null user is ignored, so a missing extra in onCreate keeps the current pick and its label.
	 */
	private void setUser(UserObject obj) {
		if (obj != null) {
			m_UserObj = obj;
			tvUser.setText(obj.u_Name);
		}
	}

	private void openWithUser(Class<?> screen) {
		// No screen opens without a user, and the toast tells why.
		if (m_UserObj == null) {
			Toast.makeText(this, "Please Select The User.", 2000).show();
			return;
		}
		Intent intent = new Intent(this, screen);
		intent.putExtra("testuser", m_UserObj);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_user:
			Intent userIntent = new Intent(this, UserActivity.class);
			userIntent.putExtra("testuser", m_UserObj);
			startActivityForResult(userIntent, Config.INTENT_USER);
			break;
		case R.id.ll_vctest:
			openWithUser(VcTestActivity.class);
			break;
		case R.id.ll_vcresult:
			openWithUser(VcTotalResultActivity.class);
			break;
		case R.id.ll_sttest:
			openWithUser(StTestActivity.class);
			break;
		case R.id.ll_stresult:
			openWithUser(StTotalResultActivity.class);
			break;
		case R.id.btn_exit:
			finish();
			break;
		}
	}

	/**
	 * This must run after setContentView, because setUser in onCreate writes to tvUser, which is
	 * found here.
	 */
	private void findView() {
		tvUser = (TextView) findViewById(R.id.tv_user);
		tvConnected = (TextView) findViewById(R.id.tv_connected);
		llUser = (LinearLayout) findViewById(R.id.ll_user);
		llVcTest = (LinearLayout) findViewById(R.id.ll_vctest);
		llVcResult = (LinearLayout) findViewById(R.id.ll_vcresult);
		llStTest = (LinearLayout) findViewById(R.id.ll_sttest);
		llStResult = (LinearLayout) findViewById(R.id.ll_stresult);
		btnExit = (Button) findViewById(R.id.btn_exit);

		llUser.setOnClickListener(this);
		llVcTest.setOnClickListener(this);
		llVcResult.setOnClickListener(this);
		llStTest.setOnClickListener(this);
		llStResult.setOnClickListener(this);
		btnExit.setOnClickListener(this);
	}
}
