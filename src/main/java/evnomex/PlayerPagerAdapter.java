package evnomex;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;

/**
 * The three pages over the player's cover. The middle page (1) holds the track's details
 * (a DetailsFragment of the activity behind the fragment manager, hidden until a tap on the cover
 * shows it): it follows the client while the pager is on screen, and goes with the pager. The side
 * pages only say where a swipe leads: a swipe that settles on the left page (0) goes to the
 * previous track, on the right page (2) to the next one, and the pager then returns to the middle.
 * A side page that is not enabled leads nowhere.
 */
public final class PlayerPagerAdapter extends PagerAdapter implements PageChangeListener,
        View.OnAttachStateChangeListener {
    public final FragmentManagerBase fragmentManager;
    public boolean leftPageEnabled;
    public boolean rightPageEnabled;
    /** The middle page's fragment, once the pager asked for it. */
    public DetailsFragment details;
    public ViewPager pager;
    /** The page the pager last settled on. */
    public int selected = 1;
    /** The details fragment is resumed: it listens to the client. */
    public boolean detailsResumed;

    public PlayerPagerAdapter(FragmentManagerBase fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Listeners are registered once per pager. Adding them on every call would register them
        // again, and a settled swipe would then send its button more than once.
        if (pager != container && container instanceof ViewPager) {
            pager = (ViewPager) container;
            // A pager may not have made the listener list yet.
            if (pager.mOnPageChangeListeners == null) {
                pager.mOnPageChangeListeners = new ArrayList<>();
            }
            pager.mOnPageChangeListeners.add(this);
            pager.addOnAttachStateChangeListener(this);
        }
        if (position == 1) {
            // The page's view lives in the pager rather than in a container of the activity, so
            // the fragment is carried here: created now, resumed once the pager is on screen,
            // destroyed when it leaves.
            BaseActivity activity = fragmentManager.activity;
            details = new DetailsFragment();
            details.host = activity;
            details.onCreate(null);
            View view = details.onCreateView(activity.getLayoutInflater(), container);
            details.mView = view;
            container.addView(view);
            // The pager is already on screen, so no attach callback will come. The fragment is
            // resumed now.
            if (container.isAttachedToWindow()) {
                onViewAttachedToWindow(container);
            }
            return details;
        }
        TextView hint = new TextView(container.getContext());
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        hint.setTextColor(0xFFFFFFFF);
        // Slides in over the cover, which stays where it is, so it is dimmed as the details are.
        hint.setBackgroundColor(ResourceColors.getColor(container.getContext(), R.color.colorBackground) & 0xFFFFFF | 0xD0000000);
        hint.setText(position == 0 ? R.string.player_previous : R.string.player_next);
        container.addView(hint);
        return hint;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the side pages' TextViews are removed here. The middle page's object is its
        // fragment.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The middle page's object is its fragment, matched through the fragment's view.
        return view == object || object instanceof ScreenFragment && ((ScreenFragment) object).mView == view;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // detailsResumed keeps a second attach from resuming the fragment twice. A null host means
        // it was already destroyed and is not resumed again.
        if (details != null && !detailsResumed && details.host != null) {
            detailsResumed = true;
            details.onResume();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (details != null && detailsResumed) {
            // Detaching ends the fragment for good. The null host keeps a later attach from
            // resuming it.
            detailsResumed = false;
            details.onDestroyView();
            details.onDestroy();
            details.host = null;
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only once scrolling has settled (state 0) on a side page.
        if (state != 0 || selected == 1 || pager == null) {
            return;
        }
        if (selected == 0 && leftPageEnabled) {
            // Button 4 goes to the previous track, button 5 to the next one.
            MoteClient.getInstance().sendButton(4);
        } else if (selected == 2 && rightPageEnabled) {
            MoteClient.getInstance().sendButton(5);
        }
        // The pager always returns to the middle, even from a disabled page. onPageSelected(1)
        // then sets selected back, so the next settle sends nothing.
        pager.setCurrentItem(1);
    }
}
