// Stand-in for an ads SDK binder interface that takes commands, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.Bundle;

public interface RemoteService {
    void sendCommand(String command);

    void sendCommandWithExtras(String command, String argument, Bundle extras);
}
