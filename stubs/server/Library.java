// Stand-in for the media player's remote-control server plug-in: the player's media library,
// read from a tab-separated file (title, artist, album, genre, composer, year, track number,
// duration in seconds, folder path), and the lists the client asks for.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;

final class Library {
    static final class Track {
        final int id;
        final String title, artist, album, genre, composer, path;
        final int year, trackNo, seconds;
        final byte[] coverId;

        Track(int id, String[] f) {
            this.id = id;
            title = f[0];
            artist = f[1];
            album = f[2];
            genre = f[3];
            composer = f[4];
            year = Integer.parseInt(f[5].trim());
            trackNo = Integer.parseInt(f[6].trim());
            seconds = Integer.parseInt(f[7].trim());
            path = f[8];
            coverId = Library.coverId(album, artist);
        }
    }

    /** An album of the list: title, its artist, year and number of tracks. */
    static final class Album {
        final String title, artist;
        final int year;
        int tracks;
        final byte[] coverId;

        Album(Track first) {
            title = first.album;
            artist = first.artist;
            year = first.year;
            coverId = first.coverId;
        }
    }

    /** A folder of the tracks' paths: its subfolders and its files (the tracks right in it). */
    static final class Folder {
        final int id;
        final String name;
        final List<Folder> folders = new ArrayList<>();
        final List<Track> files = new ArrayList<>();

        Folder(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** Tracks in file order; a track's id is its index. */
    final List<Track> tracks = new ArrayList<>();
    /** The top level (id -1); every other folder's id is its index in folders. */
    final Folder top = new Folder(-1, "");
    final List<Folder> folders = new ArrayList<>();

    static Library load(Path file) throws IOException {
        Library library = new Library();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t", -1);
            if (fields.length != 9) {
                throw new IOException("expected 9 tab-separated fields: " + line);
            }
            library.tracks.add(new Track(library.tracks.size(), fields));
        }
        library.buildFolders();
        return library;
    }

    /** A file's name as the browser shows it: track number and title. */
    static String fileName(Track t) {
        return String.format(Locale.ROOT, "%02d %s", t.trackNo, t.title);
    }

    /** Folders from the tracks' paths; subfolders and files each by name. */
    private void buildFolders() {
        TreeMap<String, Folder> byPath = new TreeMap<>();
        for (Track t : tracks) {
            Folder parent = top;
            StringBuilder path = new StringBuilder();
            for (String part : t.path.split("/")) {
                if (part.isEmpty()) {
                    continue;
                }
                path.append('/').append(part);
                Folder folder = byPath.get(path.toString());
                if (folder == null) {
                    folder = new Folder(folders.size(), part);
                    folders.add(folder);
                    byPath.put(path.toString(), folder);
                    parent.folders.add(folder);
                }
                parent = folder;
            }
            parent.files.add(t);
        }
        Comparator<Folder> folderOrder = Comparator.comparing(f -> f.name.toLowerCase(Locale.ROOT));
        Comparator<Track> fileOrder = Comparator.comparing(t -> fileName(t).toLowerCase(Locale.ROOT));
        top.folders.sort(folderOrder);
        top.files.sort(fileOrder);
        for (Folder folder : folders) {
            folder.folders.sort(folderOrder);
            folder.files.sort(fileOrder);
        }
    }

    /** The folder of that id (-1 the top level), or null. */
    Folder folder(int id) {
        return id == -1 ? top : id >= 0 && id < folders.size() ? folders.get(id) : null;
    }

    /** Every file under the folder: its own files, then each subfolder's in turn. */
    static List<Track> filesUnder(Folder folder) {
        List<Track> result = new ArrayList<>(folder.files);
        for (Folder sub : folder.folders) {
            result.addAll(filesUnder(sub));
        }
        return result;
    }

    /** 16 bytes naming an album's cover: MD5 of album and artist. */
    static byte[] coverId(String album, String artist) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return md5.digest((album + "\0" + artist).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Track track(int id) {
        return id >= 0 && id < tracks.size() ? tracks.get(id) : null;
    }

    /** Browse and enqueue order: album, track number, title. */
    static final Comparator<Track> ORDER = Comparator.comparing((Track t) -> t.album.toLowerCase(Locale.ROOT))
            .thenComparing(t -> t.artist.toLowerCase(Locale.ROOT)).thenComparingInt(t -> t.trackNo)
            .thenComparing(t -> t.title);

    /** Tracks matching every name given (null: any), in browse order. */
    List<Track> matching(String genre, String artist, String album, String composer) {
        List<Track> result = new ArrayList<>();
        for (Track t : tracks) {
            if ((genre == null || genre.equals(t.genre)) && (artist == null || artist.equals(t.artist))
                    && (album == null || album.equals(t.album))
                    && (composer == null || composer.equals(t.composer))) {
                result.add(t);
            }
        }
        result.sort(ORDER);
        return result;
    }

    static List<String> names(List<Track> from, int field) {
        TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Track t : from) {
            names.add(field == 0 ? t.genre : field == 1 ? t.artist : t.composer);
        }
        names.remove("");
        return new ArrayList<>(names);
    }

    static List<Album> albums(List<Track> from) {
        TreeMap<String, Album> albums = new TreeMap<>();
        for (Track t : from) {
            String key = t.album.toLowerCase(Locale.ROOT) + "\0" + t.artist.toLowerCase(Locale.ROOT);
            albums.computeIfAbsent(key, k -> new Album(t)).tracks++;
        }
        return new ArrayList<>(albums.values());
    }

    Album album(String title, String artist) {
        for (Album a : albums(tracks)) {
            if (a.title.equals(title) && (artist == null || artist.isEmpty() || a.artist.equals(artist))) {
                return a;
            }
        }
        return null;
    }

    Album albumByCover(byte[] coverId) {
        for (Album a : albums(tracks)) {
            if (Arrays.equals(a.coverId, coverId)) {
                return a;
            }
        }
        return null;
    }

    /** Tracks whose title, artist or album contain the text, ignoring case, in browse order. */
    List<Track> search(String text) {
        String needle = text.toLowerCase(Locale.ROOT);
        List<Track> result = new ArrayList<>();
        for (Track t : tracks) {
            if (t.title.toLowerCase(Locale.ROOT).contains(needle) || t.artist.toLowerCase(Locale.ROOT).contains(needle)
                    || t.album.toLowerCase(Locale.ROOT).contains(needle)) {
                result.add(t);
            }
        }
        result.sort(ORDER);
        return result;
    }
}
