// Stand-in for AppCompat's DrawerArrowDrawable, written on the plain framework from the app's calls.
package evnomex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer icon: three bars at progress 0 that turn into a back arrow at progress 1, spinning
 * half a turn on the way. Drawn in the theme's colorControlNormal.
 */
public class ArrowDrawable extends Drawable {
    private static final double HEAD_ANGLE = Math.toRadians(45);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int size;
    private final float barLength;
    private final float barSpacing;
    private final float headLength;
    private final float shaftLength;
    private float progress;

    public ArrowDrawable(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        size = Math.round(24 * dp);
        barLength = 18 * dp;
        barSpacing = 5 * dp;
        headLength = (float) Math.sqrt(2) * 8 * dp;
        shaftLength = 16 * dp;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * dp);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorControlNormal});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
    }

    /** 0 shows the bars, 1 the arrow. */
    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Layout direction is ignored: the arrow always points left, while AppCompat's drawable
        // points to the start side and flips under right-to-left.
        Rect bounds = getBounds();
        float head = barLength + (headLength - barLength) * progress;
        float shaft = barLength + (shaftLength - barLength) * progress;
        double angle = HEAD_ANGLE * progress;
        float headWidth = (float) (head * Math.cos(angle));
        float headHeight = (float) (head * Math.sin(angle));
        float outer = barSpacing * (1 - progress);
        float edge = -shaft / 2;
        path.rewind();
        path.moveTo(edge, 0);
        path.rLineTo(shaft, 0);
        path.moveTo(edge, outer);
        path.rLineTo(headWidth, headHeight);
        path.moveTo(edge, -outer);
        path.rLineTo(headWidth, -headHeight);
        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        canvas.rotate(-180 * (1 - progress));
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
