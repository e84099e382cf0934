// Stand-in for the ads SDK's interface that takes a load callback holder, as the merged library pieces call it; compile-only.
package evnomex;

public interface CallbackReceiver {
    void setCallbackHolder(LoadCallback callbackHolder);
}
