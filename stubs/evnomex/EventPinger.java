// Stand-in for the ads SDK's event pinger, as the merged library pieces call it; compile-only.
package evnomex;

import java.util.Map;

public final class EventPinger {
    public void send(Map<String, String> event, boolean immediate) {
    }
}
