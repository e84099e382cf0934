// Stand-in for the ads SDK's AdChoices info binder interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface AdChoicesInfo {
}
