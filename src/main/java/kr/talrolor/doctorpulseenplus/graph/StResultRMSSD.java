/*
 * StResultSDNN's bar, fed with the RMSSD fields of a stress result on a top of 5 instead of 120.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;

import kr.talrolor.doctorpulseenplus.object.StressResultObject;

/**
 * Draws the RMSSD (ln RMSSD) value as StResultSDNN draws SDNN, on a 0..5 vertical scale, which
 * holds the age-band bounds of StressUtil.getStressResult.
 */
public class StResultRMSSD extends StResultSDNN {
    
    public StResultRMSSD(Context context, StressResultObject obj) {
        // With top 5 and height 500, one unit is 100 px.
        super(context, obj.rmssdValue, obj.rmssdMin, obj.rmssdMax, 5);
    }
}
