// Stand-in for a generated enum's value verifier (Internal.EnumVerifier), as TimingConfig's message info names it; compile-only.
package evnomex;

public final class ValueVerifier {
    public static final ValueVerifier INSTANCE = new ValueVerifier();
}
