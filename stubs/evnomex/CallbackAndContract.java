// Stand-in for AndroidX's ActivityResultRegistry.CallbackAndContract, as ResultRegistry stores it; compile-only.
package evnomex;

import androidx.activity.result.ActivityResultCallback;

public final class CallbackAndContract {
    public final ActivityResultCallback callback;
    public final ResultContract contract;

    public CallbackAndContract(ActivityResultCallback callback, ResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
