/*
 * Shows the latest analysed pulse wave as a yellow polyline that rescales itself each frame. A
 * Handler loop invalidates the view every second, and onDraw then reads the list fresh from the
 * activity through waveList(). Subclasses override waveList() to draw another activity's list. The
 * loop starts in the constructor and stops in onDetachedFromWindow.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.StTestActivity;

/**
 * Redraws once a second from the test screen's pulse_Wave_List, the pulse last analysed by
 * Func.getPulseAnalysis (325 samples), as a line over the view's width, scaled so the list's own
 * minimum is at the bottom and its maximum at the top. While the list is null or has fewer than 2
 * points only the black background is drawn. The context must be a StTestActivity.
 */
public class StWaveAnalysisView extends View {
    
    public StWaveAnalysisView(Context context) {
        super(context);
        // Field initializers run after super(context) and before this line, so the handler already
        // exists. The first redraw happens when the message loop handles the message.
        handler.sendEmptyMessage(0);
    }
    
    ArrayList<Float> waveList() {
        // Throws ClassCastException when the context is not a StTestActivity.
        return ((StTestActivity) getContext()).pulse_Wave_List;
    }
    
    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); 
        canvas.drawColor(Color.BLACK);
        
        // The activity replaces the list rather than changing it, so one reference is read once.
        ArrayList<Float> list = waveList();
        if (list == null || list.size() < 2) {
        	return;
        }
        
        Paint paintLine = new Paint();
        paintLine.setColor(Color.YELLOW);    
        paintLine.setAntiAlias(true);   
        paintLine.setStrokeWidth(3); 
        
        float min = list.get(0);
        float max = list.get(0);
        for (Float value : list) {
        	min = Math.min(min, value);
        	max = Math.max(max, value);
        }
        // A flat list has no range; it is drawn along the middle.
        float range = max - min;
        float width = getWidth();
        float height = getHeight();
        // Points are spread evenly from x 0 to the full width. For example, 325 samples over width
        // 648 give 2 px a step.
        float stepX = width / (list.size() - 1);
        
        float lastX = 0;
        // y is height minus the value's share of the range. For example, height 300, min 10 and
        // max 20 put the value 15 at y 150, min at the bottom and max at the top.
        float lastY = range == 0 ? height / 2 : height - (list.get(0) - min) * height / range;
        for (int i = 1; i < list.size(); i++) {
        	float x = i * stepX;
        	float y = range == 0 ? height / 2 : height - (list.get(i) - min) * height / range;
        	canvas.drawLine(lastX, lastY, x, y, paintLine);
        	lastX = x;
        	lastY = y;
        }
    } 
      
     /**
      * The handler is created on the thread that builds the view, so the one-second repost keeps
      * invalidate on that thread.
      */
     Handler handler = new Handler() {
         @Override 
         public void handleMessage(Message msg){
             invalidate();  
               
             handler.sendEmptyMessageDelayed(0, 1000); 
         } 
     }; 
     
     @Override
     protected void onDetachedFromWindow() {
         super.onDetachedFromWindow();
         // The redraw loop ends with the view.
         handler.removeMessages(0);
     }
}
