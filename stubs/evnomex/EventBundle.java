// Stand-in for the ads SDK's pair of signal bundles, as the merged library pieces write them; compile-only.
package evnomex;

import android.os.Bundle;

public final class EventBundle {
    public Bundle mainBundle;
    public Bundle extraBundle;
}
