// Stand-in for the request error that the merged library pieces receive; compile-only.
package evnomex;

public final class RequestError {
}
