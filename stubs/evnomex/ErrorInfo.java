// Stand-in for the ads SDK's ad error record, as the merged library pieces call it; compile-only.
package evnomex;

public class ErrorInfo {
    public ErrorInfo(String message, int code) {
    }
}
