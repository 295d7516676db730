/*
 * Draws a colour swatch: a filled circle centred in the view, plus a light grey ring and a red
 * diagonal slash when the colour is -1 (the int value of Color.WHITE), or a white ring when
 * isChecked is set. Each onDraw paints into an offscreen ARGB_8888 bitmap sized to the measured
 * view and then copies it onto the view's canvas. The three Paint objects are static, so all
 * instances share them, and each draw sets the border colour before it uses it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ColorCircleView extends View {


    /**
     * Field initialisers run after super(context), so getContext() already works here; the value
     * is 24dp in pixels and serves as the circle's diameter.
     */
    public int circleSize = DensityUtils.dp2px(getContext(), 24);

    /**
     * Only read when color is not -1; then it adds a white ring.
     */
    public boolean isChecked;


    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public int color = Color.GRAY;


    public ColorCircleView(Context context) {
        super(context);

        // The paints are static, so only the first instance constructed creates them and later
        // instances reuse them.
        if (fillPaint == null) {
            //利用抗锯齿画笔, 画出颜色小圆
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            //利用抗锯齿画笔, 画出颜色小圆上的灰白线
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.parseColor("#484848"));

            //利用抗锯齿画笔, 画出红色斜线
            slashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            slashPaint.setColor(Color.RED);
            slashPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));
            slashPaint.setStyle(Paint.Style.STROKE);
        }
        // A failure here leaves bitmap null, and onDraw then creates one, because it rebuilds
        // whenever bitmap is null or sized differently.
        try {
            //创建ARGB_4444格式的位图
            bitmap = Bitmap.createBitmap(DensityUtils.dp2px(getContext(), circleSize), DensityUtils.dp2px(getContext(), circleSize), Bitmap.Config.ARGB_4444);
            //创建在位图上绘制的画板
            bitmapCanvas = new Canvas(bitmap);

        } catch (Throwable e) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        // The bitmap is rebuilt only when its width or height differs from the measured size.
        if (bitmap == null || bitmap.getWidth() != getMeasuredWidth() || bitmap.getHeight() != getMeasuredHeight()) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            // If creation throws, bitmap stays null and the drawing block below is skipped for
            // this frame.
            try {
                //按View的测量宽高, 创建ARGB_8888格式的位图
                this.bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                //创建在位图上绘制的画板
                this.bitmapCanvas = new Canvas(this.bitmap);
            } catch (Throwable localThrowable) {
            }
        }
        //把颜色小圆的画笔, 设置为当前颜色
        fillPaint.setColor(color);
        //判断用于画圆的位图, 是否为空
        if (bitmap != null) {
            //把用于画圆的位图, 默认着色为透明色
            bitmap.eraseColor(0x00000000);
            //用颜色小圆的画笔, 在画板上画出颜色小圆
            this.bitmapCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, circleSize / 2, fillPaint);
            //判断颜色小圆颜色值, 是否为-1
            if (color == -1) {
                //View中心点X坐标
                float f1 = getMeasuredWidth() / 2;
                //View中心点Y坐标
                float f2 = getMeasuredHeight() / 2;
                //颜色小圆半径减去5
                double d = circleSize / 2 - 5;
                //斜线端点相对中心点的偏移量
                float f3 = (float) (Math.sin(Math.toRadians(45.0)) * d);

                //画出斜线
                this.bitmapCanvas.drawLine(f1 - f3, f2 - f3, f3 + f1, f2 + f3, slashPaint);
                //把边框画笔, 设置为银灰色
                borderPaint.setColor(Color.parseColor("#C8C8C8"));
                // With circleSize 72 the slash above uses d = 31 and f3 ≈ 21.9, so it runs from
                // (cx-21.9, cy-21.9) to (cx+21.9, cy+21.9). The ring radius (72 - strokeWidth) / 2
                // puts the stroke's outer edge on the filled circle's edge.
                this.bitmapCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, ((float) circleSize - borderPaint.getStrokeWidth()) / 2f, borderPaint);
            } else if (this.isChecked) {
                //把边框画笔, 设置为白色
                borderPaint.setColor(Color.parseColor("#FFFFFF"));
                // The colour is set on every draw because borderPaint is shared by all instances.
                this.bitmapCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, ((float) circleSize - borderPaint.getStrokeWidth()) / 2f, borderPaint);
            }
            paramCanvas.drawBitmap(bitmap, 0, 0, null);
        }
    }


    public static Paint fillPaint;
    public static Paint borderPaint;
    public static Paint slashPaint;

    public void setColor(int color1) {
        color = color1;
        // Schedules onDraw so the new colour appears.
        invalidate();
    }

    public void setSize(int size) {
        // An equal size returns early; a new size is only used by the next onDraw.
        if (circleSize == size) return;
        circleSize = size;
    }
}
