// Stand-in for the crypto library's OutputPrefixType, as PrimitiveRegistry names it; compile-only.
package evnomex;

public enum OutputPrefix {
    RAW
}
