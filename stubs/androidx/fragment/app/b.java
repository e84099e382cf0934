// Stand-in for AndroidX's result callback under its shrunk name, as ResultRegistry calls it; compile-only.
package androidx.fragment.app;

public class b {
    public void a(Object result) {
    }
}
