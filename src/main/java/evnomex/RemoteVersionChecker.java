/*
 * Looks up local and remote version numbers for a module by identifier.
 */
package evnomex;

import android.content.Context;

public interface RemoteVersionChecker {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean useCache);
}
