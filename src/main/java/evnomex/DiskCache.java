package evnomex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Thumbnails as the server sent them (PNG or JPEG bytes), one file per album in a folder of the
 * app's cache, named by the MD5 of the album title and its artist. Reading a file marks it as
 * used; once there are more than maxFiles, the least recently used ones are deleted. Callers lock
 * on the cache around each call (BitmapLoadTask, ArtCache, LibraryFragment's context menu).
 */
public final class DiskCache {
    public final File dir;
    public final int maxFiles;

    public DiskCache(File dir, int maxFiles) {
        this.dir = dir;
        this.maxFiles = maxFiles;
    }

    /** The stored image of the album key by the artist tag, or null. */
    public byte[] read(String key, String tag) {
        File file = file(key, tag);
        if (file == null || !file.isFile()) {
            return null;
        }
        // The array is sized from the file's length; a file that shrinks meanwhile hits end of
        // stream below and counts as missing.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // End of stream before the expected length means a truncated file, treated as
                // absent.
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        // Setting the time is what makes this file the most recently used for trim.
        file.setLastModified(System.currentTimeMillis());
        return data;
    }

    /** Stores the image; empty data is not stored. Failures leave the cache as it was. */
    public void write(byte[] data, String key, String tag) {
        File file = file(key, tag);
        // Without a key there is no file name, so nothing is stored.
        if (file == null || data == null || data.length == 0) {
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // Written under a temporary name and then renamed, so the final name never holds a
        // half-written image.
        File temp = new File(dir, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        // If the rename fails, whatever was stored under the name before stays as it was.
        if (!temp.renameTo(file)) {
            temp.delete();
            return;
        }
        // Only writes trim; reads never delete files.
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null || files.length <= maxFiles) {
            return;
        }
        // Oldest modification time first, which means least recently read or written.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // For example, with maxFiles 100 and 103 files, the 3 oldest are deleted.
        for (int i = 0; i < files.length - maxFiles; i++) {
            files[i].delete();
        }
    }

    private File file(String key, String tag) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(key.getBytes(Encoding.UTF8));
            // The zero byte separates title and artist, so "ab" with "c" and "a" with "bc" name
            // different files.
            md5.update((byte) 0);
            // A null tag hashes the same as an empty one.
            if (tag != null) {
                md5.update(tag.getBytes(Encoding.UTF8));
            }
            StringBuilder name = new StringBuilder(32);
            for (byte b : md5.digest()) {
                // Two lowercase hex digits per byte, so the 16-byte digest gives a 32-character
                // name.
                name.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
