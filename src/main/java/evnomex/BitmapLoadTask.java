package evnomex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads one thumbnail from the owner's disk cache, or asks the server for it when the cache has
 * nothing, then lowers the owner's pending-task count.
 */
public final class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
    public final String key, tag;
    public final short variant;
    public final int width, height;
    public final byte quality;
    /**
     * Held weakly so a queued task does not keep the cache alive; if it has been collected the
     * task returns without doing anything.
     */
    public final WeakReference<ArtCache> ownerRef;

    public BitmapLoadTask(String key, String tag, short variant, int width, int height, byte quality, ArtCache owner) {
        this.key = key;
        this.tag = tag;
        this.variant = variant;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final Void doInBackground(Void[] voids) {
        ArtCache owner = ownerRef.get();

        if (owner == null)
            return null;

        final String key = this.key;
        final String tag = this.tag;

        byte[] data;
        // Reads and writes on the disk cache lock on the cache itself, so tasks running in
        // parallel never touch it at the same time.
        synchronized (owner.diskCache) {
            data = owner.diskCache.read(key, tag);
        }

        // A null or empty read counts as a cache miss and takes the request branch.
        if (data != null && data.length != 0) {
            final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            if (bitmap != null) {
                final int width = this.width, height = this.height;
                final byte quality = this.quality;

                // Only sizes other than -1 are written back to the disk cache.
                if (width != -1 && height != -1)
                    synchronized (owner.diskCache) {
                        owner.diskCache.write(data, key, tag);
                    }

                // Listeners are called while their list is locked, so a listener that adds or
                // removes listeners on another thread blocks until the loop ends.
                synchronized (owner.listeners) {
                    ArrayList<ThumbnailListener> iterable = owner.listeners;
                    for (ThumbnailListener listener : iterable)
                        listener.onThumbnailLoaded(bitmap, width, height, quality);
                }
            }
        } else {
            final short variant = this.variant;
            final int width = this.width, height = this.height;
            final byte quality = this.quality;

            boolean unique = true;

            // Only ask the server again for a size that was not requested recently
            synchronized (owner.recentRequests) {
                Iterator iterator = owner.recentRequests.iterator();
                while (iterator.hasNext()) {
                    RecentRequest item = (RecentRequest) iterator.next();
                    // The match compares the stored variant field with quality, not with this
                    // task's variant.
                    if ((item.variant == quality) && (item.height == height) && (item.width == width)) {
                        unique = false;
                        break;
                    }
                }

                // Keeps at most 20 recent entries by dropping the oldest once a new one pushes the
                // size to 21.
                if (unique) {
                    owner.recentRequests.add(new RecentRequest(width, height, quality));
                    if (owner.recentRequests.size() > 20)
                        owner.recentRequests.removeFirst();
                }
            }

            // A repeated size sends nothing, so no listener is called for it from this task.
            if (unique) {
                MoteClient client = MoteClient.getInstance();

                if (client.protocolState == 2) {
                    PacketBufferFactory encoder = client.v2Encoder;
                    // A null or empty key sends no packet.
                    if (key != null && key.length() != 0) {
                        byte[] keyData = key.getBytes(Encoding.UTF8);
                        byte[] tagData = (tag == null || tag.length() == 0) ? null : tag.getBytes(Encoding.UTF8);
                        boolean hasTag = tagData != null && tagData.length != 0;

                        // 17 fixed bytes: key length (4), width (4), height (4), variant (2),
                        // quality (1), tag flag (1) and the key's trailing zero (1). A tag adds
                        // its length (4), its zero (1) and its bytes, so a 3-byte key with a
                        // 2-byte tag gives 20 + 7 = 27.
                        int length = keyData.length + 17;
                        if (hasTag)
                            length += tagData.length + 5;

                        ByteBuffer buffer = PacketBufferFactory.createPacket(37, length);
                        buffer.putInt(keyData.length);
                        buffer.putInt(width);
                        buffer.putInt(height);
                        buffer.putShort(variant);
                        buffer.put(quality);
                        buffer.put((byte) (hasTag ? 1 : 0));
                        buffer.put(keyData);
                        buffer.put((byte) 0);
                        if (hasTag) {
                            buffer.putInt(tagData.length);
                            buffer.put(tagData);
                            buffer.put((byte) 0);
                        }
                        ((Buffer) buffer).flip();
                        ((MoteClient) encoder.target).enqueueOutgoing(buffer);
                    }
                } else {
                    LegacyPacketFactory encoder = client.v1Encoder;
                    if (key != null && key.length() != 0) {
                        byte[] keyData = key.getBytes(Encoding.UTF8);
                        byte[] tagData = (tag == null || tag.length() == 0) ? null : tag.getBytes(Encoding.UTF8);
                        boolean hasTag = tagData != null && tagData.length != 0;

                        // Same layout and length as the version 2 packet; only the packet id
                        // differs.
                        int length = keyData.length + 17;
                        if (hasTag)
                            length += tagData.length + 5;

                        ByteBuffer buffer = LegacyPacketFactory.createPacket(46, length);
                        buffer.putInt(keyData.length);
                        buffer.putInt(width);
                        buffer.putInt(height);
                        buffer.putShort(variant);
                        buffer.put(quality);
                        buffer.put((byte) (hasTag ? 1 : 0));
                        buffer.put(keyData);
                        buffer.put((byte) 0);
                        if (hasTag) {
                            buffer.putInt(tagData.length);
                            buffer.put(tagData);
                            buffer.put((byte) 0);
                        }
                        ((Buffer) buffer).flip();
                        ((MoteClient) encoder.target).enqueueOutgoing(buffer);
                    }
                }
            }
        }

        // Lowered only after the owner check succeeds, so a task whose owner is gone leaves the
        // count unchanged.
        owner.pendingTasks.decrementAndGet();
        return null;
    }

    @Override
    public final void onPostExecute(Void voids) {}
}
