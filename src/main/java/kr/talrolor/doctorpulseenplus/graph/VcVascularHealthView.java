package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import kr.talrolor.doctorpulseenplus.R;
import kr.talrolor.doctorpulseenplus.VcTestActivity;

/**
 * A needle gauge pivoting at the bottom center of the given width and height, drawn as
 * StResultIndex draws its needle. Redrawn once a second, it points at the health type A to G in
 * mContext.test_Vascular_Health_Type_String: A at the left end (-90 degrees), G at the right end
 * (90 degrees), 30 degrees per letter. Any other value points left like A. The context must be a
 * VcTestActivity.
 */
public class VcVascularHealthView extends View {
    
    private static final String TYPES = "ABCDEFG";
    
    private VcTestActivity mContext;
    Bitmap compassImg;
    int centerX;
    int centerY;
    int compassX;
    int compassY;
    
    public VcVascularHealthView(Context context, int width, int height) {
        super(context);  
        mContext = (VcTestActivity) context;
        centerX = width/2;
        centerY = height;
        compassImg = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
        // The needle image is anchored at its bottom center, so rotation turns it about its base.
        compassX = compassImg.getWidth()/2; 
        compassY = compassImg.getHeight();   
        handler.sendEmptyMessage(0);
    }  
    
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Health type mapped to a needle angle of -90 ~ 90: A -90, B -60, ... G 90.
        String type = mContext.test_Vascular_Health_Type_String;
        int index = (type == null || type.length() != 1) ? -1 : TYPES.indexOf(type);
        int angle = Math.max(index, 0) * 30 - 90;
        
        // Canvas rotation is clockwise in degrees: -90 points left, 0 points up, and 90 points
        // right.
        canvas.rotate(angle, centerX, centerY);
        canvas.drawBitmap(compassImg, centerX-compassX, centerY-compassY, null);
    }
      
     Handler handler = new Handler() {
         @Override 
         public void handleMessage(Message msg){
             invalidate();  
               
             handler.sendEmptyMessageDelayed(0, 1000); 
         } 
     }; 
}
