package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.StTotalResultActivity;
import kr.talrolor.doctorpulseenplus.func.Func;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

/**
 * Plots every stored stress result's average pulse (the mean of its hrvData values) on
 * StHRVView's 40..140 vertical scale over the green band Func.getPCPulse gives for the age, one
 * record per 200 px column: a yellow point at the column center joined to the previous one by a
 * white line, with the test date under it. Tapping a column calls the activity's selectSpot.
 */
public class StTotalResultHRV extends View {
    
    private StTotalResultActivity mContext;
    float[] values;
    String[] dates;
    float[] pulseBand;
    
    public StTotalResultHRV(Context context, ArrayList<StressResultObject> list, int age) {
        super(context);
        mContext = (StTotalResultActivity) context;
        pulseBand = Func.getPCPulse(age);
        values = new float[list.size()];
        dates = new String[list.size()];
        // hrvData is like "72.0,75.0," with a trailing comma; empty pieces are skipped, and a
        // record without values averages 0. A piece that is not a number throws
        // NumberFormatException.
        for (int i=0; i<list.size(); i++) {
            String hrvData = list.get(i).hrvData == null ? "" : list.get(i).hrvData;
            float sum = 0;
            int count = 0;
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

    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        
        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.rgb(145, 207, 0));
        Paint linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        Paint pointPaint = new Paint();
        pointPaint.setColor(Color.rgb(237,243,29));
        pointPaint.setAntiAlias(true);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(24);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        // The plot spans y 20 (140) to height - 50 (40); the date row sits below it. For example,
        // height 400 puts 90 at y 185. A record averaging 0 draws below the plot.
        float top = 20;
        float bottom = getHeight() - 50;
        float scale = (bottom - top) / 100f;
        canvas.drawRect(0, bottom - (pulseBand[1] - 40) * scale, getWidth(), bottom - (pulseBand[0] - 40) * scale, greenPaint);
        float lastX = 0;
        float lastY = 0;
        for (int i=0; i<values.length; i++) {
            float x = i * 200 + 100;
            float y = bottom - (values[i] - 40) * scale;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, 8, pointPaint);
            canvas.drawText(dates[i], x, getHeight() - 15, textPaint);
            lastX = x;
            lastY = y;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int index = (int) (event.getX() / 200);
            if (index >= 0 && index < values.length) {
                mContext.selectSpot(index);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
