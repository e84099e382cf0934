/*
 * Forwards each get() call to whichever Supplier the volatile delegate field holds at that moment.
 */
package evnomex;

public final class DelegatingSupplier implements Supplier {
    public static final CounterConstant SHARED_POOL;
    public static final FlagConstant NO_OP_TASK;
    public volatile Supplier delegate;
    public CounterConstant initializer;

    static {
        SHARED_POOL = new CounterConstant(9);
        NO_OP_TASK = new FlagConstant(1);
    }

    @Override
    public final Object get() {
        // Throws NullPointerException if delegate has not been assigned yet.
        return this.delegate.get();
    }
}
