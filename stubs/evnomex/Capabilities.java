// Stand-in for media3's audio capabilities, as DispatchReceiver's mode 7 builds them; compile-only.
package evnomex;

import android.content.Context;
import android.content.Intent;

public class Capabilities {
    public static Capabilities fromIntent(Context context, Intent intent, PlaybackAttributes attributes, OutputDevice device) {
        return new Capabilities();
    }
}
