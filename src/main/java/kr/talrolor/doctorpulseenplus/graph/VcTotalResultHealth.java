/*
 * History graph of health indices. It parses "value/testDate" strings through setItems onto a
 * fixed -30..30 scale with no band.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.VcTotalResultActivity;

/**
 * Plots every stored health index ("value/testDate" items) on a -30..30 scale, one record per
 * 200 px column. Tapping a column opens that result through the activity's selectSpot.
 */
public class VcTotalResultHealth extends TotalResultGraph {
    
    private VcTotalResultActivity mContext;
    
    public VcTotalResultHealth(Context context, ArrayList<String> list) {
        super(context, list.size(), -30, 30, null);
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
