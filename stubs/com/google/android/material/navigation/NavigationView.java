// Stand-in for Material's NavigationView, written on the plain framework from the app's calls.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import evnomex.ActionMenu;
import evnomex.MenuCallback;
import evnomex.NavigationMenuController;

/**
 * A drawer panel: the header views and the menu as a list (presenter). The menu and the header come from
 * the layout attributes "menu" and "headerLayout" (any namespace); a tapped item goes to the
 * item-selected listener.
 */
public class NavigationView extends FrameLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** Window insets and the drawable drawn over them, as NavigationListener applies them. */
    public Rect insets;
    public Drawable insetForeground;
    public final NavigationMenuController presenter;
    public OnNavigationItemSelectedListener listener;
    private final int maxWidth;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new NavigationMenuController(context, new MenuCallback() {
            @Override
            public boolean onNavigationItemSelected(ActionMenu menu, MenuItem item) {
                return listener != null && listener.onNavigationItemSelected(item);
            }

            @Override
            public void onNavigationItemReselected(ActionMenu menu) {
            }
        });
        addView(presenter.menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A null attrs throws here; Material's view accepts null and shows an empty menu.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu")) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), presenter.menu);
            } else if (attrs.getAttributeName(i).equals("headerLayout")) {
                LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(i, 0), presenter.headerLayout, true);
            }
        }
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        setBackgroundColor(a.getColor(0, 0xffffffff));
        a.recycle();
        maxWidth = (int) (280 * getResources().getDisplayMetrics().density);
    }

    // A wrap_content panel is as wide as the parent allows, up to 280dp.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth), MeasureSpec.EXACTLY);
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Menu getMenu() {
        return presenter.menu;
    }

    public void setCheckedItem(int id) {
        MenuItem item = presenter.menu.findItem(id);
        if (item != null) {
            presenter.setCheckedItem(item);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
