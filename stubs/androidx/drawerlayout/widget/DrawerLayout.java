// Stand-in for AndroidX's DrawerLayout , written on the plain framework from the app's calls.
package androidx.drawerlayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Content children fill the layout; the child with a start (or left/right) layout_gravity is the
 * drawer. It slides in over the content from its edge: openDrawer() and a swipe from the edge open it, closeDrawers()
 * and a tap beside it close it. Lock mode 1 closes it and keeps the swipe from opening it.
 */
public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    /** Descendants can be hidden from accessibility (read by DrawerAccessibilityDelegate). */
    public static final boolean CAN_HIDE_DESCENDANTS = Build.VERSION.SDK_INT >= 19;

    private final ArrayList<DrawerListener> listeners = new ArrayList<>();
    private final int edgeSize;
    private final int touchSlop;
    private ValueAnimator animator;
    private float offset;
    private boolean opened;
    private int state;
    private int lockMode;
    private float downX;
    private boolean edgeDown, dragging;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the drawer is open (it stays open until it has fully closed). */
    public static boolean isDrawerOpen(View drawer) {
        return ((DrawerLayout) drawer.getParent()).opened;
    }

    /** Whether a child counts for accessibility. */
    public static boolean includeChildForAccessibility(View child) {
        return child.getImportantForAccessibility() != View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                && child.getImportantForAccessibility() != View.IMPORTANT_FOR_ACCESSIBILITY_NO;
    }

    /** Adds a drawer listener. */
    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Closes the drawer. */
    public void closeDrawers() {
        // Back never reaches this. AndroidX's DrawerLayout closes an open drawer on the Back key
        // itself.
        moveTo(0);
    }

    /** Opens the start drawer. */
    public void openDrawer() {
        moveTo(1);
    }

    /** The drawer that is at least partly on screen, or null. */
    public View findVisibleDrawer() {
        return offset > 0 ? findDrawerWithGravity(Gravity.START) : null;
    }

    /** The absolute gravity of a child. */
    public int getDrawerViewAbsoluteGravity(View child) {
        return Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
    }

    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((getDrawerViewAbsoluteGravity(child) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }

    /** 0 unlocked, 1 locked closed. */
    public void setDrawerLockMode(int mode) {
        lockMode = mode;
        // Only mode 1 acts. Mode 2 is stored but opens nothing, unlike AndroidX's
        // LOCK_MODE_LOCKED_OPEN.
        if (mode == 1) {
            closeDrawers();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View drawer = findDrawerWithGravity(Gravity.START);
        if (drawer != null) {
            place(drawer);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touch(ev);
        return true;
    }

    /** Edge swipe to open, tap beside the open drawer to close; true when the layout takes the gesture. */
    private boolean touch(MotionEvent ev) {
        View drawer = findDrawerWithGravity(Gravity.START);
        if (drawer == null || drawer.getWidth() == 0) {
            return false;
        }
        // Distance from the drawer's edge of the layout
        float x = isLeft(drawer) ? ev.getX() : getWidth() - ev.getX();
        boolean beside = offset > 0 && x > offset * drawer.getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                dragging = false;
                edgeDown = offset == 0 && lockMode != 1 && x < edgeSize;
                // A down at the edge is left to the children until the finger moves.
                return beside;
            case MotionEvent.ACTION_MOVE:
                if (edgeDown && !dragging && x - downX > touchSlop) {
                    dragging = true;
                    setState(1);
                }
                if (dragging) {
                    slide(drawer, Math.max(0, Math.min(1, x / drawer.getWidth())));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveTo(offset > 0.5f ? 1 : 0);
                } else if (beside) {
                    closeDrawers();
                }
                dragging = edgeDown = false;
                return false;
        }
        return false;
    }

    private void moveTo(float target) {
        // Only the start drawer moves; AndroidX drives drawers on both edges.
        final View drawer = findDrawerWithGravity(Gravity.START);
        if (animator != null) {
            animator.cancel();
        }
        if (drawer == null) {
            return;
        }
        if (offset == target) {
            settle(drawer);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.addUpdateListener(a -> slide(drawer, (Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                settle(drawer);
            }
        });
        setState(2);
        animator.start();
    }

    private void slide(View drawer, float value) {
        offset = value;
        // No scrim dims the content, unlike AndroidX.
        place(drawer);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, value);
        }
    }

    private void settle(View drawer) {
        if (offset == 1 && !opened) {
            opened = true;
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.onDrawerOpened(drawer);
            }
        } else if (offset == 0 && opened) {
            opened = false;
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.onDrawerClosed(drawer);
            }
        }
        setState(0);
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.onDrawerStateChanged(newState);
            }
        }
    }

    // Shifts the drawer off its edge by the part that is closed, and hides it when fully closed.
    private void place(View drawer) {
        float shift = (1 - offset) * drawer.getWidth();
        drawer.setTranslationX(isLeft(drawer) ? -shift : shift);
        drawer.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    private boolean isLeft(View drawer) {
        return (getDrawerViewAbsoluteGravity(drawer) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }
}
