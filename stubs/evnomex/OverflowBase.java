// Stand-in for AppCompat's AppCompatImageView, as OverflowMenuButton extends it; compile-only.
package evnomex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OverflowBase extends ImageView {
    public OverflowBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
