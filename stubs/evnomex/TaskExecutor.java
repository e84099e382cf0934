// Stand-in for the ads SDK's task executor, as the merged library pieces call it; compile-only.
package evnomex;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
