/*
 * Base for the history graphs, with subclasses supplying the data and the tap target. Each
 * subclass constructor passes the record count, the vertical scale and an optional band to this
 * constructor. It then fills values and dates, either itself or through setItems. onDraw maps each
 * value to a column center and a y between the plot edges, and onTouchEvent turns a tap's x back
 * into a column index for selectSpot.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A history graph, one record per 200 px column: its value as a yellow point at the column center
 * joined to the previous one by a white line, with its test date under it, on a vertical scale
 * from low (bottom) to high (top), over a green band when one is given. Tapping a column calls
 * selectSpot with its index.
 */
abstract class TotalResultGraph extends View {

    /**
     * Both arrays are sized to the record count at construction, and index i of each belongs to
     * the same record.
     */
    float[] values;
    String[] dates;
    private float low, high;
    /**
     * band[0] sets the lower edge of the green strip and band[1] its upper edge; null draws no
     * strip.
     */
    private float[] band;

    TotalResultGraph(Context context, int count, float low, float high, float[] band) {
        super(context);
        values = new float[count];
        dates = new String[count];
        this.low = low;
        this.high = high;
        this.band = band;
    }

    /**
     * Called with an index already checked to be within values.
     */
    abstract void selectSpot(int index);

    /**
     * Reads "value/testDate" items; a value that is not a number throws NumberFormatException.
     */
    void setItems(ArrayList<String> list) {
        // The list must hold no more items than the count given to the constructor; any extra item
        // throws ArrayIndexOutOfBoundsException.
        for (int i=0; i<list.size(); i++) {
            // An item without "/" keeps its value and gets an empty date.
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
        
        // The plot spans y 20 (high) to height - 50 (low); the date row sits below it. For example,
        // height 400 on -30..30 puts 0 at y 185.
        float bottom = getHeight() - 50;
        float scale = (bottom - 20) / (high - low);
        if (band != null) {
            canvas.drawRect(0, bottom - (band[1] - low) * scale, getWidth(), bottom - (band[0] - low) * scale, greenPaint);
        }
        float lastX = 0;
        float lastY = 0;
        for (int i=0; i<values.length; i++) {
            // Column i is centered at 200 * i + 100, so the first three points sit at x 100, 300
            // and 500.
            float x = i * 200 + 100;
            float y = bottom - (values[i] - low) * scale;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            // The circle is drawn after the line into it, so each point sits on top of the segment
            // that ends there.
            canvas.drawCircle(x, y, 8, pointPaint);
            canvas.drawText(dates[i], x, getHeight() - 15, textPaint);
            lastX = x;
            lastY = y;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // For example, a touch at x 350 gives index 1. A touch to the right of the last column
            // fails the range check and is left to View.
            int index = (int) (event.getX() / 200);
            if (index >= 0 && index < values.length) {
                selectSpot(index);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
