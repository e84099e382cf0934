/*
 * Runnable whose kind picks one of two jobs for an AdapterInitTracker: kind 0 reports an init
 * timeout, and any other kind logs and flushes the init-finished event, then marks the tracker
 * finished.
 */
package evnomex;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TimeoutOrInitTask implements Runnable {
	
	public final int kind;
	public final AdapterInitTracker owner;
	
	public TimeoutOrInitTask(AdapterInitTracker owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		switch (kind) {
		case 0: {
			AdapterInitTracker tracker = owner;
			// Holding the tracker's lock while checking completed means the timeout is reported
			// only if initialisation has not already completed.
			synchronized (tracker) {
		        if (!tracker.completed) {
		        	AppContext.instance.clock.getClass();
		        	long elapsed = SystemClock.elapsedRealtime();
		        	// Elapsed time is milliseconds since startTimeMs, narrowed to int for the
		        	// status record.
		        	tracker.recordAdapterStatus("com.google.android.gms.ads.MobileAds", (int) (elapsed - tracker.startTimeMs), "Timeout.", false);
		        	tracker.eventLogger.logAdapterEvent("com.google.android.gms.ads.MobileAds", "timeout");
		        	tracker.statusListener.onAdapterEvent("com.google.android.gms.ads.MobileAds", "timeout");
		        	tracker.initResult.fail(new Exception());
		        }
		    }
		    break;
		}
		default: {
			AdapterInitTracker tracker = owner;
			InitEventLogger logger = tracker.eventLogger;
			synchronized (logger) {
				AdFlag flag = AdFlags.INIT_FINISHED_EVENT;
				if ((Boolean) AppServices.instance.flags.getValue(flag)) {
					// initFinishedLogged makes the event-building and flush run at most once per
					// logger, even if this task runs again.
					if (!logger.initFinishedLogged) {
		                HashMap map = logger.newEventParams();
		                map.put("action", "init_finished");
		                logger.pendingEvents.add(map);
		                ArrayList events = logger.pendingEvents;
		                int size = events.size();
		                // Sends every queued event, including the one just added, in insertion
		                // order.
		                for (int i = 0; i < size; i++) {
		                    Map event = (Map) events.get(i);
		                    logger.pinger.send(event, false);
		                }
		                logger.initFinishedLogged = true;
		            }
				}
			}
			// Runs outside the logger lock and whether or not the flag is on, so the listener is
			// always told and finished is always set.
			tracker.statusListener.onInitFinished();
			tracker.finished = true;
		}
		}
	}
}
