package evnomex;

/**
 * Waits for an item text the server sends (the answer to MoteClient.sendData: an album's track
 * list). Registered in MoteClient.textListeners; notifyText hands it every text that arrives with
 * the 16-byte id of the item it is about.
 */
public interface AsyncLoadTask {
    /**
     * Called with every text that arrives, not only the awaited one; compare source with the
     * awaited item's id.
     */
    void onText(String text, byte[] source);
}
