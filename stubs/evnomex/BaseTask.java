// Stand-in for the ads SDK's binder stub base (interface descriptor, onTransact), as the merged library pieces call it; compile-only.
package evnomex;

import android.os.Parcel;

public abstract class BaseTask {
    public BaseTask(String descriptor) {
    }

    public abstract boolean onTransact(int code, Parcel data, Parcel reply);
}
