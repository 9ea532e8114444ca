/*
 * Draws its image clipped to a rounded rectangle covering the whole view. The corner radius comes
 * from the rudius attribute or from setRadius, with 18dp as the default.
 */
package com.yuntongxun.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.live.common.R;

public class RoundImageView extends AppCompatImageView {

       private int radius = DensityUtil.dip2px(18f);

       public RoundImageView(Context context) {
           this(context,null);
       }

       public RoundImageView(Context context, AttributeSet attrs) {
           this(context,attrs,0);
       }

       public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
           super(context, attrs, defStyleAttr);
           TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
           // Without the attribute the radius falls back to 18dp, converted to pixels by
           // DensityUtil.
           radius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_rudius, DensityUtil.dip2px(18f));
           typedArray.recycle();
       }

        public void setRadius(int radius){
               // The new radius takes effect at the next onDraw, because nothing here redraws the
               // view.
               this.radius = radius;
        }

    /**
     * 设置圆角
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas){
         // A new path is built on every draw so size and radius changes are followed. The clip is
         // set before super.onDraw so the image content is cut to the rounded shape.
         Path path = new Path();
         RectF r = new RectF(0,0,getWidth(),getHeight());
         path.addRoundRect(r,radius,radius, Path.Direction.CW);
         canvas.clipPath(path);
         super.onDraw(canvas);
    }


}
