package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import kr.talrolor.doctorpulseenplus.StResultActivity;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

/**
 * Draws the RMSSD (ln RMSSD) value on a 0..5 vertical scale, which holds the age-band bounds of
 * StressUtil.getStressResult. A green band spans min..max, and a 4 px value bar is yellow inside
 * the band and red outside it.
 */
public class StResultRMSSD extends View {
    
    private StResultActivity mContext;
    float value;
    float min;
    float max;
    
    public StResultRMSSD(Context context, StressResultObject obj) {
        super(context);
        mContext = (StResultActivity) context; 
        // The values are parsed once. A non-numeric string throws NumberFormatException, and null
        // throws NullPointerException.
        value = Float.parseFloat(obj.rmssdValue);
        min = Float.parseFloat(obj.rmssdMin);
        max = Float.parseFloat(obj.rmssdMax);
    }

    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK); 
        
        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.rgb(49,166,7));
        Paint yellowPaint = new Paint();
        yellowPaint.setColor(Color.rgb(237,243,29));
        Paint redPaint = new Paint();
        redPaint.setColor(Color.rgb(255, 0, 0));
        
        // One unit is height/5 px. For example, height 500 gives 100 px, so min 2.8 and max 4.31
        // give a band from y 69 to 220.
        float lrv = getHeight()/5f;
        float greenRectTop = 20;
        float greenRectLeft = getHeight() - (max * lrv);
        float greenRectRight = getWidth()-20;
        float greenRectBottom = getHeight() - (min * lrv);
        float valueRectTop = 0;
        float valueRectLeft = getHeight() - (value * lrv) - 2;
        float valueRectRight = getWidth();
        float valueRectBottom = getHeight() - (value * lrv) + 2;
        
        canvas.drawRect(greenRectTop, greenRectLeft, greenRectRight , greenRectBottom , greenPaint);
        // Both bounds are inclusive, so a value equal to min or max is yellow.
        if(value>max || value<min) {
            canvas.drawRect(valueRectTop, valueRectLeft, valueRectRight , valueRectBottom , redPaint);
        } else {
            canvas.drawRect(valueRectTop, valueRectLeft, valueRectRight , valueRectBottom , yellowPaint);
        }
    }
}
