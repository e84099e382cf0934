package evnomex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymotelite.R;

/**
 * Puts a served banner into its screen's ad container and shows the container, or collapses the
 * container when no banner comes. Mode picks the screen: 0 ConnectActivity (the container in the
 * list footer), 1 LibraryFragment, 2 MainActivityTablet, 3 PlayerFragment.
 */
public final class AdLoadListener extends AdListener {
    public final Object target;
    public final int mode;

    public AdLoadListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onAdLoaded() {
        AdLoader loader = loader();
        LinearLayout container = container();
        // A screen whose loader, banner or container is gone ignores the served banner.
        if (loader == null || loader.banner == null || container == null) {
            return;
        }
        View view = loader.banner.view;
        // A view can have only one parent, and addView throws while it still has one, so the
        // banner is taken out of its old container first.
        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Leaves the banner as the container's only child.
            container.removeAllViews();
            container.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Alpha goes back to 1, since a fade-out (AnimationEndListener mode 7) can have left the
        // strip transparent.
        container.setAlpha(1f);
        container.setVisibility(View.VISIBLE);
        if (mode == 3) {
            // The player hides the strip again a while after each resume (hideAdContainer).
            ((PlayerFragment) target).controlsVisible = true;
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        LinearLayout container = container();
        // With no banner the container takes no room; a banner still inside is hidden with it.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    private AdLoader loader() {
        switch (mode) {
            case 0:
                return ((ConnectActivity) target).promoHelper;
            case 1:
                return ((LibraryFragment) target).adLoader;
            case 2:
                return ((MainActivityTablet) target).adManager;
            // Any mode other than 0 to 2 is taken as the player.
            default:
                return ((PlayerFragment) target).adHelper;
        }
    }

    private LinearLayout container() {
        switch (mode) {
            case 0:
                View footer = ((ConnectActivity) target).footerView;
                // Before the footer exists there is no container, and the banner is ignored.
                return footer != null ? (LinearLayout) footer.findViewById(R.id.vAdContainer) : null;
            case 1:
                return ((LibraryFragment) target).adContainer;
            case 2:
                return ((MainActivityTablet) target).adContainer;
            default:
                return ((PlayerFragment) target).adContainer;
        }
    }
}
