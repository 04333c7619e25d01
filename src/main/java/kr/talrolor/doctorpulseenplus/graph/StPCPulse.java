/*
 * Draws a green horizontal block for the StTestActivity's pulse lower..upper range behind four
 * white dividers, and shows a toast when pressed. A Handler that reposts to itself repaints the
 * view every second until it is detached. Because lower and upper read the activity fields on each
 * draw, changes to them appear within a second.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import kr.talrolor.doctorpulseenplus.StTestActivity;

/**
 * A bar gauge on a 150-unit horizontal scale starting at 30, so x 0 is 30 and the right edge is
 * 180. The green block covers test_Pulse_Lower..test_Pulse_Upper of the StTestActivity it is made
 * in.
 */
public class StPCPulse extends View {
    
    private Context mContext;
    
    public StPCPulse(Context context) {
        super(context);
        // The Context is kept uncast, and lower and upper cast it on every call. A Context other
        // than StTestActivity therefore fails only when onDraw first runs.
        mContext = context; 
        handler.sendEmptyMessage(0);
    }

    float lower() {
        return ((StTestActivity) mContext).test_Pulse_Lower;
    }

    float upper() {
        return ((StTestActivity) mContext).test_Pulse_Upper;
    }

    //gauge
    @SuppressLint("DrawAllocation")
    
    @Override 
    protected void onDraw(Canvas canvas) {
    	
        super.onDraw(canvas);
      canvas.drawColor(Color.BLACK);
     // Pulse  	
    	Paint green_Paint = new Paint();
    	green_Paint.setColor( Color.rgb(145, 207, 0) );
        
        canvas.drawColor(Color.BLACK);

        Paint boundaryPaint = new Paint();
        
        boundaryPaint.setColor(Color.WHITE);
        int boundaryWidth = getWidth()/5;
        int boundaryHeight = getHeight();
       
        // For example, width 300, lower 60 and upper 100 give x 60 to 140. Bounds below 30 or
        // above 180 reach past the view's edges.
        canvas.drawRect(getWidth()*(lower()-30f)/150f, 0, getWidth()*(upper()-30f)/150f, boundaryHeight, green_Paint); 
        // The dividers at fifths of the width mark every 30 scale units: 60, 90, 120 and 150.
        canvas.drawLine(boundaryWidth, 0, boundaryWidth, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*2, 0, boundaryWidth*2, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*3, 0, boundaryWidth*3, boundaryHeight, boundaryPaint);
        canvas.drawLine(boundaryWidth*4, 0, boundaryWidth*4, boundaryHeight, boundaryPaint);
       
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
     
     @Override
 	public boolean onTouchEvent(MotionEvent event) {
         switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
         	Toast.makeText(mContext, "Pulse default range is 40 to 140." , Toast.LENGTH_SHORT).show();
             break;
         }
 		// The toast shows on each press, then View's default handling runs and its result is
 		// returned.
 		return super.onTouchEvent(event);
 	}
}
