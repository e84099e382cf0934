// Stand-in for the ads SDK's helper that reads an object wrapper from a reply, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.Parcel;

public final class WrappedObjects {
    public static WrappedObject readFromReply(Parcel reply) {
        return null;
    }
}
