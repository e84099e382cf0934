// Stand-in for AndroidX's ViewPager, written on the plain framework from the app's calls.
package androidx.viewpager.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import evnomex.PageChangeListener;

/**
 * Pages side by side, one pager-wide each; the current page and its neighbours exist. A horizontal
 * drag scrolls, and on release the pager settles on the nearest page.
 */
public class ViewPager extends ViewGroup {
    public List<PageChangeListener> mOnPageChangeListeners;
    private final SparseArray<Object> items = new SparseArray<>();
    private ValueAnimator animator;
    private final int touchSlop;
    private PagerAdapter adapter;
    private int current;
    private int state;
    private float lastX, downX, downY;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A null adapter throws here in populate; AndroidX's setAdapter takes null and clears the
     * pages.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        this.adapter = adapter;
        current = 0;
        scrollTo(0, 0);
        populate();
    }

    /**
     * With no adapter this throws; AndroidX ignores the call then.
     */
    public void setCurrentItem(int item) {
        settle(item, getWidth() > 0);
    }

    // Keeps the pages current-1..current+1 and drops the others.
    private void populate() {
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - current) > 1) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(adapter.getCount() - 1, current + 1); position++) {
            if (items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    private void settle(int item, boolean smooth) {
        item = Math.max(0, Math.min(adapter.getCount() - 1, item));
        stop();
        if (smooth && item * getWidth() != getScrollX()) {
            animator = ValueAnimator.ofInt(getScrollX(), item * getWidth());
            animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    animator = null;
                    setState(0);
                }
            });
            setState(2);
            animator.start();
        } else {
            scrollTo(item * getWidth(), 0);
            setState(0);
        }
        if (item != current) {
            current = item;
            populate();
            if (mOnPageChangeListeners != null) {
                for (PageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                    listener.onPageSelected(item);
                }
            }
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (mOnPageChangeListeners != null) {
                for (PageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                    listener.onPageScrollStateChanged(newState);
                }
            }
        }
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getWidth() > 0 && mOnPageChangeListeners != null) {
            for (PageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                listener.onPageScrolled(l / getWidth(), (float) (l % getWidth()) / getWidth());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is ignored; AndroidX measures the pages inside it.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            child.layout(position * width, 0, position * width + width, b - t);
        }
        if (animator == null && !dragging) {
            scrollTo(current * width, 0);
        }
    }

    // The page a child view belongs to.
    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return current;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            // dx need only beat dy here; AndroidX needs twice dy and lets a horizontally
            // scrollable child keep the drag.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                startDrag(ev);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * getWidth();
                    scrollTo((int) Math.max(0, Math.min(max, getScrollX() + lastX - ev.getX())), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Nearest page only; AndroidX also counts fling speed, so a short quick swipe
                    // turns the page there.
                    settle(Math.round((float) getScrollX() / getWidth()), true);
                }
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        stop();
        getParent().requestDisallowInterceptTouchEvent(true);
        setState(1);
    }
}
