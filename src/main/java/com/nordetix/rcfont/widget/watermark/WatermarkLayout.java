/*
 * Sizes every child to one box that keeps the aspect ratio of a LayoutRatio, and centres that box
 * in its own area; ratioValue() acts as width divided by height. onMeasure and onLayout each call
 * computeFittedSize. The first measures every child at exactly the fitted size, and the second
 * places the children centred in the measured area. setLayoutRatio goes through refreshLayout,
 * which lets Refreshable children update before it remeasures and requests layout. init starts
 * with a 1:1 ratio, so the box is square until a caller sets another one.
 */
package com.nordetix.rcfont.widget.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.rcfont.bean.LayoutRatio;

public class WatermarkLayout extends ViewGroup {
    private LayoutRatio layoutRatio;
    public WatermarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ViewGroup skips onDraw by default, and clearing this flag makes onDraw get called.
        setWillNotDraw(false);
        layoutRatio = new LayoutRatio(getContext(),1,1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //measure children
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int[] fittedSize = computeFittedSize(widthSize, heightSize);
        int width = fittedSize[0];
        int height = fittedSize[1];
        if(childCount>0){
            for (int i=0; i<childCount; i++){
                // Every child gets the same exact size. For example, with a 1000 by 500 area and
                // ratio 1, each child is measured 500 by 500.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //do layout children
        layoutChildren(computeFittedSize(getMeasuredWidth(), getMeasuredHeight()));
    }

    protected void layoutChildren(int[] fittedSize){
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Centres the box: for a 1000 by 500 area with a 500 by 500 box, l is 250 and t is 0.
        // Integer division drops any odd leftover pixel.
        int l = (width-fittedSize[0])/2;
        int t = (height - fittedSize[1])/2;
        int childCount =getChildCount();
        for (int i=0; i<childCount; i++){
            getChildAt(i).layout(l, t, l+fittedSize[0], t+ fittedSize[1]);
        }
    }

    public void setLayoutRatio(LayoutRatio layoutRatio) {
        // Null and the instance already held are ignored. A different object with an equal ratio
        // still triggers a refresh.
        if(layoutRatio!=null&& layoutRatio!= this.layoutRatio){
            this.layoutRatio = layoutRatio;
            refreshLayout();
        }
    }

    public LayoutRatio getLayoutRatio() {
        return layoutRatio;
    }

    private void refreshLayout(){
        // Uses the current laid-out size, which is 0 before the first layout pass.
        int widthSpec= MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightSpec= MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        //refresh children
        int childCount = getChildCount();
        for (int i=0; i<childCount; i++){
            View child = getChildAt(i);
            if(child instanceof Refreshable){
                Refreshable refreshable = (Refreshable) child;
                refreshable.refresh();
            }
        }
        //measure
        measure(widthSpec, heightSpec);
        //do layout
        requestLayout();
    }

    protected int[] computeFittedSize(int width, int height){
        int[] result= new int[2];
        float ratioValue = layoutRatio.ratioValue();
        int fittedWidth;
        int fittedHeight;
        // If the ratio is wider than the area, width is the limit. A height of 0 makes the right
        // side Infinity or NaN, so the test fails and the else branch yields a 0 by 0 box.
        if(ratioValue>(width/(float)height)){
            //fit in width
            fittedWidth = width;
            fittedHeight = Math.round(fittedWidth/ratioValue);
        }else{
            fittedHeight = height;
            fittedWidth = Math.round(fittedHeight*ratioValue);
        }
        result[0] = fittedWidth;
        result[1] = fittedHeight;
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
