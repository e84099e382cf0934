// Stand-in for AndroidX's AccessibilityNodeInfoCompat.AccessibilityActionCompat, as DrawerAccessibilityDelegate uses it; compile-only.
package evnomex;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public enum NodeAction {
    ACTION_FOCUS(AccessibilityAction.ACTION_FOCUS),
    ACTION_CLEAR_FOCUS(AccessibilityAction.ACTION_CLEAR_FOCUS);

    /** The framework's AccessibilityAction. */
    public final Object action;

    NodeAction(Object action) {
        this.action = action;
    }
}
