/*
 * Loads an image for a slot (index, second, sequence) on a background thread. It reads cached
 * bytes from the owner's disk cache, decodes them and hands the bitmap to every registered
 * listener. When the cache has no bytes, it records the slot in a bounded list of recent requests.
 * If that slot is new, it sends a request packet through the encoder that matches the client's
 * protocol state. The owner supplies three shared structures, diskCache, listeners and
 * recentRequests, each guarded by its own monitor, and its pendingTasks counter is decremented at
 * the end.
 */
package evnomex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
    public final String key, tag;
    public final short size;
    public final int index, second;
    public final byte sequence;
    /**
     * Held weakly so a queued task does not keep the cache reachable; once the cache is collected,
     * the task does nothing, not even the counter decrement at the end.
     */
    public final WeakReference<ArtCache> ownerRef;

    public BitmapLoadTask(String key, String tag, short size, int index, int second, byte sequence, ArtCache owner) {
        this.key = key;
        this.tag = tag;
        this.size = size;
        this.index = index;
        this.second = second;
        this.sequence = sequence;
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
        // The read and the later write each lock diskCache separately, so other tasks can reach
        // the cache between them.
        synchronized (owner.diskCache) {
            data = owner.diskCache.read(key, tag);
        }

        // Null and zero-length data both count as a miss and take the request path below.
        if (data != null && data.length != 0) {
            final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // A failed decode gives null, which ends the task with no listener call and no server
            // request.
            if (bitmap != null) {
                final int index = this.index, second = this.second;
                final byte sequence = this.sequence;

                // Only a request for a row (index and second index other than -1) writes the image
                // back to the disk cache.
                if (index != -1 && second != -1)
                    synchronized (owner.diskCache) {
                        owner.diskCache.write(data, key, tag);
                    }

                // Listeners run on the background thread, since onPostExecute does nothing; the
                // lock keeps the list from changing during the loop.
                synchronized (owner.listeners) {
                    for (ThumbnailListener listener : owner.listeners)
                        listener.onThumbnailLoaded(bitmap, index, second, sequence);
                }
            }
        } else {
            final short size = this.size;
            final int index = this.index, second = this.second;
            final byte sequence = this.sequence;

            boolean unique = true;

            // Only ask the server again for a slot that was not requested recently
            synchronized (owner.recentRequests) {
                // The check and the add share one lock, so two tasks for the same slot cannot both
                // find it unique; key and tag take no part in the match.
                Iterator iterator = owner.recentRequests.iterator();
                while (iterator.hasNext()) {
                    RecentRequest item = (RecentRequest) iterator.next();
                    if ((item.sequence == sequence) && (item.second == second) && (item.index == index)) {
                        unique = false;
                        break;
                    }
                }

                if (unique) {
                    owner.recentRequests.add(new RecentRequest(index, second, sequence));
                    // The list keeps at most 20 slots: adding a 21st drops the oldest, after which
                    // that slot can be requested again.
                    if (owner.recentRequests.size() > 20)
                        owner.recentRequests.removeFirst();
                }
            }

            // A repeated slot sends nothing, so no listener is called for it from this task.
            if (unique) {
                MoteClient client = MoteClient.getInstance();

                // State 2 selects the v2 encoder with packet type 37; any other state uses the
                // legacy encoder with type 46 and writes the same layout.
                if (client.protocolState == 2) {
                    PacketBufferFactory encoder = client.v2Encoder;
                    // A null or empty key sends nothing, yet the slot is already recorded as
                    // recent, so later tasks for it are skipped until it leaves the list.
                    if (key != null && key.length() != 0) {
                        byte[] keyData = key.getBytes(Encoding.UTF8);
                        // Null and empty tags both clear the tag flag and leave out the tag
                        // fields.
                        byte[] tagData = (tag == null || tag.length() == 0) ? null : tag.getBytes(Encoding.UTF8);
                        boolean hasTag = tagData != null && tagData.length != 0;

                        // 17 fixed bytes: key length (4), index (4), second index (4), size (2),
                        // sequence (1), tag flag (1) and the key's trailing zero (1). A tag adds
                        // its length (4), its zero (1) and its bytes, so a 3-byte key with a
                        // 2-byte tag gives 20 + 7 = 27.
                        int length = keyData.length + 17;
                        if (hasTag)
                            length += tagData.length + 5;

                        ByteBuffer buffer = PacketBufferFactory.createPacket(37, length);
                        buffer.putInt(keyData.length);
                        buffer.putInt(index);
                        buffer.putInt(second);
                        buffer.putShort(size);
                        buffer.put(sequence);
                        buffer.put((byte) (hasTag ? 1 : 0));
                        buffer.put(keyData);
                        buffer.put((byte) 0);
                        if (hasTag) {
                            buffer.putInt(tagData.length);
                            buffer.put(tagData);
                            buffer.put((byte) 0);
                        }
                        ((Buffer) buffer).flip();
                        encoder.target.enqueueOutgoing(buffer);
                    }
                } else {
                    LegacyPacketFactory encoder = client.v1Encoder;
                    if (key != null && key.length() != 0) {
                        byte[] keyData = key.getBytes(Encoding.UTF8);
                        byte[] tagData = (tag == null || tag.length() == 0) ? null : tag.getBytes(Encoding.UTF8);
                        boolean hasTag = tagData != null && tagData.length != 0;

                        int length = keyData.length + 17;
                        if (hasTag)
                            length += tagData.length + 5;

                        ByteBuffer buffer = LegacyPacketFactory.createPacket(46, length);
                        buffer.putInt(keyData.length);
                        buffer.putInt(index);
                        buffer.putInt(second);
                        buffer.putShort(size);
                        buffer.put(sequence);
                        buffer.put((byte) (hasTag ? 1 : 0));
                        buffer.put(keyData);
                        buffer.put((byte) 0);
                        if (hasTag) {
                            buffer.putInt(tagData.length);
                            buffer.put(tagData);
                            buffer.put((byte) 0);
                        }
                        ((Buffer) buffer).flip();
                        encoder.target.enqueueOutgoing(buffer);
                    }
                }
            }
        }

        // Reached on every path once the owner is present, including misses that sent nothing.
        owner.pendingTasks.decrementAndGet();
        return null;
    }

    /**
     * Does no main-thread work; results reach callers only through the listener calls above.
     */
    @Override
    public final void onPostExecute(Void result) {}
}
