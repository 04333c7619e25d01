/*
 * Draws a vertical gauge for the result's lfhf value. A green band covers lfhfMin..lfhfMax, and a
 * thin full-width marker sits at the value, yellow inside the range and red outside it. All three
 * numbers are parsed once in the constructor, and onDraw maps them onto a 0..5 scale over the view
 * height.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import kr.talrolor.doctorpulseenplus.StResultActivity;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

public class StResultLFHF extends View {
    
    private StResultActivity mContext;
    private StressResultObject mRObj;
    float value;
    float min;
    float max;
    
    public StResultLFHF(Context context, StressResultObject obj) {
        super(context);
        mContext = (StResultActivity) context; 
        mRObj = obj;
        value = Float.parseFloat(mRObj.lfhfValue);
        min = Float.parseFloat(mRObj.lfhfMin);
        // Any of the three strings that Float.parseFloat rejects makes the constructor throw
        // NumberFormatException.
        max = Float.parseFloat(mRObj.lfhfMax);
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
        Paint orangePaint = new Paint();
        orangePaint.setColor(Color.rgb(236,172,26));
        Paint redPaint = new Paint();
        redPaint.setColor(Color.rgb(255, 0, 0));
        
        // Five units fill the height, with 0 at the bottom and 5 at the top; values above 5 land
        // above the view.
        float lrv = getHeight()/5f;
        // The names are swapped against their use: greenRectTop is the band's left x and
        // greenRectLeft its top y, and the value rectangle follows the same pattern.
        float greenRectTop = 20;
        float greenRectLeft = getHeight() - (max * lrv);
        float greenRectRight = getWidth()-20;
        float greenRectBottom = getHeight() - (min * lrv);
        float valueRectTop = 0;
        // The marker spans 2 pixels either side of the value's y. For example, height 500, min 1,
        // max 2 and value 2.5 give a band from y 300 to 400 and a marker from 248 to 252, drawn
        // red because the value exceeds max.
        float valueRectLeft = getHeight() - (value * lrv) - 2;
        float valueRectRight = getWidth();
        float valueRectBottom = getHeight() - (value * lrv) + 2;
        canvas.drawRect(greenRectTop, greenRectLeft, greenRectRight , greenRectBottom , greenPaint);
        // The comparisons are strict, so a value equal to min or max counts as inside and draws
        // yellow.
        if(value>max || value<min) {
            canvas.drawRect(valueRectTop, valueRectLeft, valueRectRight , valueRectBottom , redPaint);
        } else {
            canvas.drawRect(valueRectTop, valueRectLeft, valueRectRight , valueRectBottom , yellowPaint);
        }
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	
            break;
        }
		return super.onTouchEvent(event);
	}

    @Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

}
