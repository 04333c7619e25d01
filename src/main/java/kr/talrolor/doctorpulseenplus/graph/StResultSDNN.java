/*
 * Draws one stress metric as a vertical gauge: a green band for the normal range and a bar for the
 * measured value. The strings are parsed into floats once, in the constructor. onDraw then turns
 * each value into a y coordinate measured up from the bottom of the view, one unit being
 * height/top px.
 */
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
 * Draws the SDNN value on a 0..120 vertical scale, which holds the age-band bounds of
 * StressUtil.getStressResult. A green band spans min..max, and a 4 px value bar is yellow inside
 * the band and red outside it.
 */
public class StResultSDNN extends View {
    
    private StResultActivity mContext;
    float value;
    float min;
    float max;
    float top;
    
    public StResultSDNN(Context context, StressResultObject obj) {
        this(context, obj.sdnnValue, obj.sdnnMin, obj.sdnnMax, 120);
    }

    /**
     * Package-private so StResultRMSSD can pass its own fields and scale. The public constructor
     * fixes top at 120 for SDNN.
     */
    StResultSDNN(Context context, String value, String min, String max, float top) {
        super(context);
        // The cast requires a StResultActivity context; any other context throws
        // ClassCastException.
        mContext = (StResultActivity) context; 
        // The values are parsed once. A non-numeric string throws NumberFormatException, and null
        // throws NullPointerException.
        this.value = Float.parseFloat(value);
        this.min = Float.parseFloat(min);
        this.max = Float.parseFloat(max);
        this.top = top;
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
        
        // One unit is height/top px. For example, height 480 on 0..120 gives 4 px, so min 36 and max
        // 106 give a band from y 56 to 336.
        float lrv = getHeight()/top;
        // The band is drawn from x 20 to width - 20, with its upper edge set by max and its lower
        // edge by min.
        float greenRectTop = 20;
        float greenRectLeft = getHeight() - (max * lrv);
        float greenRectRight = getWidth()-20;
        float greenRectBottom = getHeight() - (min * lrv);
        float valueRectTop = 0;
        // The value bar spans the full width and reaches 2 px on either side of the value's y. For
        // example, height 480, top 120 and value 60 give y 240 and a bar from 238 to 242. A value
        // above top or below 0 lands outside the view.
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
