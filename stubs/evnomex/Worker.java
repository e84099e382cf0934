// Stand-in for the merged library's queue worker, as FlushAction drains it; compile-only.
package evnomex;

public class Worker {
    public void drain() {
    }
}
