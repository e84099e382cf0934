package evnomex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the layout height of a view from one value to another, laying it out again on every
 * frame so the views around it follow. The last height stays in the view's layout params.
 */
public final class HeightAnimation extends Animation {
    public final View view;
    public final int fromHeight;
    public final int toHeight;

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear between the two ends, so going from 0 to 200 gives 100 at time 0.5. The int cast
        // truncates toward zero.
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
