/*
 * Draws an arrow bitmap as a gauge needle, rotated about the bottom-centre of the width and height
 * passed in. The rotation angle comes from the stress index given to the constructor. The index is
 * fixed at construction, and onDraw recomputes the angle from it on every draw.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import kr.talrolor.doctorpulseenplus.R;

public class StResultIndex extends View {
    
    int screenWidth;
    int screenHeight;
    int sectopassX;
    int sectopassY;
    int sector_width;
    int sector_height;
    Bitmap compassImg;
    int centerX;
    int centerY;
    int compassX;
    int compassY;
    int heading;
    int acc_Stress_Index;
    
    @SuppressLint("DrawAllocation")
	public StResultIndex(Context context, int width, int height, int s_Index) {
        super(context);  
        acc_Stress_Index = s_Index;
        centerX = width/2;
        // The pivot is the bottom-centre of the size passed to the constructor, not of the view's
        // measured size.
        centerY = height;
        compassImg = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
        compassX = compassImg.getWidth()/2; 
        // Offsetting by half the bitmap width and its full height puts the arrow's bottom-centre
        // on the pivot, so rotation swings the arrow about its base.
        compassY = compassImg.getHeight();   
        
    }  
    
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stress index mapped to a needle angle of -90 ~ 90
        int angle = 0;  
        // Examples: 10 gives 12 and so -78; 40 gives 88 and so -2; 50 gives 125 and so 35; 80
        // gives 165 and so 75; from 60 the needle climbs on from 150 to 180 at 100. Any value
        // above 100 gives 90. A negative index leaves the angle at 0 and so -90.
        if(acc_Stress_Index >= 0 && acc_Stress_Index <= 25) {
        	// The int cast truncates, so 33 gives 49.5 and then 49. The bands join unevenly: 25
        	// gives 30 and 26 gives 39.
        	angle = (int) (acc_Stress_Index * 1.2);
        } else if(acc_Stress_Index > 25 && acc_Stress_Index <= 35) {
        	angle = (int) (acc_Stress_Index * 1.5);
        } else if(acc_Stress_Index > 35 && acc_Stress_Index <= 45) {
        	angle = (int) (acc_Stress_Index * 2.2);
        } else if(acc_Stress_Index > 45 && acc_Stress_Index <= 60) {
        	angle = (int) (acc_Stress_Index * 2.5);
        } else if(acc_Stress_Index > 60 && acc_Stress_Index <= 100) {
        	angle = (int) (150 + (acc_Stress_Index - 60) * 0.75);
        } else if(acc_Stress_Index > 100 ) {
        	angle = 180;
        }
        angle = angle - 90;   
        
        // Android rotates clockwise for positive degrees. So -90 swings the upright arrow to the
        // left, 0 keeps it upright and 90 points it right.
        canvas.rotate(angle, centerX, centerY);
        canvas.drawBitmap(compassImg, centerX-compassX, centerY-compassY, null);
    }
    
    public void updateUI(int pointer) {
        heading = pointer;       
    }
    public void sector_Pointer(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }
}
