package evnomex;

/**
 * Holds the latest value of one kind the server sent (track, play state, capabilities, ack), so
 * a screen that opens later can show it at once. The client clears value itself on reset.
 */
public final class SwipeTask {
    /** Whether pop() hands the value out only once; the client's pools keep it (false). */
    public final boolean clearOnPop;
    public Object value;

    /**
     * kind (the client passes 3) is the shrunk build's selector of this holder's shape.
     */
    public SwipeTask(int kind, boolean clearOnPop) {
        // kind is not stored; nothing here depends on it.
        this.clearOnPop = clearOnPop;
    }

    /**
     * push and pop are synchronized so a value set on one thread is seen whole by another.
     */
    public synchronized void push(Object value) {
        this.value = value;
    }

    public synchronized Object pop() {
        Object result = this.value;
        // With clearOnPop false, every pop returns the same value until the next push.
        if (this.clearOnPop) {
            this.value = null;
        }
        return result;
    }
}
