// Stand-in for the ads SDK's shared executors, as the merged library pieces use them; compile-only.
package evnomex;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static Executor BACKGROUND;
}
