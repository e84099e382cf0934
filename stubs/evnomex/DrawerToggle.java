// Stand-in for AppCompat's ActionBarDrawerToggle, written on the plain framework from the app's calls.
package evnomex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The toolbar's navigation button for the start drawer: the drawer icon follows the drawer's slide
 * and a tap opens or closes the drawer. With the drawer indicator off the button shows the
 * toolbar's own up icon and a tap goes to toolbarNavigationClickListener.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final ArrowDrawable arrowDrawable;
    /** The toolbar's icon when the toggle was made, shown while the drawer indicator is off. */
    public final Drawable upIndicator;
    public boolean drawerIndicatorEnabled = true;
    /** Content descriptions of the button (string resources, 0 for none). */
    public int openDrawerDescRes;
    public int closeDrawerDescRes;
    public View.OnClickListener toolbarNavigationClickListener;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        upIndicator = toolbar.getNavigationIcon();
        arrowDrawable = new ArrowDrawable(toolbar.getContext());
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerIndicatorEnabled) {
                View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
                // Unlike AppCompat's toggle, the drawer's lock mode is not checked before it opens
                // or closes.
                if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer();
                }
            } else if (toolbarNavigationClickListener != null) {
                toolbarNavigationClickListener.onClick(v);
            }
        });
    }

    /** 0 drawer closed (bars), 1 open (arrow). */
    public void setPosition(float position) {
        arrowDrawable.setProgress(position);
    }

    public void setActionBarUpIndicator(Drawable icon, int contentDescriptionRes) {
        toolbar.setNavigationIcon(icon);
        // A 0 clears the description here, while AppCompat's toolbar delegate puts back the
        // toolbar's original description for 0.
        toolbar.setNavigationContentDescription(contentDescriptionRes);
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        if (enabled == drawerIndicatorEnabled) {
            return;
        }
        if (enabled) {
            View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
            boolean open = drawer != null && DrawerLayout.isDrawerOpen(drawer);
            setActionBarUpIndicator(arrowDrawable, open ? closeDrawerDescRes : openDrawerDescRes);
        } else {
            setActionBarUpIndicator(upIndicator, 0);
        }
        drawerIndicatorEnabled = enabled;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        if (drawerIndicatorEnabled) {
            toolbar.setNavigationContentDescription(closeDrawerDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        if (drawerIndicatorEnabled) {
            toolbar.setNavigationContentDescription(openDrawerDescRes);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
