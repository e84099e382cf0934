// Stand-in for the result handler that the merged library pieces report to; compile-only.
package evnomex;

public final class ResultHandler {
    public static String describeError(RequestError error) {
        return null;
    }

    public void reportFailure(String message, String style) {
    }

    public void handleResult(String name, SummaryResponse response, String style) {
    }

    public void handleResult(String name, ListResponse response, String style) {
    }

    public void handleResult(String name, ItemResponse response, String style) {
    }
}
