/*
 * Shows a popup screen that fills five text views with one of seven sets of string resources. The
 * set is chosen by the "Type" string extra on the launching Intent, with letters A through G.
 * onCreate first binds the views and then fills them. The close button ends the activity.
 */
package kr.talrolor.doctorpulseenplus.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.talrolor.doctorpulseenplus.R;

public class PopupPlus extends Activity{
	
	/**
	 * The close button, bound in findView, whose click calls finish().
	 */
	private ImageButton ibtnX;
	/**
	 * These five text lines are filled in setContents and hold whatever the layout defines when no
	 * letter matches.
	 */
	private TextView tvPlus1, tvPlus2, tvPlus3, tvPlus4, tvPlus5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dia_plus);
		
		// This must run before setContents, because setContents writes to the text views that
		// findView assigns.
		findView();
		
		// If the extra is absent this is null, and the type.equals call in setContents then throws
		// NullPointerException.
		String type = getIntent().getStringExtra("Type");
		
		setContents(type);
	}
	
	/**
	 * Each matching letter sets all five lines from its own resource group. The match is exact and
	 * case-sensitive, so "a" or "H" falls through every branch and changes nothing.
	 */
	private void setContents(String type){
		if(type.equals("A")){
			tvPlus1.setText(getResources().getString(R.string.popup_plus_a1));
			tvPlus2.setText(getResources().getString(R.string.popup_plus_a2));
			tvPlus3.setText(getResources().getString(R.string.popup_plus_a3));
			tvPlus4.setText(getResources().getString(R.string.popup_plus_a4));
			tvPlus5.setText(getResources().getString(R.string.popup_plus_a5));
		}else if(type.equals("B")){
			tvPlus1.setText(getResources().getString(R.string.popup_plus_b1));
			tvPlus2.setText(getResources().getString(R.string.popup_plus_b2));
			tvPlus3.setText(getResources().getString(R.string.popup_plus_b3));
			tvPlus4.setText(getResources().getString(R.string.popup_plus_b4));
			tvPlus5.setText(getResources().getString(R.string.popup_plus_b5));
		}else if(type.equals("C")){
			tvPlus1.setText(getResources().getString(R.string.popup_plus_c1));
			tvPlus2.setText(getResources().getString(R.string.popup_plus_c2));
			tvPlus3.setText(getResources().getString(R.string.popup_plus_c3));
			tvPlus4.setText(getResources().getString(R.string.popup_plus_c4));
			tvPlus5.setText(getResources().getString(R.string.popup_plus_c5));
		}else if(type.equals("D")){
			tvPlus1.setText(getResources().getString(R.string.popup_plus_d1));
			tvPlus2.setText(getResources().getString(R.string.popup_plus_d2));
			tvPlus3.setText(getResources().getString(R.string.popup_plus_d3));
			tvPlus4.setText(getResources().getString(R.string.popup_plus_d4));
			tvPlus5.setText(getResources().getString(R.string.popup_plus_d5));
		}else if(type.equals("E")){
			tvPlus1.setText(getResources().getString(R.string.popup_plus_e1));
			tvPlus2.setText(getResources().getString(R.string.popup_plus_e2));
			tvPlus3.setText(getResources().getString(R.string.popup_plus_e3));
			tvPlus4.setText(getResources().getString(R.string.popup_plus_e4));
			tvPlus5.setText(getResources().getString(R.string.popup_plus_e5));
		}else if(type.equals("F")){
			tvPlus1.setText(getResources().getString(R.string.popup_plus_f1));
			tvPlus2.setText(getResources().getString(R.string.popup_plus_f2));
			tvPlus3.setText(getResources().getString(R.string.popup_plus_f3));
			tvPlus4.setText(getResources().getString(R.string.popup_plus_f4));
			tvPlus5.setText(getResources().getString(R.string.popup_plus_f5));
		}else if(type.equals("G")){
			tvPlus1.setText(getResources().getString(R.string.popup_plus_g1));
			tvPlus2.setText(getResources().getString(R.string.popup_plus_g2));
			tvPlus3.setText(getResources().getString(R.string.popup_plus_g3));
			tvPlus4.setText(getResources().getString(R.string.popup_plus_g4));
			tvPlus5.setText(getResources().getString(R.string.popup_plus_g5));
		}
	}
	
	/**
	 * Looks up the close button and the five text views in dia_plus. The close button's listener
	 * finishes the activity, which returns to the screen that started it.
	 */
	private void findView(){
		ibtnX = (ImageButton) findViewById(R.id.ibtn_x);
		ibtnX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tvPlus1 = (TextView) findViewById(R.id.tv_plus1);
		tvPlus2 = (TextView) findViewById(R.id.tv_plus2);
		tvPlus3 = (TextView) findViewById(R.id.tv_plus3);
		tvPlus4 = (TextView) findViewById(R.id.tv_plus4);
		tvPlus5 = (TextView) findViewById(R.id.tv_plus5);
		
	}

}
