/*
 * Makes VcResultHealthType's needle live by overriding type() to read the vascular test activity's
 * current type string. A one-second Handler loop invalidates the view, and onDetachedFromWindow
 * stops it.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import kr.talrolor.doctorpulseenplus.VcTestActivity;

/**
 * The live needle of the vascular test: VcResultHealthType's needle for the type held in
 * VcTestActivity.test_Vascular_Health_Type_String, redrawn once a second. The context must be a
 * VcTestActivity.
 */
public class VcVascularHealthView extends VcResultHealthType {
    
    public VcVascularHealthView(Context context, int width, int height) {
        // Null is stored as the fixed type, and the override below supplies the live one. Until
        // the activity sets a valid letter, nothing is drawn.
        super(context, width, height, null);
        // The handler is initialised once super() returns, so it is ready by this line.
        handler.sendEmptyMessage(0);
    }
    
    @Override
    String type() {
        // Throws ClassCastException when the context is not a VcTestActivity.
        return ((VcTestActivity) getContext()).test_Vascular_Health_Type_String;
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
