// Stand-in for the object wrapper that the ads SDK passes across the binder, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.Parcelable;

public interface WrappedObject extends Parcelable {
}
