// Stand-in for AndroidX's AccessibilityNodeInfoCompat, as DrawerAccessibilityDelegate uses it; compile-only.
package evnomex;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfoWrapper {
    public final AccessibilityNodeInfo nodeInfo;
    public int virtualParentId;

    public NodeInfoWrapper(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public void setClassName(CharSequence className) {
        nodeInfo.setClassName(className);
    }

    public void addAction(int actions) {
        nodeInfo.addAction(actions);
    }
}
