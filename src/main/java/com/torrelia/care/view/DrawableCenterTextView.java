/*
 * Centers the text together with its left or right compound drawable by shifting the canvas before
 * TextView draws. With a left drawable it uses start gravity and moves right by half the free
 * width. With a right drawable it uses end gravity and moves left. With neither drawable it uses
 * plain center gravity.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 功  能：设置文字和drawable 资源左右居中
 */
public class DrawableCenterTextView extends TextView {
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();  //获取xml布局文件中设置的drawableLeft等参数。
        if (drawables != null) {
            // Compound drawables come in left, top, right, bottom order, so indexes 0 and 2 are
            // the side ones.
            Drawable drawable_l = drawables[0];
            Drawable drawable_r = drawables[2];
            float textWidth = getPaint().measureText(getText().toString()); // 获取到文字所占的宽度
            /**************************绘制左侧居中布局*********************************/
            if (drawable_l != null) {
                this.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawable_l.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {
                    // Example: a width of 300, content of 120 and paddings of 10 each give a shift
                    // of (300 - 120 - 20) / 2 = 80 px; content wider than the view is not shifted.
                    canvas.translate((getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }
            /*******************************绘制右侧居中布局****************************/
            if (drawable_r != null) {
                this.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawable_r.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {
                    canvas.translate(-(getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }
            if (drawable_r==null&&drawable_l==null){
                this.setGravity(Gravity.CENTER);
            }
        }
        // This must come after the translate so that the text and drawable are drawn in the
        // shifted position.
        super.onDraw(canvas);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
