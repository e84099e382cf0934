package evnomex;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class EventLogger {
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
            if(!enabled || sink == null){
                return;
            }
            MessageBuilder builder = LogEvent.newBuilder();
            String packageName = owner.context.getPackageName();
            builder.copyOnWrite();
            LogEvent.setPackageName((LogEvent) builder.instance, packageName);
            builder.copyOnWrite();
            LogEvent.setTimestamp((LogEvent) builder.instance, timestamp);
            if(description != null){
                builder.copyOnWrite();
                LogEvent.setName((LogEvent) builder.instance, description);
            }
            if (throwable != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                String stackTrace = sw.toString();
                builder.copyOnWrite();
                LogEvent.setStackTrace((LogEvent) builder.instance, stackTrace);
                String exceptionClass = throwable.getClass().getName();
                builder.copyOnWrite();
                LogEvent.setExceptionClass((LogEvent) builder.instance, exceptionClass);
            }
            EventSink sink = EventLogger.sink;
            byte[] bytes = ((LogEvent) builder.build()).toByteArray();
            LogEventRequest request = new LogEventRequest(sink, bytes);
            request.category = category;
            if(code != -1){
                request.code = code;
            }
            request.dispatch();
        } catch(Exception ignored){}
    }
}
