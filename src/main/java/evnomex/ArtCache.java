package evnomex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Album thumbnails for the library screens. A request looks in memory (entries, by album title
 * and artist), then a BitmapLoadTask looks on disk and, when the disk has nothing, asks the server
 * (thumbnail message); the server's answer comes back through MoteClient.notifyThumbnail to onThumbnail,
 * which stores it on disk and in memory. Every image found is handed to the listeners with the
 * request's row index, second index and sequence, so a screen can tell which row it belongs to
 * and whether the request is still current.
 */
public final class ArtCache implements ThumbnailListener {
    /** At most this many decoded thumbnails stay in memory. */
    public static final int MAX_ENTRIES = 120;
    /** At most this many load tasks wait or run at once; later requests are dropped. */
    public static final int MAX_PENDING = 32;

    /**
     * Decoded thumbnails by album (see name), least recently used first. MoteClient clears them
     * when a library screen gets a new list.
     */
    public final LinkedHashMap<String, Bitmap> entries = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        // Access order: get and put both move an entry to the end. A put that makes the size 121
        // drops the least recently used entry. Because get changes the order, reads need the lock
        // too.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > MAX_ENTRIES;
        }
    };
    public final DiskCache diskCache;
    /** Thumbnails asked of the server and not answered yet (see BitmapLoadTask). */
    public final LinkedList<RecentRequest> recentRequests = new LinkedList<RecentRequest>();
    /** Load tasks started and not finished. */
    public final AtomicInteger pendingTasks = new AtomicInteger();
    public final ArrayList<ThumbnailListener> listeners = new ArrayList<ThumbnailListener>();
    /** Albums whose art the server answered with no image: not asked for again. */
    public final HashSet<String> missing = new HashSet<String>();
    /** The album of each running request, by its index, second index and sequence. */
    public final HashMap<String, String> requested = new HashMap<String, String>();

    public ArtCache(Context context) {
        diskCache = new DiskCache(new File(context.getCacheDir(), "thumbnails"), 400);
        // The cache itself keeps what the load tasks find on disk in memory.
        listeners.add(this);
        MoteClient client = MoteClient.getInstance();
        synchronized (client.thumbnailListeners) {
            if (!client.thumbnailListeners.contains(this)) {
                client.thumbnailListeners.add(this);
            }
        }
    }

    public static String name(String key, String tag) {
        // The '\0' keeps "ab"+"c" apart from "a"+"bc". A null artist and an empty one give the
        // same name.
        return tag == null ? key + '\0' : key + '\0' + tag;
    }

    private static String slot(int index, int second, byte sequence) {
        // For example index 3, second 0 and sequence 7 give "3/0/7".
        return index + "/" + second + "/" + sequence;
    }

    /** The thumbnail in memory, or null. */
    public Bitmap get(String key, String tag) {
        if (key == null) {
            return null;
        }
        synchronized (entries) {
            return entries.get(name(key, tag));
        }
    }

    /**
     * Asks for the thumbnail of album key by artist tag, about size pixels wide, for the row index
     * (-1 none) and second index of the caller's list, in the caller's request sequence. An image
     * in memory is handed to the listeners at once; otherwise, when load is set, a task looks on
     * disk and then asks the server.
     */
    public void request(String key, String tag, short size, int index, int second, byte sequence, boolean load) {
        // A null or empty key asks for nothing, and no listener hears of it.
        if (key == null || key.isEmpty()) {
            return;
        }
        String name = name(key, tag);
        Bitmap bitmap;
        synchronized (entries) {
            bitmap = entries.get(name);
        }
        if (bitmap != null) {
            notifyListeners(bitmap, index, second, sequence);
            return;
        }
        synchronized (missing) {
            if (missing.contains(name)) {
                return;
            }
        }
        // With load off only memory counts. At 32 pending tasks the request is dropped without an
        // answer, and the caller has to ask again.
        if (!load || pendingTasks.get() >= MAX_PENDING) {
            return;
        }
        synchronized (requested) {
            // Two albums waiting under one slot can't be told apart: neither is kept from disk.
            String previous = requested.put(slot(index, second, sequence), name);
            if (previous != null && !previous.equals(name)) {
                // The empty name also makes the server's answer for this slot match no album, so
                // no row is told of it.
                requested.put(slot(index, second, sequence), "");
            }
        }
        // Counted before the task starts.
        pendingTasks.incrementAndGet();
        new BitmapLoadTask(key, tag, size, index, second, sequence, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** A load task found the image on disk: keep it in memory too. */
    @Override
    public void onThumbnailLoaded(Bitmap image, int index, int second, byte sequence) {
        String name;
        synchronized (requested) {
            // The slot is freed whether or not the image is kept.
            name = requested.remove(slot(index, second, sequence));
        }
        // An image under a shared ("") or unknown slot is handed on but not kept in memory.
        if (name != null && !name.isEmpty() && image != null) {
            synchronized (entries) {
                entries.put(name, image);
            }
        }
    }

    /**
     * The server's thumbnail (MoteClient.notifyThumbnail): album title, artist, the image or null
     * when the server has none, and the request's index, second index and sequence. Runs on the
     * reader thread.
     */
    public void onThumbnail(String title, String artist, byte[] data, int index, int second, byte sequence) {
        // Every recent request under this slot is cleared, even when the answer has no title or no
        // image.
        synchronized (recentRequests) {
            Iterator<RecentRequest> iterator = recentRequests.iterator();
            while (iterator.hasNext()) {
                RecentRequest request = iterator.next();
                if (request.index == index && request.second == second && request.sequence == sequence) {
                    iterator.remove();
                }
            }
        }
        // A null title only clears the recent requests above; the slot stays in requested.
        if (title == null) {
            return;
        }
        String name = name(title, artist);
        String expected;
        synchronized (requested) {
            expected = requested.remove(slot(index, second, sequence));
        }
        // Empty data and bytes that don't decode both count as no image. Nothing in this class
        // takes an album off missing again.
        Bitmap bitmap = data == null || data.length == 0 ? null
                : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            synchronized (missing) {
                missing.add(name);
            }
            return;
        }
        synchronized (diskCache) {
            // The server's bytes are stored as they came, even when the slot has moved on to
            // another album.
            diskCache.write(data, title, artist);
        }
        synchronized (entries) {
            entries.put(name, bitmap);
        }
        // A slot asked since for another album no longer shows this one: the image is kept, but
        // no row is told of it.
        if (name.equals(expected)) {
            notifyListeners(bitmap, index, second, sequence);
        }
    }

    private void notifyListeners(Bitmap bitmap, int index, int second, byte sequence) {
        // Listeners are called under the list's lock, on whichever thread reports the image.
        synchronized (listeners) {
            for (ThumbnailListener listener : listeners) {
                // The cache skips itself: its onThumbnailLoaded would free the slot of a request
                // still waiting on the server and store an image it already has.
                if (listener != this) {
                    listener.onThumbnailLoaded(bitmap, index, second, sequence);
                }
            }
        }
    }
}
