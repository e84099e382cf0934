// Stand-in for AndroidX's ActivityResultCallback, as ResultRegistry calls it; compile-only.
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
