// Stand-in for the generated HashType enum of the crypto key protos, as DigestInfo uses it; compile-only.
package evnomex;

public enum HashAlgorithm {
    UNKNOWN_HASH, SHA1, SHA384, SHA256, SHA512, SHA224, UNRECOGNIZED;

    /**
     * UNRECOGNIZED gives 6 here; protobuf's generated getNumber throws for it.
     */
    public final int getNumber() {
        return ordinal();
    }
}
