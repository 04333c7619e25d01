/*
 * Builds the history graph of average pulse for the stress tests from a list of
 * StressResultObject. For each record the constructor averages the comma-separated hrvData and
 * takes testDate, filling values and dates in list order. The list index is therefore the column
 * index that TotalResultGraph passes back to selectSpot.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.StTotalResultActivity;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

/**
 * Plots every stored stress result's average pulse (the mean of its hrvData values) on
 * StHRVView's 40..140 scale over the green band Func.getPCPulse gives for the age, one record per
 * 200 px column. Tapping a column opens that result through the activity's selectSpot.
 */
public class StTotalResultHRV extends TotalResultGraph {
    
    private StTotalResultActivity mContext;
    
    public StTotalResultHRV(Context context, ArrayList<StressResultObject> list, int age) {
        super(context, list.size(), 40, 140, Func.getPCPulse(age));
        mContext = (StTotalResultActivity) context;
        // hrvData is like "72.0,75.0," with a trailing comma; empty pieces are skipped, and a
        // record without values averages 0 (drawn below the plot). A piece that is not a number
        // throws NumberFormatException.
        for (int i=0; i<list.size(); i++) {
            // A null hrvData is read as empty and averages 0.
            String hrvData = list.get(i).hrvData == null ? "" : list.get(i).hrvData;
            float sum = 0;
            int count = 0;
            // For example, "72.0,75.0," gives the pieces 72.0 and 75.0, a sum of 147 over a count
            // of 2, and a value of 73.5.
            for (String piece : hrvData.split(",")) {
                if (piece.trim().length() > 0) {
                    sum += Float.parseFloat(piece.trim());
                    count++;
                }
            }
            values[i] = count > 0 ? sum / count : 0;
            dates[i] = list.get(i).testDate == null ? "" : list.get(i).testDate;
        }
    }

    @Override
    void selectSpot(int index) {
        mContext.selectSpot(index);
    }
}
