/*
 * Draws one health index on a fixed, three-coloured horizontal scale. The value is parsed once in
 * the constructor. onDraw lays the three bands across the full height and then puts the value
 * marker over them.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the health index as a 4 px white marker on a -30..30 horizontal scale whose bands are
 * coloured as VcResultPagerAdapter.getHealthIndexColor colours the value: green up to 5, yellow
 * for 6..20 and red above 20. The birth date is received but not used.
 */
public class VcResultHealthIndex extends View {
    
    float value;
    
    public VcResultHealthIndex(Context context, String birthDate, String healthIndex) {
        super(context);
        // Parsed once. A non-numeric string throws NumberFormatException, and null throws
        // NullPointerException.
        value = Float.parseFloat(healthIndex);
    }

    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK); 
        
        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.rgb(49,166,7));
        Paint yellowPaint = new Paint();
        yellowPaint.setColor(Color.rgb(236,172,26));
        Paint redPaint = new Paint();
        redPaint.setColor(Color.rgb(255, 0, 0));
        Paint valuePaint = new Paint();
        valuePaint.setColor(Color.WHITE);
        
        // One unit is width/60 px and x 0 is -30. The band edges sit at 5.5 and 20.5, so each whole
        // index lies inside the band of its own colour. For example, width 600 puts them at x 355
        // and 505, and the index 10 at x 400.
        float lrv = getWidth()/60f;
        float greenRight = (5.5f + 30) * lrv;
        float yellowRight = (20.5f + 30) * lrv;
        // An index below -30 or above 30 puts the marker outside the view.
        float valueX = (value + 30) * lrv;
        
        // The bands are drawn before the marker, so the marker stays on top. The red band runs
        // from 20.5 to the right edge.
        canvas.drawRect(0, 0, greenRight, getHeight(), greenPaint);
        canvas.drawRect(greenRight, 0, yellowRight, getHeight(), yellowPaint);
        canvas.drawRect(yellowRight, 0, getWidth(), getHeight(), redPaint);
        canvas.drawRect(valueX - 2, 0, valueX + 2, getHeight(), valuePaint);
    }
}
