/*
 * Reacts to load lifecycle events in one of two ways, chosen by the constructor and stored in
 * variant. Variant 0 treats payload as a map from event type to EventCallbacks and passes the
 * matching started, failed or finished value to the owner callback; types missing from the map are
 * ignored. Variant 1 treats payload as a LoadTimer and acts only while the
 * RENDERER_LATENCY_TRACKING flag evaluates true: it stamps start times and renderer durations
 * under the timer's locks. A preloaded-loader or server-transaction start also schedules a
 * CallbackRunnable on the owner's executor.
 */
package evnomex;

import android.os.SystemClock;

import java.util.Map;

/**
 * Load listener with two variants: variant 0 forwards load events to a callback,
 * variant 1 records load timings.
 */
public final class ForwardingListener implements LoadListener {
  @Override
  public final void onLoadStarted(String loadId, LoadEventType type) {
    // Any variant other than 0 takes the default branch, which relies on payload being a LoadTimer
    // and owner a LoaderCallback, as only the second constructor sets up.
    switch (variant) {
      case 0: {
        final Map<LoadEventType, EventCallbacks> eventMap = (Map<LoadEventType, EventCallbacks>) payload;
        if (eventMap.containsKey(type)) {
          ((ResultCallback<String>) owner).accept(eventMap.get(type).onStarted);
        }
        return;
      }
      default: {
        final ExperimentFlag flag = FlagDefinitions.RENDERER_LATENCY_TRACKING;
        boolean forcePreload = (Boolean) AppServices.flags.evaluator.get(flag);
        if (forcePreload) {
          if (LoadEventType.RENDERER == type) {
            LoadTimer loadTimer = (LoadTimer) payload;
            long now = SystemClock.elapsedRealtime();
            // The timer's own monitor is taken before the field lock, the same order every writer
            // in this class uses.
            synchronized (loadTimer) {
              synchronized (loadTimer.rendererStartLock) {
                loadTimer.rendererStartTime = now;
              }
            }
          } else if (LoadEventType.PRELOADED_LOADER == type || LoadEventType.SERVER_TRANSACTION == type) {
            LoadTimer loadTimer = (LoadTimer) payload;
            long now = SystemClock.elapsedRealtime();
            synchronized (loadTimer) {
              synchronized (loadTimer.loadStartLock) {
                loadTimer.loadStartTime = now;
              }
            }
            LoaderCallback loaderCallback = (LoaderCallback) owner;
            // The delay is read from the timer after loadStartTime has been written. It is passed
            // with the constant 5 to a runnable that runs on the loader callback's executor.
            long delay = ((LoadTimer) payload).getDelay();
            CallbackRunnable task = new CallbackRunnable(loaderCallback, delay, 5);
            ((TaskExecutor) loaderCallback.executor).execute(task);
          }
        }
        return;
      }
    }
  }

  @Override
  public final void onLoadFailed(
      LoadEventType type, String loadId, Throwable throwable) {
    switch (variant) {
      case 0: {
        final Map<LoadEventType, EventCallbacks> eventMap = (Map<LoadEventType, EventCallbacks>) payload;
        if (eventMap.containsKey(type)) {
          ((ResultCallback<String>) owner).accept(eventMap.get(type).onFailed);
        }
        return;
      }
      default: {
        LoadTimer loadTimer = (LoadTimer) payload;
        final ExperimentFlag flag = FlagDefinitions.RENDERER_LATENCY_TRACKING;
        // A duration is recorded only once a start time exists, because getStartTime() of 0 means
        // never started. Example: a start at 10000 ms and a failure at 10750 ms store 750.
        if ((Boolean) AppServices.flags.evaluator.get(flag)
            && LoadEventType.RENDERER == type && loadTimer.getStartTime() != 0L) {
          long duration = SystemClock.elapsedRealtime() - loadTimer.getStartTime();
          synchronized (loadTimer) {
            synchronized (loadTimer.rendererDurationLock) {
              loadTimer.rendererDuration = duration;
            }
          }
        }
        return;
      }
    }
  }

  @Override
  public final void onLoadFinished(String loadId, LoadEventType type) {
    switch (variant) {
      case 0: {
        final Map<LoadEventType, EventCallbacks> eventMap = (Map<LoadEventType, EventCallbacks>) payload;
        if (eventMap.containsKey(type)) {
          ((ResultCallback<String>) owner).accept(eventMap.get(type).onFinished);
        }
        return;
      }
      default: {
        LoadTimer loadTimer = (LoadTimer) payload;
        final ExperimentFlag flag = FlagDefinitions.RENDERER_LATENCY_TRACKING;
        // Same rule as onLoadFailed and the same field, so whichever of failure or finish arrives
        // last sets rendererDuration.
        if ((Boolean) AppServices.flags.evaluator.get(flag)
            && LoadEventType.RENDERER == type && loadTimer.getStartTime() != 0L) {
          long duration = SystemClock.elapsedRealtime() - loadTimer.getStartTime();
          synchronized (loadTimer) {
            synchronized (loadTimer.rendererDurationLock) {
              loadTimer.rendererDuration = duration;
            }
          }
        }
        return;
      }
    }
  }

  @Override
  public final void onLoadProgress(String loadId) {
    // Neither variant reacts to progress.
  }

  private final void trackStart(String loadId) {
  }

  private final void trackEnd(String loadId) {
  }

  /**
   * Chooses the branch in every callback: 0 forwards to the map's callbacks, 1 records timings.
   */
  public final int variant;
  /**
   * Either the event map or the LoadTimer, depending on variant; it is cast at each use, so only
   * the constructors keep the pairing consistent.
   */
  public final Object payload;
  public final Object owner;

  public ForwardingListener(ResultCallback<?> callback, Map<LoadEventType, EventCallbacks> eventMap) {
    this.variant = 0;
    this.payload = eventMap;
    this.owner = callback;
  }

  public ForwardingListener(LoadTimer loadTimer, LoaderCallback loaderCallback) {
    this.variant = 1;
    this.payload = loadTimer;
    this.owner = loaderCallback;
  }
}
