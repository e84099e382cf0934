package evnomex;

/**
 * One row of a folder list: a subfolder (id: its folder id) or a file of the folder (id: its
 * index among the folder's files, in the order the server sent them).
 */
public final class FolderEntry {
    public final int id;
    public final String name;
    /**
     * True only for the server's kind 1. Any other kind is a file.
     */
    public final boolean folder;

    public FolderEntry(int id, String name, boolean folder) {
        this.id = id;
        this.name = name;
        this.folder = folder;
    }
}
