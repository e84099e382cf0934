// Stand-in for Material's MaterialButton with its corner-radius accessors, as MaterialButtonStyler calls them; compile-only.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    /**
     * A no-op, and the getter gives 0; Material's button keeps and draws the radius.
     */
    public static void setCornerRadius(MaterialButton button, float radius) {
    }

    public static float getCornerRadius(MaterialButton button) {
        return 0;
    }
}
