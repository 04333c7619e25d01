/*
 * Draws a scrolling red line graph of the floats in mHistory onto a SurfaceView from its own
 * worker thread. surfaceCreated starts that thread with mDrawLoop set, and surfaceDestroyed clears
 * the flag and waits for the thread to end, so run draws only while the surface exists. Each frame
 * locks the canvas, finds a vertical range from the current values, draws them right-aligned,
 * posts the canvas and sleeps Config.SAMPLE_DELAY. Nothing in this class adds to mHistory; its
 * values come from outside.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import kr.talrolor.doctorpulseenplus.config.Config;

public class StGraphView extends SurfaceView implements SurfaceHolder.Callback, Runnable { 
    private String TAG = "GraphView";
    public boolean mDrawLoop = true;
    /**
     * The draw thread iterates this while other threads may append, and the concurrent queue
     * allows that without a ConcurrentModificationException.
     */
    public ConcurrentLinkedQueue<Float> mHistory = new ConcurrentLinkedQueue<Float>();
    private SurfaceHolder holder;
    private Thread thread;
    /**
     * Set by run to the number of SAMPLE_LINE_WIDTH steps that fit in the width; this class only
     * writes it.
     */
    public int mMaxHistorySize;

    public StGraphView(Context context) {
        super(context);
        Log.i("Accelerometer Graph", "GraphView.GraphView()");
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        requestFocus();
    }
 
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        Log.i("Accelerometer Graph", "GraphView.surfaceChanged()");
    }
 
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("Accelerometer Graph", "GraphView.surfaceCreated()");
        this.mDrawLoop = true;
        this.thread = new Thread(this);
        this.thread.start();
    }
 
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("Accelerometer Graph", "GraphView.surfaceDestroyed()");
        // Clearing the flag lets run finish its current frame and leave the loop. The join then
        // keeps this method from returning while the thread could still lock the destroyed
        // surface, and it retries if interrupted.
        this.mDrawLoop = false;
        boolean loop = true;
        while (loop) {
            try {
                this.thread.join();
                loop = false;
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage());
                // 쓰레드가 종료될 때까지 반복
            }
        }
        this.thread = null;
    }
 
    @Override
    public void run() {
        Log.i(TAG,"GraphView.run()");
        // The width is read once per thread, so the x layout and mMaxHistorySize follow a size
        // change only when the surface is recreated.
        int width = this.getWidth();
        mMaxHistorySize = width / Config.SAMPLE_LINE_WIDTH;
        Paint linePaint = new Paint();
        linePaint.setColor(Color.RED);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(5f);
        while (mDrawLoop ) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null when the surface is unavailable, and that ends the thread
            // instead of drawing.
            if (canvas == null) break;
 
            //배경색
            canvas.drawColor(Color.BLACK);
 
            int i=0;
            float deviceHeight = this.getHeight();
            // maxValue never drops below 50. minValue starts from the first queued value, and only
            // non-negative values can lower it. An empty queue keeps the range at 0..50.
            float maxValue = 50;
            float minValue = 0;
            for (Float history : mHistory) {
                if(i==0){
                    minValue = history.floatValue();
                    i++;
                }
                if (history >= maxValue) maxValue = history;
                if (minValue > history && 0 <= history ) minValue = history;
            }
            // A span under 20 is widened by 50 so small changes are not stretched to full height.
            // For example, values 60, 62 and 61 give 60..62, which becomes 60..112, so 60 lands at
            // the bottom and 62 at 50/52 of the height.
            if (maxValue - minValue < 20) {
            	if (maxValue < 950) {
            		maxValue = maxValue + 50;
            	} else {
            		minValue = minValue - 50;
            	}
            }
            synchronized (this.holder) {
                if (mHistory.size() > 1) {
                    Iterator<Float> iter = mHistory.iterator();

                    // Points are SAMPLE_LINE_WIDTH apart, and the newest ends one step short of
                    // the right edge. For example, width 500, step 10 and three values put them at
                    // x 470, 480 and 490.
                    int lastX = width - (mHistory.size() * Config.SAMPLE_LINE_WIDTH);
                    int currentX = lastX + Config.SAMPLE_LINE_WIDTH;
                    float lastY = 0;
                    float gapValue = maxValue - minValue;
                    if (iter.hasNext()) {
                    	// maxValue maps to y 0 and minValue to the full height.
                    	lastY = (maxValue - iter.next()) * deviceHeight / gapValue;
                    }
                    while (iter.hasNext()) {
                        Float value = iter.next();
                        float nextY = (maxValue - value) * deviceHeight / gapValue;
                        canvas.drawLine(currentX, nextY, lastX, lastY, linePaint);
                        lastY = nextY;
                        lastX = currentX;
                        currentX += Config.SAMPLE_LINE_WIDTH;
                    }
                }
            }
 
            holder.unlockCanvasAndPost(canvas);
            try {
                //화면에 그리고 0.05초 동안은 쉴 수 있도록!
                Thread.sleep(Config.SAMPLE_DELAY);
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
