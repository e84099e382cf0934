// Stand-in for AndroidX's ComponentActivity that owns the result registry, as ResultRegistry takes it; compile-only.
package evnomex;

public class HostActivity {
}
