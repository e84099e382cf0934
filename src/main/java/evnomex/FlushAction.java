/*
 * Flushes by draining the owning ServiceHost's worker, after the host checks that the worker is
 * initialized.
 */
package evnomex;

public abstract class FlushAction extends ServiceComponent
{
	public FlushAction(final ServiceHost host)
	{
		super(host);
	}

	@Override
	public final void flush()
	{
		final Worker worker = ((ServiceHost)this.owner).worker;
		ServiceHost.checkInitialized(worker);
		worker.drain();
	}
}
