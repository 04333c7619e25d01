package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.VcTotalResultActivity;

/**
 * Plots every stored health index ("value/testDate" items) on a -30..30 vertical scale, one
 * record per 200 px column: a yellow point at the column center joined to the previous one by a
 * white line, with the test date under it. Tapping a column calls the activity's selectSpot.
 */
public class VcTotalResultHealth extends View {
    
    private VcTotalResultActivity mContext;
    float[] values;
    String[] dates;
    
    public VcTotalResultHealth(Context context, ArrayList<String> list) {
        super(context);
        mContext = (VcTotalResultActivity) context;
        values = new float[list.size()];
        dates = new String[list.size()];
        // Each item is parsed once; a value that is not a number throws NumberFormatException.
        for (int i=0; i<list.size(); i++) {
            String[] item = list.get(i).split("/");
            values[i] = Float.parseFloat(item[0]);
            dates[i] = item.length > 1 ? item[1] : "";
        }
    }

    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        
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
        
        // The plot spans y 20 (30) to height - 50 (-30); the date row sits below it. For example,
        // height 400 puts 0 at y 185.
        float top = 20;
        float bottom = getHeight() - 50;
        float lastX = 0;
        float lastY = 0;
        for (int i=0; i<values.length; i++) {
            float x = i * 200 + 100;
            float y = bottom - (values[i] + 30) * (bottom - top) / 60f;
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
