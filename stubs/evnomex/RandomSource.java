// Stand-in for the ads SDK's shared random source, as the merged library pieces call it; compile-only.
package evnomex;

import java.util.Random;

public final class RandomSource {
    public static final Random random = new Random();
}
