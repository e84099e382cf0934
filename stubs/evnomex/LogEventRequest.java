// Stand-in for the event upload request that EventLogger fills and dispatches; compile-only.
package evnomex;

public final class LogEventRequest {
    public int category;
    public int code;

    public LogEventRequest(EventSink sink, byte[] payload) {
    }

    public final void dispatch() {
    }
}
