/*
 * Draws the StTestActivity's pulse_Hrv_List as a yellow line graph on black and repaints it once a
 * second through a Handler that reposts to itself. New list contents therefore appear without
 * other code invalidating the view.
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

import java.util.Iterator;

import kr.talrolor.doctorpulseenplus.StTestActivity;

public class StHRVView extends View {
    
    private StTestActivity mContext;  
      
    public StHRVView(Context context) {
        super(context);
        // The cast throws ClassCastException for any Context that is not an StTestActivity. The
        // handler field is already set here because field initializers run before the constructor
        // body.
        mContext = (StTestActivity) context;
        // Each message schedules the next one, so redraws repeat every second from construction
        // on until the view is detached.
        handler.sendEmptyMessage(0);
    }
    
      
    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); 
        canvas.drawColor(Color.BLACK);
        
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        
        float width = getWidth();  
        Paint paintLine = new Paint();
        paintLine.setColor(Color.YELLOW);    
        paintLine.setAntiAlias(true);   
        paintLine.setStrokeWidth(3); 
        
        if (mContext.pulse_Hrv_List != null) {
	        float realheight = getHeight()/100 ;
	        float startX = 20;  
	        float lastX = 20;  
	        float lastY = 0;
	        float stopY = 0;
	        
	        float startPoint = 0; 
	    	// Points start at x 20 and step width/60 apart, so about 60 of them span the view. For
	    	// example, width 600 puts them at 20, 30, 40 and on.
	    	startX += width/60;
	    	Iterator<Float> iter = mContext.pulse_Hrv_List.iterator();
	    	if(iter.hasNext()) {
		    	// The vertical scale runs from 140 at the top to 40 at the bottom. For example,
		    	// with height 400 a value of 90 lands at y 200, and values outside 40..140 fall
		    	// off the view.
		    	lastY = (140-iter.next()) * getHeight() / 100 ;
		    	while(iter.hasNext()){ 
		    		Float value = iter.next();
		    		startPoint = (140 - value) * getHeight() / 100 ;
		    		stopY = lastY;
		    		// Each segment joins the previous point to the current one, so a list with a
		    		// single value draws nothing.
		    		canvas.drawLine(startX, startPoint, lastX, stopY, paintLine); 
		    		lastY = startPoint; 
		    		lastX = startX;
		    		startX += width/60;
		        }
	    	}
        } 
    } 
      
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
