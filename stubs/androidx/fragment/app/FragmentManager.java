// Stand-in for AndroidX's FragmentManager ; the work is in evnomex.FragmentManagerBase.
package androidx.fragment.app;

import evnomex.BaseActivity;
import evnomex.FragmentManagerBase;

public class FragmentManager extends FragmentManagerBase {
    public FragmentManager(BaseActivity activity) {
        super(activity);
    }
}
