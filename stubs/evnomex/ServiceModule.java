// Stand-in for a DI module, as the merged library pieces call it; compile-only.
package evnomex;

public class ServiceModule {
}
