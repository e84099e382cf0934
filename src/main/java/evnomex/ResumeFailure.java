/*
 * Exceptional completion that carries the throwable, plus an int flag that can be changed
 * atomically through RESUMED_UPDATER.
 */
package evnomex;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

@SuppressWarnings("FieldMayBeFinal")
public final class ResumeFailure extends ExceptionalCompletion {
	/**
	 * The updater binds to _resumed by name, so that field must stay a volatile int.
	 */
	public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumeFailure.class, "_resumed");
	private volatile int _resumed = 0;

	public ResumeFailure(PendingContinuation continuation, Throwable throwable) {
		super(throwable);
	}
}
