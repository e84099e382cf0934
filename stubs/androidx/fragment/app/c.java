// Stand-in for AndroidX's FragmentManager under its shrunk name c; the work is in evnomex.FragmentManagerBase.
package androidx.fragment.app;

import evnomex.BaseActivity;
import evnomex.FragmentManagerBase;

public class c extends FragmentManagerBase {
    public c(BaseActivity activity) {
        super(activity);
    }
}
