/*
 * Draws a pulse range as a blue block, with four white dividers at the fifths of the width. onDraw
 * reads the bounds through min() and max() rather than the fields, so a subclass can supply live
 * values; VcPCAverage does this.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the measured pulse range min..max as a blue block on StPCAverage's 150-unit horizontal
 * scale, with the same edge formula, and white lines at the fifths of the width.
 */
public class VcResultPulse extends View {
    
    int min;
    int max;
    
    public VcResultPulse(Context context, int min, int max) {
        super(context);
        this.min = min;
        this.max = max;
    }

    /**
     * Overridable hook; VcPCAverage returns the activity's live minimum.
     */
    int min() {
        return min;
    }

    /**
     * Overridable hook; VcPCAverage returns the activity's live maximum.
     */
    int max() {
        return max;
    }

    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        
        Paint blue_Paint = new Paint();
        blue_Paint.setColor(Color.rgb(67, 116, 217));
        Paint boundaryPaint = new Paint();
        boundaryPaint.setColor(Color.WHITE);
        // Integer division, so a width not divisible by 5 leaves the last fifth slightly wider.
        int boundaryWidth = getWidth()/5;
        int boundaryHeight = getHeight();
        
        // As in StPCAverage, the left edge uses an offset of 31 and the right edge 29, in integer
        // arithmetic. For example, width 750, min 40 and max 140 give x 45 and 555.
        canvas.drawRect(getWidth()*(min()-31)/150, 0, getWidth()*(max()-29)/150, boundaryHeight, blue_Paint);
        canvas.drawLine(boundaryWidth, 0, boundaryWidth, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*2, 0, boundaryWidth*2, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*3, 0, boundaryWidth*3, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*4, 0, boundaryWidth*4, boundaryHeight, boundaryPaint);
    }
}
