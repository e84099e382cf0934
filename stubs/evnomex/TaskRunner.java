// Stand-in for the merged library's serial task runner, as RunnableTask drives it; compile-only.
package evnomex;

import java.util.concurrent.Executor;

public class TaskRunner {
    public Executor executor;

    public void process() {
    }
}
