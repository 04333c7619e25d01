/*
 * Shows one stored stress-test result for a user in a paged view and opens a result popup over it.
 * onCreate must call findView first, because setResultData uses the database helper and pager it
 * creates. It then reads the launch config and the serialized user from the intent and loads the
 * result object. That object is passed to both the pager adapter and the popup.
 */
package kr.talrolor.doctorpulseenplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.adapter.StResultPagerAdapter;
import kr.talrolor.doctorpulseenplus.config.Config;
import kr.talrolor.doctorpulseenplus.db.DBContactHelper;
import kr.talrolor.doctorpulseenplus.dialog.PopupResult;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;
import kr.talrolor.doctorpulseenplus.object.UserObject;

public class StResultActivity extends Activity {
    private DBContactHelper dbHelper;
    private StResultPagerAdapter resultAdapter;
    private int intentConfig;
    private StressResultObject m_ResultObj = null;
    private UserObject m_UserObj = null;
    private ViewPager mPager = null;
    private String TAG = "ResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stresult);
        findView();
        // A missing extra falls back to INTENT_RESULT_RESULT, so a plain launch shows the stored
        // result at dataIndex.
        this.intentConfig = getIntent().getIntExtra("intentConfig", Config.INTENT_RESULT_RESULT);
        this.m_UserObj = (UserObject) getIntent().getSerializableExtra("testuser");
        setResultData(this.intentConfig);
        // Must run after setResultData, since the popup receives m_ResultObj, which is null until
        // then.
        showResultPopup();
    }

    private void showResultPopup() {
        Intent diaIntent = new Intent(this, PopupResult.class);
        diaIntent.putExtra("result", this.m_ResultObj);
        startActivity(diaIntent);
    }

    // INTENT_TEST_RESULT: show the user's latest stored result; INTENT_RESULT_RESULT: show the
    // stored result at "dataIndex"
    private void setResultData(int intentConfig) {
        // Any other config shows this blank object.
        this.m_ResultObj = new StressResultObject();
        if (intentConfig == Config.INTENT_TEST_RESULT) {
            ArrayList<StressResultObject> arrResult = this.dbHelper.getStResult(this.m_UserObj.u_Sid);
            // The last list entry is taken as the latest result; an empty list makes get(-1) throw
            // IndexOutOfBoundsException.
            this.m_ResultObj = arrResult.get(arrResult.size() - 1);
        } else if (intentConfig == Config.INTENT_RESULT_RESULT) {
            ArrayList<StressResultObject> arrResult = this.dbHelper.getStResult(this.m_UserObj.u_Sid);
            // Without a dataIndex extra this shows the first stored result (index 0); the index
            // must be below the list size.
            this.m_ResultObj = arrResult.get(getIntent().getIntExtra("dataIndex", 0));
        }
        this.resultAdapter = new StResultPagerAdapter(this, this.m_UserObj, this.m_ResultObj);
        this.mPager.setAdapter(this.resultAdapter);
        this.mPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when opened with INTENT_TEST_RESULT does Back report RESULT_OK and finish, returning
        // false; every other key or config falls through to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.intentConfig != Config.INTENT_TEST_RESULT) {
            return super.onKeyDown(keyCode, event);
        }
        // RESULT_OK goes to an activity that launched this one for a result.
        setResult(RESULT_OK);
        finish();
        return false;
    }

    private void findView() {
        this.mPager = (ViewPager) findViewById(R.id.pager);
        this.dbHelper = new DBContactHelper(this);
    }
}
