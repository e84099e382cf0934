// Stand-in for AndroidX's AccessibilityDelegateCompat, as DrawerAccessibilityDelegate extends it; compile-only.
package evnomex;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/** Each call goes to the framework's default delegate unless a subclass overrides it. */
public class AccessibilityDelegateBase {
    public final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();

    public boolean onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return delegate.onRequestSendAccessibilityEvent(host, child, event);
    }
}
