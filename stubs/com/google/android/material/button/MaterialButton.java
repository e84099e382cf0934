// Stand-in for Material's MaterialButton with its shrunk corner-radius accessors, as MaterialButtonStyler calls them; compile-only.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    public static void c(MaterialButton button, float radius) {
    }

    public static float b(MaterialButton button) {
        return 0;
    }
}
