/*
 * Draws a stored HRV series as a yellow line graph on black. The constructor parses the result
 * object's comma-separated hrvData into a list once. onDraw plots that list on a fixed 40..140
 * vertical scale, and a Handler invalidates the view every second until it is detached.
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
import java.util.Iterator;

import kr.talrolor.doctorpulseenplus.StResultActivity;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

public class StResultHRVGraph extends View {
    
    private StResultActivity mContext;
    private ArrayList<Float> hrvList;
    
    public StResultHRVGraph(Context context, StressResultObject obj) {
        super(context);
        // The cast requires an StResultActivity as Context and throws ClassCastException
        // otherwise.
        mContext = (StResultActivity) context;  
        hrvList = new ArrayList<Float>();
        String[] data = obj.hrvData.split(",");
        for (int i=0; i<data.length; i++) {
        	// A piece that Float.parseFloat rejects makes the constructor throw
        	// NumberFormatException, and a null hrvData throws NullPointerException at split.
        	hrvList.add(Float.parseFloat(data[i]));
        }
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
        
        if (hrvList != null) {
	        float realheight = getHeight()/100 ;
	        float startX = 20;  
	        float lastX = 20;  
	        float lastY = 0;
	        float stopY = 0;
	        
	        float startPoint = 0; 
	    	// Points step width/61 apart from x 20. For example, width 610 gives 20, 30, 40 and
	    	// on.
	    	startX += width/61;
	    	Iterator<Float> iter = hrvList.iterator();
	    	if(iter.hasNext()) {
		    	// 140 maps to the top and 40 to the bottom. For example, height 200 puts a value
		    	// of 100 at y 80.
		    	lastY = (140-iter.next()) * getHeight() / 100 ;
		    	while(iter.hasNext()){ 
		    		Float value = iter.next();
		    		startPoint = (140 - value) * getHeight() / 100 ;
		    		stopY = lastY;
		    		// A series with a single value draws no segment.
		    		canvas.drawLine(startX, startPoint, lastX, stopY, paintLine); 
		    		lastY = startPoint; 
		    		lastX = startX;
		    		startX += width/61;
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
