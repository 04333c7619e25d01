/*
 * Builds the history graph of stress indices from a list of StressResultObject, parsing each
 * stressValue and taking each testDate in list order. The column index sent to selectSpot is
 * therefore the record's index in that list.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.StTotalResultActivity;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

/**
 * Plots every stored stress index (stressValue) on a 0..100 scale, one record per 200 px column.
 * Tapping a column opens that result through the activity's selectSpot.
 */
public class StTotalResultStress extends TotalResultGraph {
    
    private StTotalResultActivity mContext;
    
    public StTotalResultStress(Context context, ArrayList<StressResultObject> list) {
        super(context, list.size(), 0, 100, null);
        mContext = (StTotalResultActivity) context;
        // A stressValue that is not a number throws NumberFormatException.
        for (int i=0; i<list.size(); i++) {
            // A null stressValue throws NullPointerException. Values outside 0..100 are drawn
            // above or below the plot area.
            values[i] = Float.parseFloat(list.get(i).stressValue);
            dates[i] = list.get(i).testDate == null ? "" : list.get(i).testDate;
        }
    }

    @Override
    void selectSpot(int index) {
        mContext.selectSpot(index);
    }
}
