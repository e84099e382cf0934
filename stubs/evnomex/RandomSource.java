// Stand-in for the merged library's shared random source, as ResultRegistry draws request codes from it; compile-only.
package evnomex;

import java.util.Random;

public final class RandomSource {
    public static final Random DEFAULT = new Random();
}
