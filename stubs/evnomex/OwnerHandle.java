// Stand-in for the measurement library's owner object (context and background executor), as EventLogger reads it; compile-only.
package evnomex;

import android.content.Context;

import java.util.concurrent.Executor;

public class OwnerHandle {
    public Context context;
    public Executor executor;
}
