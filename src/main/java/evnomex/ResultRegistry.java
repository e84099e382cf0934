/*
 * Links string keys to random request codes, stores a callback and result contract per key, and
 * routes results arriving by request code back to those callbacks. A result with no launch waiting
 * on its key is kept in savedResults until register is called for that key, which then parses it
 * with the contract and delivers it once. The two request-code maps are kept as exact inverses.
 */
package evnomex;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Controls the launching of ActivityResult intents and delivery of results.
 */
public final class ResultRegistry {
    public final HashMap requestCodeToKey = new HashMap();
    public final HashMap keyToRequestCode = new HashMap();
    public final HashMap callbacks = new HashMap();
    public ArrayList pendingKeys;
    public final transient HashMap launchers;
    public final HashMap pendingResults;
    public final Bundle savedResults;

    public ResultRegistry(HostActivity activity) {
        this.pendingKeys = new ArrayList();
        this.launchers = new HashMap();
        this.pendingResults = new HashMap();
        this.savedResults = new Bundle();
    }

    /**
     * Reuses the key's request code if it has one. Otherwise it draws from 65536 to
     * Integer.MAX_VALUE, since nextInt returns 0 to MAX_VALUE - 65536 before 65536 is added, and
     * retries on collision.
     */
    public final ResultLauncher register(String key, ResultContract contract, ActivityResultCallback callback) {
        if (keyToRequestCode.get(key) == null) {
            // Pick a random request code that is not in use yet
            int requestCode = RandomSource.DEFAULT.nextInt(Integer.MAX_VALUE - 65535) + 65536;
            while (requestCodeToKey.containsKey(requestCode)) {
                requestCode = RandomSource.DEFAULT.nextInt(Integer.MAX_VALUE - 65535) + 65536;
            }
            requestCodeToKey.put(requestCode, key);
            keyToRequestCode.put(key, requestCode);
        }

        launchers.put(key, new CallbackAndContract(callback, contract));

        // Each stored result is removed before delivery so it reaches a callback at most once;
        // pendingResults values are passed through unparsed, while saved ActivityResults go
        // through the contract.
        if (pendingResults.containsKey(key)) {
            Object pendingResult = pendingResults.get(key);
            pendingResults.remove(key);
            callback.onActivityResult(pendingResult);
        }

        ActivityResult result = (ActivityResult)savedResults.getParcelable(key);
        if (result != null) {
            savedResults.remove(key);
            callback.onActivityResult(contract.parseResult(result.getResultCode(), result.getData()));
        }

        return new ResultLauncher(this, key, contract);
    }

    /**
     * Returns false only for request codes that no key owns.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        String key = (String)requestCodeToKey.get(requestCode);
        if (key == null)
            return false;

        CallbackAndContract launcher = (CallbackAndContract) launchers.get(key);
        if (launcher != null) {
            ActivityResultCallback callback = launcher.callback;
            // Immediate delivery needs both a registered launcher and the key in pendingKeys;
            // otherwise the raw result is saved, replacing any earlier one for that key.
            if (pendingKeys.contains(key)) {
                callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
                pendingKeys.remove(key);
                return true;
            }
        }
        pendingResults.remove(key);
        ActivityResult result = new ActivityResult(resultCode, data);
        savedResults.putParcelable(key, result);
        return true;
    }
}
