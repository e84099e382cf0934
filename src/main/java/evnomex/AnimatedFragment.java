/*
 * Base for screen fragments that slide horizontally when a fragment transaction opens or closes
 * them. Subclasses can override the defaults: no title, not persistent, and root status only for
 * RootFragment instances. The constructor clears mRetainInstance, and a fresh animator is built
 * for each transition from the current width.
 */
package evnomex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.View;

public abstract class AnimatedFragment extends ScreenFragment {
    
    public String getTitle(){
        return null;
    }
    
    public boolean isPersistent(){
        return false;
    }
    
    public boolean isRootFragment(){
        return this instanceof RootFragment;
    }
    
    public AnimatedFragment(){
        mRetainInstance = false;
    }
    
    /**
     * Slides this fragment horizontally when it is opened or closed.
     * @param transit the type of transition
     * @param enter true for an entrance animation, false for an exit animation
     * @return the {@link Animator} that will do the animating
     */
    @Override
    public final Animator onCreateAnimator(final int transit, final boolean enter){
        final View containerView = mView;
        if(containerView != null){
            final Activity activity = getActivity();
            if(activity != null){
                Animator animator = null;
                int width = containerView.getWidth();
                // Before layout the view width is 0, so the decor view's width is used instead;
                // without this the slide would cover no distance.
                if (width == 0) {
                    width = activity.getWindow().getDecorView().getWidth();
                }
                // With width 1080, an opened fragment enters from 1080 to 0 while the one it
                // covers leaves from 0 to -1080. On close the returning fragment comes back from
                // -1080 to 0 and the closing one leaves from 0 to 1080.
                switch (transit) {
                case FragmentTransaction.TRANSIT_FRAGMENT_OPEN: {
                        if (enter) {
                            animator = ObjectAnimator.ofFloat(this, "translationX", width, 0);
                        } else {
                            animator = ObjectAnimator.ofFloat(this, "translationX", 0, -width);
                        }
                    }
                    break;

                case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
                    if (enter) {
                        animator = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
                    } else {
                        animator = ObjectAnimator.ofFloat(this, "translationX", 0, width);
                    }
                    break;
                }
                if (animator != null) {
                    animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    return animator;
                }
            }
        }
        // Any other transit, or a missing view or activity, yields null and no animator.
        return null;
    }
}
