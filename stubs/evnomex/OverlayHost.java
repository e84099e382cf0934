// Stand-in for the ads SDK's ad view that hosts an overlay (d() gives its activity), as the merged library pieces call it; compile-only.
package evnomex;

import android.app.Activity;

public interface OverlayHost {
    Activity d();
}
