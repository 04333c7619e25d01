/*
 * History graph of average pulses. It parses "value/testDate" strings through setItems onto a
 * 30..180 scale, shaded with the age band.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.VcTotalResultActivity;
import kr.talrolor.doctorpulseenplus.func.Func;

/**
 * Plots every stored average pulse ("value/testDate" items) on StPCPulse's 30..180 scale over the
 * green band Func.getPCPulse gives for the age, one record per 200 px column. Tapping a column
 * opens that result through the activity's selectSpot.
 */
public class VcTotalResultPulse extends TotalResultGraph {
    
    private VcTotalResultActivity mContext;
    
    public VcTotalResultPulse(Context context, ArrayList<String> list, int age) {
        // The age is passed in by the caller, and the band is fetched once here.
        super(context, list.size(), 30, 180, Func.getPCPulse(age));
        mContext = (VcTotalResultActivity) context;
        // The list order gives the column order, so the index sent to selectSpot is the item's
        // index in this list.
        setItems(list);
    }

    @Override
    void selectSpot(int index) {
        mContext.selectSpot(index);
    }
}
