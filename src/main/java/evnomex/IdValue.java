package evnomex;

/**
 * Legacy type 18, a list on the server changed: [i32 list id]. The legacy client does not keep
 * the id and asks again for both the queue and the playlists.
 */
public final class IdValue extends DecodedValue {
    public IdValue(int code) {
        super(code);
    }

    @Override
    public int getType() {
        // Legacy only. The v2 change notice is type 48.
        return 18;
    }
}
