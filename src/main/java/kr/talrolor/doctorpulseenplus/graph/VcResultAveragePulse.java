/*
 * Draws one result's average pulse against the normal band for the user's age. The constructor
 * works out the age and fetches the band from Func.getPCPulse. onDraw maps pulse values 30..180
 * linearly onto the view's width.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import kr.talrolor.doctorpulseenplus.func.Func;

/**
 * Draws the average pulse as a 4 px yellow marker on StPCPulse's 30..180 horizontal scale, over
 * the green band Func.getPCPulse gives for the age (current year minus birth year), with white
 * lines at 60, 90, 120 and 150.
 */
public class VcResultAveragePulse extends View {
    
    float value;
    float[] pulseBand;
    
    public VcResultAveragePulse(Context context, float averagePulse, String birthDate) {
        super(context);
        // No range check; a pulse outside 30..180 puts the marker outside the view.
        value = averagePulse;
        // The age is counted in years only, as the result and history screens count it. birthDate
        // must start with a four-digit year (yyyyMMdd).
        int age = Integer.parseInt(Func.getDate().substring(0, 4)) - Integer.parseInt(birthDate.substring(0, 4));
        // pulseBand[0] gives the band's left edge and pulseBand[1] its right edge.
        pulseBand = Func.getPCPulse(age);
    }

    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        
        Paint green_Paint = new Paint();
        green_Paint.setColor(Color.rgb(145, 207, 0));
        Paint valuePaint = new Paint();
        valuePaint.setColor(Color.rgb(237,243,29));
        Paint boundaryPaint = new Paint();
        boundaryPaint.setColor(Color.WHITE);
        // This is integer division. Width 750 gives 150, so the four lines sit at x 150, 300, 450
        // and 600, which are pulses 60, 90, 120 and 150.
        int boundaryWidth = getWidth()/5;
        int boundaryHeight = getHeight();
        
        // x = width * (pulse - 30) / 150. For example, width 750 and pulse 75 give x 225.
        float valueX = getWidth()*(value-30f)/150f;
        // For example, a band of 60..100 at width 750 spans x 150 to 350.
        canvas.drawRect(getWidth()*(pulseBand[0]-30f)/150f, 0, getWidth()*(pulseBand[1]-30f)/150f, boundaryHeight, green_Paint);
        canvas.drawLine(boundaryWidth, 0, boundaryWidth, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*2, 0, boundaryWidth*2, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*3, 0, boundaryWidth*3, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*4, 0, boundaryWidth*4, boundaryHeight, boundaryPaint);
        // The marker is drawn last so it stays visible over the band and the lines.
        canvas.drawRect(valueX - 2, 0, valueX + 2, boundaryHeight, valuePaint);
    }
}
