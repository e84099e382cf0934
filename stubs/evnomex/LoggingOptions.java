// Stand-in for the merged library's logging options interface, as LoggingProxy implements it; compile-only.
package evnomex;

import java.util.Set;

public interface LoggingOptions {
    boolean isFatal();

    boolean isVerbose();

    Set<String> getTags();

    int getCategory();
}
