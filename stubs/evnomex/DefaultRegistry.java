// Stand-in for the crypto library's default registry, whose static setup Constants touches; compile-only.
package evnomex;

public final class DefaultRegistry {
    public static final DefaultRegistry instance = new DefaultRegistry();
}
