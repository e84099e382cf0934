// Stand-in for the merged libraries' shared random source, as ResultRegistry and AdUtil draw from it; compile-only.
package evnomex;

import java.util.Random;

public final class RandomSource {
    public static final Random DEFAULT = new Random();
    public static final Random random = DEFAULT;
}
