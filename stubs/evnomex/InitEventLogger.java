// Stand-in for the ads SDK's initialization event logger, as the merged library pieces use it; compile-only.
package evnomex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class InitEventLogger {
    public boolean initFinishedLogged;
    public final ArrayList<Map<String, String>> pendingEvents = new ArrayList<>();
    public EventPinger pinger;

    public HashMap<String, String> newEventParams() {
        return new HashMap<>();
    }

    public void logAdapterEvent(String adapter, String event) {
    }
}
