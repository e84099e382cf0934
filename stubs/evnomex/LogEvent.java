// Stand-in for the generated log-event message that EventLogger builds; compile-only.
package evnomex;

public final class LogEvent extends GeneratedMessage {
    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new LogEvent());
    }

    /**
     * Stores nothing here, whereas a generated protobuf setter keeps the value.
     */
    public static void setPackageName(LogEvent event, String packageName) {
    }

    public static void setTimestamp(LogEvent event, long timestamp) {
    }

    public static void setName(LogEvent event, String name) {
    }

    public static void setStackTrace(LogEvent event, String stackTrace) {
    }

    public static void setExceptionClass(LogEvent event, String exceptionClass) {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg) {
        return null;
    }
}
