// Stand-in for a DI module built on a Context, as the merged library pieces call it; compile-only.
package evnomex;

import android.content.Context;

public final class ContextModule {
    public ContextModule(Context context, int kind) {
    }
}
