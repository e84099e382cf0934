package evnomex;

/**
 * What a library screen lists. The order matters: LibraryFragment switches on the ordinals
 * (1 artists, 2 albums, 3 genres, 4 composers, 5 folders, 6 browsing, 7 search), and the mode
 * travels in the fragment's arguments.
 */
public enum LibraryMode {
    /**
     * Ordinal 0. It must stay first so that the others keep ordinals 1 to 7.
     */
    UNDEFINED,
    ARTISTS,
    ALBUMS,
    GENRES,
    COMPOSERS,
    FOLDERS,
    /** The lists under a genre, artist, album or composer chosen on an earlier screen. */
    BROWSING,
    SEARCH
}
