/*
 * Serializes log events into LogEvent messages and hands the bytes to a LogEventRequest for the
 * shared sink, but only after initialization has finished. The constructor queues an InitTask on
 * the owner's executor. Every logEvent call blocks on the static initialized condition until it is
 * opened, then drops the event if logging is disabled or no sink is set.
 */
package evnomex;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class EventLogger {
    /**
     * Static, so a single opening releases the callers of every logger; once it is open, block
     * returns at once.
     */
    public static final ConditionVariable initialized = new ConditionVariable();
    public volatile Boolean enabled;
    public final OwnerHandle owner;
    public final LogChannel verbose = new LogChannel();
    public final LogChannel warning = new LogChannel();
    
    public static volatile EventSink sink = null;
    public static volatile Random random = null;
    
    /**
     * Starts the initialization on the owner's executor.
     */
    public EventLogger(OwnerHandle owner){
        this.owner = owner;
        owner.executor.execute(new InitTask(this, 2));
    }

    /**
     * Waits for initialization and, if logging is enabled, sends an event built
     * from the given details. Any failure is ignored.
     */
    public final void logEvent(int category, int code, long timestamp, String description, Exception throwable){
        try {
            initialized.block();
            // If enabled is still null, unboxing it throws, and the catch below drops the event.
            if(!enabled || sink == null){
                return;
            }
            MessageBuilder b = LogEvent.newBuilder();
            String packageName = owner.context.getPackageName();
            // The setters write straight into b.instance, so each one is preceded by copyOnWrite.
            b.copyOnWrite();
            LogEvent.setPackageName((LogEvent) b.instance, packageName);
            b.copyOnWrite();
            LogEvent.setTimestamp((LogEvent) b.instance, timestamp);
            if(description != null){
                b.copyOnWrite();
                LogEvent.setName((LogEvent) b.instance, description);
            }
            if (throwable != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                String stackTrace = sw.toString();
                b.copyOnWrite();
                LogEvent.setStackTrace((LogEvent) b.instance, stackTrace);
                String exceptionClass = throwable.getClass().getName();
                b.copyOnWrite();
                LogEvent.setExceptionClass((LogEvent) b.instance, exceptionClass);
            }
            EventSink sink = EventLogger.sink;
            byte[] bytes = ((LogEvent) b.build()).toByteArray();
            LogEventRequest request = new LogEventRequest(sink, bytes);
            request.category = category;
            // A code of -1 leaves the request's own code untouched.
            if(code != -1){
                request.code = code;
            }
            request.dispatch();
        } catch(Exception ignored){}
    }
}
