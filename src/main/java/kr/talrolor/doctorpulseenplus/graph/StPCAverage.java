/*
 * Draws a blue horizontal block for the StTestActivity's test_Average_Min..test_Average_Max range
 * behind four white dividers, and shows a toast when pressed. A Handler that reposts to itself
 * repaints the view once a second, so the bounds are re-read from the activity on each draw until
 * the view is detached.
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

public class StPCAverage extends View {
    
    private StTestActivity mContext;
    
    public StPCAverage(Context context) {
        super(context);
        // Casting here means a Context that is not an StTestActivity fails at construction.
        mContext = (StTestActivity) context; 
        handler.sendEmptyMessage(0);
    }

    //gauge
    @SuppressLint("DrawAllocation")
    
    @Override 
    protected void onDraw(Canvas canvas) {
    	
        super.onDraw(canvas);
      canvas.drawColor(Color.BLACK);
     // Average
    	Paint blue_Paint = new Paint();
    	blue_Paint.setColor( Color.rgb(67, 116, 217) );
        
        canvas.drawColor(Color.BLACK);

        Paint boundaryPaint = new Paint();
        
        boundaryPaint.setColor(Color.WHITE);
        int boundaryWidth = getWidth()/5;
        int boundaryHeight = getHeight();
       
        // Positions use a 150-unit scale starting at 30, and subtracting 31 and 29 extends the
        // block one unit past each bound. For example, width 300, min 60 and max 100 give x 58 to
        // 142.
        canvas.drawRect(getWidth()*(mContext.test_Average_Min-31)/150, 0, getWidth()*(mContext.test_Average_Max-29)/150, boundaryHeight, blue_Paint); 
        // The dividers sit at fifths of the width, which marks every 30 scale units: 60, 90, 120
        // and 150.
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
         	Toast.makeText(mContext, "Average default range is 40 to 140." , Toast.LENGTH_SHORT).show();
             break;
         }
 		// The toast shows on each press, then the event goes to View's default handling, whose
 		// result is returned.
 		return super.onTouchEvent(event);
 	}
}
