/*
 * Points StPCPulse's gauge at the vascular test's live pulse bounds by overriding lower() and
 * upper().
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;

import kr.talrolor.doctorpulseenplus.VcTestActivity;

/**
 * VcTestActivity's StPCPulse: the same gauge for the activity's test_Pulse_Lower..test_Pulse_Upper.
 * The context must be a VcTestActivity.
 */
public class VcPCPulse extends StPCPulse {
    
    public VcPCPulse(Context context) {
        super(context);
    }

    @Override
    float lower() {
        // Read on every call, so the gauge follows whatever the activity holds when it draws.
        return ((VcTestActivity) getContext()).test_Pulse_Lower;
    }

    @Override
    float upper() {
        return ((VcTestActivity) getContext()).test_Pulse_Upper;
    }
}
