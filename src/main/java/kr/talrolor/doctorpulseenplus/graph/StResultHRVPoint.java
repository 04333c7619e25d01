/*
 * Places a human bitmap on a 0..200 unit scale fitted to the view height, at the result's hrvX
 * across and hrvY up from the bottom. Both coordinates and the bitmap are prepared once in the
 * constructor; onDraw only converts the coordinates to pixels and draws.
 */
package kr.talrolor.doctorpulseenplus.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import kr.talrolor.doctorpulseenplus.R;
import kr.talrolor.doctorpulseenplus.StResultActivity;
import kr.talrolor.doctorpulseenplus.object.StressResultObject;

public class StResultHRVPoint extends View {
	
	private StResultActivity mContext;
	private StressResultObject mRObj;
    float hrvx;
    float hrvy;
    Bitmap manImg;
    
    public StResultHRVPoint(Context context, StressResultObject obj) {
        super(context);
        mContext = (StResultActivity) context; 
        mRObj = obj;
        // Float.parseFloat throws NumberFormatException here if hrvX or hrvY is not a number.
        hrvx = Float.parseFloat(mRObj.hrvX);
        hrvy = Float.parseFloat(mRObj.hrvY);
        manImg = BitmapFactory.decodeResource(getResources(), R.drawable.human);
    }

    @SuppressLint("DrawAllocation")
    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); 
        
        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.rgb(49,166,7));
        Paint yellowPaint = new Paint();
        yellowPaint.setColor(Color.rgb(237,243,29));
        Paint orangePaint = new Paint();
        orangePaint.setColor(Color.rgb(236,172,26));
        Paint redPaint = new Paint();
        redPaint.setColor(Color.rgb(255, 0, 0));
        
        // One unit is height/200 pixels, and the horizontal axis uses the same scale.
        float lrv = getHeight()/200f;
        // rectTop is used as the bitmap's x and rectLeft as its y. For example, height 400, hrvX
        // 50 and hrvY 100 give x 98 and y 198.
        float rectTop = (hrvx) * lrv - 2;
        float rectLeft = getHeight() - (hrvy) * lrv - 2;
        float rectBottom = (hrvx) * lrv + 2;
        float rectRight = getHeight() - (hrvy) * lrv + 2;
        
        // The bitmap's top-left corner goes at that point, so the image extends right and down
        // from it.
        canvas.drawBitmap(manImg, rectTop, rectLeft, null);
        
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	
            break;
        }
		return super.onTouchEvent(event);
	}

}
