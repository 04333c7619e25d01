/*
 * Live average-range gauge for the vascular test screen. It reuses VcResultPulse's drawing but
 * overrides min() and max() to read the activity's current fields on every draw. A Handler loop
 * invalidates the view every second, and onDetachedFromWindow stops it. A touch shows the default
 * range as a toast.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Toast;

import kr.talrolor.doctorpulseenplus.VcTestActivity;

/**
 * VcTestActivity's StPCAverage: VcResultPulse's gauge for the activity's live
 * test_Average_Min..test_Average_Max, redrawn once a second. The context must be a VcTestActivity.
 */
public class VcPCAverage extends VcResultPulse {
    
    private VcTestActivity mContext;
    
    public VcPCAverage(Context context) {
        // onDraw reads min() and max(), overridden below, so the two zeros passed here never reach
        // the drawing.
        super(context, 0, 0);
        // Throws ClassCastException when the context is not a VcTestActivity.
        mContext = (VcTestActivity) context; 
        // The handler field is initialised once super() returns, so it is already set by this
        // line.
        handler.sendEmptyMessage(0);
    }

    @Override
    int min() {
        return mContext.test_Average_Min;
    }

    @Override
    int max() {
        return mContext.test_Average_Max;
    }
    
     /**
      * This message reposts itself every second, so the gauge follows changes to the activity's
      * values.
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
     
     @Override
 	public boolean onTouchEvent(MotionEvent event) {
         switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
         	Toast.makeText(mContext, "Average default range is 40 to 140." , Toast.LENGTH_SHORT).show();
             break;
         }
 		// The toast shows on ACTION_DOWN only; the event result is left to View.
 		return super.onTouchEvent(event);
 	}
}
