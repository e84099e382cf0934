/*
 * Adapts accessibility for a DrawerLayout host by wrapping the inherited delegate and adjusting
 * its results. Window-state-change events are consumed here. Node info is either built by the
 * wrapped delegate or, when DrawerLayout.CAN_HIDE_DESCENDANTS is false, copied field by field from
 * a scratch node, and events from children that DrawerLayout excludes are refused. In both
 * node-info branches, the host node ends up with the DrawerLayout class name and without focus or
 * focus actions.
 */
package evnomex;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateBase
{
    /**
     * Scratch rectangle reused for each bounds copy instead of allocating one per call.
     */
    public final Rect tempBounds = new Rect();
    public final DrawerLayout drawerLayout;

    public DrawerAccessibilityDelegate (final DrawerLayout drawerLayout)
    {
        super();
        this.drawerLayout = drawerLayout;
    }

    @Override
    public boolean onPopulateAccessibilityEvent (final View host, final AccessibilityEvent event)
    {
        // Window-state-change events return true without reaching the wrapped delegate, so it adds
        // no text to them, while every other type goes to dispatchPopulateAccessibilityEvent.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
        {
            event.getText();
            final View visibleDrawer = drawerLayout.findVisibleDrawer();
            if (visibleDrawer != null)
            {
                final int gravity = drawerLayout.getDrawerViewAbsoluteGravity (visibleDrawer);
                Gravity.getAbsoluteGravity (gravity, drawerLayout.getLayoutDirection());
            }

            return true;
        }

        return this.delegate.dispatchPopulateAccessibilityEvent (host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent (View host, AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent (host, event);
        // Replaces the class name set by the super call, so services see the event as coming from
        // a DrawerLayout.
        event.setClassName ("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public void onInitializeAccessibilityNodeInfo (View child, NodeInfoWrapper info)
    {
        // When DrawerLayout.CAN_HIDE_DESCENDANTS is false, the node is copied by hand from a node
        // built by the wrapped delegate. Only the children that pass
        // DrawerLayout.includeChildForAccessibility are added.
        if (DrawerLayout.CAN_HIDE_DESCENDANTS)
        {
            delegate.onInitializeAccessibilityNodeInfo (child, info.nodeInfo);
        } else
        {
            // obtain makes a copy of the node for the wrapped delegate to fill, and only selected
            // fields are copied back, so its child list is not taken over.
            final AccessibilityNodeInfo superNode = AccessibilityNodeInfo.obtain (info.nodeInfo);
            delegate.onInitializeAccessibilityNodeInfo (child, superNode);

            // Resets the virtual parent marker to -1 before pointing the node at the real view and
            // at its accessibility parent.
            info.virtualParentId = -1;
            info.nodeInfo.setSource (child);

            final ViewParent parent = child.getParentForAccessibility();
            if (parent instanceof View)
                info.nodeInfo.setParent ( (View) parent);

            final Rect bounds = tempBounds;
            superNode.getBoundsInScreen (bounds);
            info.nodeInfo.setBoundsInScreen (bounds);
            info.nodeInfo.setVisibleToUser (superNode.isVisibleToUser());
            info.nodeInfo.setPackageName (superNode.getPackageName());
            info.setClassName (superNode.getClassName());
            info.nodeInfo.setContentDescription (superNode.getContentDescription());
            info.nodeInfo.setEnabled (superNode.isEnabled());
            info.nodeInfo.setFocused (superNode.isFocused());
            info.nodeInfo.setAccessibilityFocused (superNode.isAccessibilityFocused());
            info.nodeInfo.setSelected (superNode.isSelected());
            info.addAction (superNode.getActions());

            // The cast requires the host view passed in to be a ViewGroup; any other view throws
            // ClassCastException here.
            final int childCount = ( (ViewGroup) child).getChildCount();
            for (int i = 0; i < childCount; ++i)
            {
                final View childAt = ( (ViewGroup) child).getChildAt (i);
                if (DrawerLayout.includeChildForAccessibility (childAt))
                    info.nodeInfo.addChild (childAt);
            }
            // The copy is recycled only after every field has been read from it.
            superNode.recycle();
        }
        // Runs after both branches, overriding any class name copied from the wrapped delegate's
        // node.
        info.setClassName ("androidx.drawerlayout.widget.DrawerLayout");

        // The drawer host is never reported as focusable or focused and offers no focus or
        // clear-focus action, whatever the wrapped delegate set.
        info.nodeInfo.setFocusable (false);
        info.nodeInfo.setFocused (false);
        info.nodeInfo.removeAction ((AccessibilityNodeInfo.AccessibilityAction) NodeAction.ACTION_FOCUS.action);
        info.nodeInfo.removeAction ((AccessibilityNodeInfo.AccessibilityAction) NodeAction.ACTION_CLEAR_FOCUS.action);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent (ViewGroup host, View child, AccessibilityEvent event)
    {
        // Events from children that fail DrawerLayout.includeChildForAccessibility are blocked
        // when CAN_HIDE_DESCENDANTS is false.
        if (!DrawerLayout.CAN_HIDE_DESCENDANTS && !DrawerLayout.includeChildForAccessibility (child))
            return false;

        return delegate.onRequestSendAccessibilityEvent (host, child, event);
    }
}
