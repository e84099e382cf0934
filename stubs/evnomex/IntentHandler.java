// Stand-in for a merged library's intent handler, as DispatchReceiver's mode 1 calls it; compile-only.
package evnomex;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
