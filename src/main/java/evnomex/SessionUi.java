package evnomex;

import java.util.ArrayList;

/**
 * The playlists the server offers under one folder (-1 the top level).
 */
public final class SessionUi {
    /**
     * Folder id; -1 for the top level.
     */
    public int id;
    /** False while the player is still collecting the list; the screen then offers no Add. */
    public boolean complete;
    public final ArrayList<ListItem> items = new ArrayList<ListItem>();
}
