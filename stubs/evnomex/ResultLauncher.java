// Stand-in for AndroidX's ActivityResultLauncher, as ResultRegistry.register returns it; compile-only.
package evnomex;

public final class ResultLauncher {
    public ResultLauncher(ResultRegistry registry, String key, ResultContract contract) {
    }
}
