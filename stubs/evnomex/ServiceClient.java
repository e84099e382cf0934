// Stand-in for the ads SDK's remote service client, as the merged library pieces call it; compile-only.
package evnomex;

public final class ServiceClient {
    public Object getService() {
        return null;
    }
}
