/*
 * Starts a URL load on a remote service once connected and fails the result with
 * RemoteTaskException(1) on any problem. Mode 2 loads by request, mode 3 by cacheKey, and any
 * other mode fails at once.
 */
package evnomex;

import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzbvk;

public final class UrlCacheClientTask extends RemoteClientTask
{
	public int mode;
	public String cacheKey;

	@Override
	public final void onConnected()
	{
		synchronized (this.lock)
		{
			// Checking and setting finished under the lock keeps onConnected from issuing its call
			// twice.
			if (this.finished)
				return;

			this.finished = true;
			try
			{
				if (this.mode == 2)
				{
					final RemoteUrlService l = (RemoteUrlService)this.client.getService();
					final zzbvk request = this.request;
					// A flag picks the callback: DirectResultCallback receives the result and
					// request directly, otherwise a TaskCallback wraps this task.
					l.loadByRequest(request, ((Boolean)AppServices.instance.flags.getValue(AdFlags.directCallbackEnabled)).booleanValue() ? new DirectResultCallback(this.result, this.request) : new TaskCallback(this));
				}
				else if (this.mode == 3)
				{
					final RemoteUrlService l = (RemoteUrlService)this.client.getService();
					l.loadByCacheKey(this.cacheKey, ((Boolean)AppServices.instance.flags.getValue(AdFlags.directCallbackEnabled)).booleanValue() ? new DirectResultCallback(this.result, this.request) : new TaskCallback(this));
				}
				else
				{
					this.result.setException(new RemoteTaskException(1));
				}
			}
			catch (RemoteException | IllegalArgumentException ex)
			{
				this.result.setException(new RemoteTaskException(1));
			}
			catch (final Throwable t)
			{
				// Unexpected throwables are reported to the error reporter before the result
				// fails.
				AppContext.instance.errorReporter.report("RemoteUrlAndCacheKeyClientTask.onConnected", t);
				this.result.setException(new RemoteTaskException(1));
			}
		}
	}

	@Override
	public final void onConnectionFailed(final ConnectionResult connectionResult)
	{
		// This path neither takes the lock nor sets finished; it only fails the result with code
		// 1.
		AdLog.warn("Cannot connect to remote service, fallback to local instance.");
		final RemoteTaskException obj = new RemoteTaskException(1);
		this.result.setException(obj);
	}
}
