// Stand-in for the ads SDK's result callback base, as the merged library pieces extend and call it; compile-only.
package evnomex;

public abstract class ResultCallback<T> {
    public ResultCallback(int kind) {
    }

    public void accept(T value) {
    }

    public abstract void onFailure(RequestError error);

    public abstract void onSuccess(Object result);
}
