// Stand-in for the ads SDK's video controller binder interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface VideoController {
}
