package evnomex;

/**
 * One row of the playlists list.
 */
public final class ListItem {
    /**
     * The playlist's id as the server sent it.
     */
    public int id;
    public String name;
    /** Built by the player (smart list): it can be neither renamed nor deleted. */
    public boolean fixed;
    /** A folder of playlists: tapping it opens its own list, it has nothing to play. */
    public boolean hidePlay;
}
