/*
 * Sets and reads a button view's corner radius by casting it to MaterialButton and delegating
 * there, so any other view type fails the cast.
 */
package evnomex;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonStyler extends ViewStyler {

    @Override
    public final void setCornerRadius(ButtonView view, float value) {
        MaterialButton.setCornerRadius((MaterialButton) view, value);
    }

    @Override
    public final float getCornerRadius(ButtonView view) {
        return MaterialButton.getCornerRadius((MaterialButton) view);
    }
}
