/*
 * An overflow-menu button that opens its presenter's overflow menu when clicked, asks for no
 * divider on either side, and centres a square touch-feedback hotspot over its padded content each
 * time its frame is set. The constructor applies the action overflow button style, makes the view
 * clickable, focusable, visible and enabled, copies its content description into a tooltip and
 * installs a touch listener built from itself.
 */
package evnomex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.appcompat.widget.ActionMenuPresenter;

import com.pritatec.monkeymotelite.R;

public final class OverflowMenuButton extends OverflowBase implements DividerView {
    public final ActionMenuPresenter presenter;

    @Override
    public final boolean needsDividerBefore() {
        return false;
    }

    @Override
    public final boolean needsDividerAfter() {
        return false;
    }

    @Override
    public final boolean performClick() {
        // If the base click handling reports the click as handled, the menu is not opened;
        // otherwise a click sound plays and the menu opens, and true is returned in both cases.
        if (super.performClick()) {
            return true;
        }
        else {
            this.playSoundEffect(SoundEffectConstants.CLICK);
            this.presenter.showOverflowMenu();
            return true;
        }
    }

    @Override
    public final boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = super.setFrame(left, top, right, bottom);
        Drawable drawable = this.getDrawable();
        Drawable background = this.getBackground();
        // The hotspot is set only when the view has both an image and a background.
        if (drawable != null && background != null) {
            int width = this.getWidth();
            int height = this.getHeight();
            // The square's half-side is half the larger dimension and its centre shifts by half
            // the padding difference; width 48, height 40, left padding 8, right 4 gives radius
            // 24, centreX (48+4)/2 = 26, so x runs from 2 to 50.
            int radius = Math.max(width, height) / 2;
            int paddingX = this.getPaddingLeft() - this.getPaddingRight();
            int paddingY = this.getPaddingTop() - this.getPaddingBottom();
            int centerX = (width + paddingX) / 2;
            int centerY = (height + paddingY) / 2;
            DrawableUtils2.setHotspotBounds(background, centerX - radius, centerY - radius,
                    centerX + radius, centerY + radius);
        }

        return changed;
    }

    public OverflowMenuButton(ActionMenuPresenter presenter, Context context) {
        super(context, null, R.attr.actionOverflowButtonStyle);
        this.presenter = presenter;
        this.setClickable(true);
        this.setFocusable(true);
        this.setVisibility(View.VISIBLE);
        this.setEnabled(true);
        ViewUtils.setTooltipText(this, this.getContentDescription());
        this.setOnTouchListener(new TouchListener(this, this));
    }
}
