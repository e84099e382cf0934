// Stand-in for the merged library's log writer, as LoggingProxy forwards to it; compile-only.
package evnomex;

public interface LogSink {
    void write(int category, boolean verbose, boolean fatal, String format, Object arg1, Object arg2, Object arg3);
}
