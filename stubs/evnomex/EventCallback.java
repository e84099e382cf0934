// Stand-in for the browser-tabs callback base that the merged ads SDK extends, as the library pieces call it; compile-only.
package evnomex;

import android.os.Bundle;

public abstract class EventCallback {
    public void onEvent(int eventCode, Bundle extras) {
    }
}
