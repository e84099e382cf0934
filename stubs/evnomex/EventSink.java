// Stand-in for the event upload transport that EventLogger sends through; compile-only.
package evnomex;

public class EventSink {
}
