/*
 * Draws a compass-style needle for a vascular type letter. The constructor loads the arrow image
 * and fixes the pivot at the bottom center of the given size. onDraw maps the letter from type()
 * to an angle and draws the image rotated about that pivot. Subclasses override type() to follow a
 * live value.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import kr.talrolor.doctorpulseenplus.R;

/**
 * The needle of StResultIndex for a stored vascular type: the arrow image pivots at the bottom
 * center of the given width and height and points at -90 degrees (left) for A up to 90 degrees
 * (right) for G, 30 degrees a letter. A type other than one of the letters A–G draws nothing.
 */
public class VcResultHealthType extends View {
    
    Bitmap compassImg;
    int centerX;
    int centerY;
    int compassX;
    int compassY;
    private String type;
    
    public VcResultHealthType(Context context, int width, int height, String type) {
        super(context);
        this.type = type;
        centerX = width/2;
        // The pivot is the bottom edge of the given height, not the view's own measured height.
        centerY = height;
        compassImg = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
        // The needle image is anchored at its bottom center, so rotation turns it about its base.
        compassX = compassImg.getWidth()/2;
        compassY = compassImg.getHeight();
    }
    
    /**
     * Read on every draw, so an override can change the needle without a new view.
     */
    String type() {
        return type;
    }
    
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // "A" gives 0 and "G" 6; null, an empty string or anything else gives -1.
        String t = type();
        int typeIndex = (t != null && t.length() == 1) ? "ABCDEFG".indexOf(t.charAt(0)) : -1;
        if(typeIndex < 0) {
            return;
        }
        // A gives -90, D gives 0 (straight up) and G gives 90.
        int angle = typeIndex * 30 - 90;
        canvas.rotate(angle, centerX, centerY);
        // The image's bottom center lands on the pivot. For example, width 400, height 200 and a
        // 40x160 image draw it at 180, 40 before rotating.
        canvas.drawBitmap(compassImg, centerX-compassX, centerY-compassY, null);
    }
}
