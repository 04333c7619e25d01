/*
 * Redirects StWaveAnalysisView's drawing to the vascular test activity's wave list; the redraw
 * loop and scaling come from the parent.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.VcTestActivity;

/**
 * StWaveAnalysisView for the vascular test: draws VcTestActivity's pulse_Wave_List. The context
 * must be a VcTestActivity.
 */
public class VcWaveAnalysisView extends StWaveAnalysisView {
    
    public VcWaveAnalysisView(Context context) {
        super(context);
    }
    
    @Override
    ArrayList<Float> waveList() {
        // Throws ClassCastException when the context is not a VcTestActivity.
        return ((VcTestActivity) getContext()).pulse_Wave_List;
    }
}
