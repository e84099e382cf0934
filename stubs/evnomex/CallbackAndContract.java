// Stand-in for AndroidX's ActivityResultRegistry.CallbackAndContract, as ResultRegistry stores it; compile-only.
package evnomex;

public final class CallbackAndContract {
    public final androidx.fragment.app.b callback;
    public final ResultContract contract;

    public CallbackAndContract(androidx.fragment.app.b callback, ResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
