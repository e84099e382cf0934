package evnomex;

import android.app.Activity;
import android.graphics.Bitmap;

import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymote.MonkeyMoteApp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The client sends status information of the connection state, the current track and
 * the track's cover art to all listeners. In addition, this class stores most of the state
 * data.
 */
public final class MoteClient {

    /**
     * Whether this client uses a password.
     */
    public boolean passwordEnabled;
    /**
     * Whether the client is running.
     */
    public boolean running;
    /**
     * Whether the login command has already been sent.
     */
    public boolean loginSent;
    /**
     * The time of the last timeout notification, in nanoseconds.
     */
    public long lastActivityTime = 0;
    public MonkeyMoteActivity listener;
    /**
     * This contains the state of the current TCP connection.
     */
    public final ConnectionState connection = new ConnectionState(8, false);
    /**
     * Used to buffer incoming data while reading packages.
     */
    public final ArrayList<ByteBuffer> readBuffers = new ArrayList<ByteBuffer>();
    /**
     * The decoder for packets of the newer protocol.
     */
    public final ValueDecoder v2Decoder = new ValueDecoder(1);
    /**
     * The decoder for packets of the legacy protocol.
     */
    public final ValueDecoder v1Decoder = new ValueDecoder(0);
    /**
     * The dispatcher for messages of the newer protocol.
     */
    public final TaskDispatcher asyncDispatcher = new TaskDispatcher(1);
    /**
     * The dispatcher for messages of the legacy protocol.
     */
    public final TaskDispatcher syncDispatcher = new TaskDispatcher(0);

    /**
     * The current protocol state, detected from the header of the first packet:
     * 1 while unknown, 2 for the newer protocol, 3 for the legacy protocol.
     */
    public int protocolState = 1;
    public final ArrayList<NavigationListener2> sessionClosedListeners = new ArrayList<NavigationListener2>();
    public final ArrayList pendingListeners = new ArrayList();
    /**
     * The reason code that is set when the connection ends.
     */
    public int closeReason = 1;

    public static MoteClient instance;

    public final PacketBufferFactory v2Encoder = new PacketBufferFactory(this, 9);
    public final LegacyPacketFactory v1Encoder = new LegacyPacketFactory(this, 4);
    public HeartbeatThread heartbeatThread;
    public final ArrayList<ConnectionListener> rawListeners = new ArrayList<ConnectionListener>();
    public final ArrayList<StatusListener> viewListeners = new ArrayList<StatusListener>();
    public final ArrayList<CoverListener> imageListeners = new ArrayList<CoverListener>();
    public final ArrayList<PlaylistFragment> playlistListeners = new ArrayList<PlaylistFragment>();
    public final ArrayList<PlaylistsFragment> playlistsListeners = new ArrayList<PlaylistsFragment>();
    public final ArrayList<MonkeyMoteApp> appListeners = new ArrayList<MonkeyMoteApp>();
    public final ArrayList<AsyncLoadTask> textListeners = new ArrayList<AsyncLoadTask>();
    public final ArrayList<LibraryFragment> libraryListeners = new ArrayList<LibraryFragment>();
    public final ArrayList<ArtCache> thumbnailListeners = new ArrayList<ArtCache>();
    public final ArrayList spareListeners = new ArrayList();
    public final ArrayList<MainActivityTablet> tabletListeners = new ArrayList<MainActivityTablet>();
    public final ArrayList miscListeners = new ArrayList();
    public final SwipeTask statusPool = new SwipeTask(3, false);
    public final SwipeTask eventPool = new SwipeTask(3, false);
    public final SwipeTask settingsPool = new SwipeTask(3, false);
    public final SwipeTask ackPool = new SwipeTask(3, false);

    /**
     * The connection and both dispatchers hold a back reference to this client, set once here.
     */
    public MoteClient() {
        this.connection.client = this;
        this.asyncDispatcher.client = this;
        this.syncDispatcher.client = this;
    }

    /**
     * The shared instance is created lazily on first use and then reused.
     */
    public static MoteClient getInstance() {
        if (instance == null) {
            instance = new MoteClient();
        }

        return instance;
    }

    public void refreshPlaylists() {
        synchronized (this.playlistsListeners) {
            // One playlists request is sent for each registered playlists fragment, for its
            // folder.
            for (Object o : this.playlistsListeners) {
                PlaylistsFragment listener = (PlaylistsFragment) o;
                MoteClient.getInstance().requestPlaylists(listener.folderId);
            }
        }
    }

    /**
     * Notifies all tablet activities that the tablet state changed.
     *
     * @param flag whether the tablet state is now true.
     */
    public void notifyTabletState(boolean flag) {
        // The tablet state is delivered on each activity's UI thread, not the caller's.
        synchronized (this.tabletListeners) {
            for (MainActivityTablet listener : this.tabletListeners) {
                //noinspection ObjectAllocationInLoop
                listener.runOnUiThread(new ConnectionResultRunnable(listener, flag, 0));
            }
        }
    }

    /**
     * Puts the specified track in the status pool and notifies all listeners.
     * @param song the track.
     */
    public void dispatchStatus(SongItem song) {
        // Only broadcast items are stored in the status pool. Raw listeners are told about every
        // item.
        if (song.broadcast) {
            this.statusPool.push(song);
        }

        synchronized (this.rawListeners) {
            for (Object o : this.rawListeners) {
                ConnectionListener listener = (ConnectionListener) o;
                listener.onTrackUpdated(song);
            }
        }
    }

    public void removeImageListener(CoverListener listener) {
        synchronized(this.imageListeners) {
            this.imageListeners.remove(listener);
        }
    }

    public void removeViewListener(StatusListener listener) {
        synchronized (this.viewListeners) {
            this.viewListeners.remove(listener);
        }
    }

    public void removeRawListener(ConnectionListener listener) {
        synchronized(this.rawListeners) {
            this.rawListeners.remove(listener);
        }
    }

    /**
     * Asks for the cover of an item, about the given width in pixels.
     * @param item the item, -1 the current track.
     * @param y only sent by the legacy protocol.
     * @param width the width in pixels.
     */
    public void requestCover(int item, int y, short width) {
        // The newer protocol drops y and sends a 9-byte payload: one command byte, item and width
        // widened to an int.
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(4, 9);
            buffer.put((byte) 3);
            buffer.putInt(item);
            buffer.putInt(width);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            // The legacy payload is item, y, width, a zero byte and a zero int.
            ByteBuffer buffer = LegacyPacketFactory.createPacket(64, 15);
            buffer.putInt(item);
            buffer.putInt(y);
            buffer.putShort(width);
            buffer.put((byte) 0);
            buffer.putInt(0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Sends a state request to the server.
     */
    public void requestStatus() {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(4, 5);
            buffer.put((byte) 11);
            buffer.putInt(0);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(4, 5);
            buffer.put((byte) 13);
            buffer.putInt(0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    public void requestTrackInfo() {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(4, 9);
            buffer.put((byte) 2);
            buffer.putInt(0);
            buffer.putInt(0);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(4, 9);
            buffer.put((byte) 2);
            buffer.putInt(0);
            buffer.putInt(0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Asks for the entries of a list.
     *
     * @param listId the list, -1 the queue.
     */
    public void setPlaylist(int listId) {
        // The legacy variant sends the constant 3 before the list id. The newer one sends the list
        // id first, then 1.
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(4, 9);
            buffer.put((byte) 10);
            buffer.putInt(listId);
            buffer.putInt(1);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(4, 9);
            buffer.put((byte) 4);
            buffer.putInt(3);
            buffer.putInt(listId);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Asks for the playlists of a folder.
     *
     * @param folderId the folder, only sent by the newer protocol.
     */
    public void requestPlaylists(int folderId) {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(4, 5);
            buffer.put((byte) 13);
            buffer.putInt(folderId);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            // The legacy request does not carry the folder and sends zeros instead.
            ByteBuffer buffer = LegacyPacketFactory.createPacket(4, 9);
            buffer.put((byte) 6);
            buffer.putInt(0);
            buffer.putInt(0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    public void clearQueue() {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(4, 5);
            buffer.put((byte) 19);
            buffer.putInt(0);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(4, 5);
            buffer.put((byte) 22);
            buffer.putInt(0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Sends a command to the server.
     * @param id the command id.
     * @param mode the command parameter, only sent by the legacy protocol.
     */
    public void sendCommand(int id, int mode) {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(4, 5);
            buffer.put((byte) 1);
            buffer.putInt(id);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(4, 9);
            buffer.put((byte) 21);
            buffer.putInt(id);
            buffer.putInt(mode);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    public void enqueueOutgoing(ByteBuffer buffer) {
        // Packets are dropped silently when there is no reader thread or the buffer is empty.
        // Buffers must be flipped before this call, otherwise hasRemaining() is false.
        if (this.connection.reader == null || !buffer.hasRemaining()) {
            return;
        }

        ReaderThread thread = this.connection.reader;
        ReentrantLock mutex = thread.lock;
        // The reader thread's own lock guards its queue, so packets from UI and other threads are
        // added one at a time in call order.
        mutex.lock();
        try {
            thread.queue.add(buffer);
        }
        finally {
            mutex.unlock();
        }
    }

    /**
     * Sends a no-op packet.
     */
    public void sendNoop() {
        // The newer protocol sends no-op as command byte 15 through the encoder. The legacy one
        // sends an empty packet of type 32.
        if (this.protocolState == 2) {
            this.v2Encoder.sendByteCommand(0, (byte) 15);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(32, 0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Sends a raw data packet to the network stream.
     * @param data the data to send.
     */
    public void sendData(byte[] data) {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(22, 16);
            buffer.put(data);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(27, 16);
            buffer.put(data);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Moves the playing position.
     *
     * @param ms the position in milliseconds.
     */
    public void seek(int ms) {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(20, 4);
            buffer.putInt(ms);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(24, 4);
            buffer.putInt(ms);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Fills the queue from a source.
     * @param source 0 the library, 3 the playing artist, 4 a random mix, 5 the top rated.
     * @param shuffle whether the new queue is shuffled.
     */
    public void fillQueue(byte source, boolean shuffle) {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(27, 3);
            buffer.put((byte) 0);
            buffer.put(source);
            buffer.put(shuffle ? (byte) 1 : (byte) 0);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(33, 3);
            buffer.put((byte) 0);
            buffer.put(source);
            buffer.put(shuffle ? (byte) 1 : (byte) 0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Sends a button event; unknown buttons are ignored.
     * @param button the button type.
     */
    public void sendButton(int button) {
        // Both protocols map the same button ordinals to different command bytes. Ordinals outside
        // 0..5 leave cmd at 0, so nothing is sent.
        if (this.protocolState == 2) {
            byte cmd = 0;
            switch (EnumOrdinals.ordinal(button)) {
                case 0: {
                    cmd = 1;
                    break;
                }
                case 1: {
                    cmd = 2;
                    break;
                }
                case 2: {
                    cmd = 3;
                    break;
                }
                case 3: {
                    cmd = 9;
                    break;
                }
                case 4: {
                    cmd = 8;
                    break;
                }
                case 5: {
                    cmd = 14;
                    break;
                }
                default: {
                    break;
                }
            }

            if(cmd == 0) {
                return;
            }

            this.v2Encoder.sendByteCommand(0, cmd);
        }
        else {
            byte cmd = 0;
            switch (EnumOrdinals.ordinal(button)) {
                case 0: {
                    cmd = 1;
                    break;
                }
                case 1: {
                    cmd = 2;
                    break;
                }
                case 2: {
                    cmd = 3;
                    break;
                }
                case 3: {
                    cmd = 7;
                    break;
                }
                case 4: {
                    cmd = 6;
                    break;
                }
                case 5: {
                    cmd = 13;
                    break;
                }
                default: {
                    break;
                }
            }

            if(cmd == 0) {
                return;
            }

            this.v1Encoder.sendByteCommand(0, cmd);
        }
    }

    /**
     * Sends a packet with up to four zero-terminated strings.
     * @param listId the list the tracks go into, -1 the queue.
     * @param index the track to enqueue, -1 all of them.
     * @param position the queue position, a trailing value, or -2 to leave it out.
     * @param itemA the first string, or null.
     * @param itemB the second string, or null.
     * @param itemC the third string, or null.
     * @param itemD the fourth string, or null.
     */
    public void enqueueItems(int listId, int index, int position, String itemA, String itemB, String itemC, String itemD) {
        // Null and empty strings are both left out, and their bits in the mask stay clear. Each
        // present string takes its UTF-8 length plus one terminating zero byte.
        if (this.protocolState == 2) {
            byte[] dataA = null;
            if(itemA != null && itemA.length() != 0) {
                dataA = itemA.getBytes(Encoding.UTF8);
            }

            byte[] dataB = null;
            if(itemB != null && itemB.length() != 0) {
                dataB = itemB.getBytes(Encoding.UTF8);
            }

            byte[] dataC = null;
            if(itemC != null && itemC.length() != 0) {
                dataC = itemC.getBytes(Encoding.UTF8);
            }

            byte[] dataD = null;
            if(itemD != null && itemD.length() != 0) {
                dataD = itemD.getBytes(Encoding.UTF8);
            }

            // The 12 bytes hold list id, mask and index. The optional position adds 4. For example,
            // itemA "ab" with a position gives 16 + 3 = 19 bytes.
            int size = 12;
            if (position != -2) {
                size += 4;
            }

            int dataLen = 0;

            if (dataA != null) {
                dataLen += dataA.length + 1;
            }
            if (dataB != null) {
                dataLen += dataB.length + 1;
            }
            if (dataC != null) {
                dataLen += dataC.length + 1;
            }
            if (dataD != null) {
                dataLen += dataD.length + 1;
            }

            // Bit mask of the strings that are present.
            int mask = 0;
            if (dataA != null) {
                mask |= 1;
            }
            if (dataB != null) {
                mask |= 2;
            }
            if (dataC != null) {
                mask |= 4;
            }
            if (dataD != null) {
                mask |= 8;
            }

            // Bit 0x10000000 tells the receiver a trailing position int follows the strings. The
            // position -2 means none.
            if (position != -2) {
                mask |= 0x10000000;
            }

            ByteBuffer buffer = PacketBufferFactory.createPacket(40, size + dataLen);

            buffer.putInt(listId);
            buffer.putInt(mask);
            buffer.putInt(index);

            // Strings are written in A to D order, and only those flagged in the mask.
            if (dataA != null) {
                buffer.put(dataA);
                buffer.put((byte) 0);
            }
            if (dataB != null) {
                buffer.put(dataB);
                buffer.put((byte) 0);
            }
            if (dataC != null) {
                buffer.put(dataC);
                buffer.put((byte) 0);
            }
            if (dataD != null) {
                buffer.put(dataD);
                buffer.put((byte) 0);
            }
            if (position != -2) {
                buffer.putInt(position);
            }

            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            byte[] dataA = null;
            if(itemA != null && itemA.length() != 0) {
                dataA = itemA.getBytes(Encoding.UTF8);
            }

            byte[] dataB = null;
            if(itemB != null && itemB.length() != 0) {
                dataB = itemB.getBytes(Encoding.UTF8);
            }

            byte[] dataC = null;
            if(itemC != null && itemC.length() != 0) {
                dataC = itemC.getBytes(Encoding.UTF8);
            }

            byte[] dataD = null;
            if(itemD != null && itemD.length() != 0) {
                dataD = itemD.getBytes(Encoding.UTF8);
            }

            int size = 12;
            if (position != -2) {
                size += 4;
            }

            int dataLen = 0;

            if (dataA != null) {
                dataLen += dataA.length + 1;
            }
            if (dataB != null) {
                dataLen += dataB.length + 1;
            }
            if (dataC != null) {
                dataLen += dataC.length + 1;
            }
            if (dataD != null) {
                dataLen += dataD.length + 1;
            }

            int mask = 0;
            if (dataA != null) {
                mask |= 1;
            }
            if (dataB != null) {
                mask |= 2;
            }
            if (dataC != null) {
                mask |= 4;
            }
            if (dataD != null) {
                mask |= 8;
            }

            if (position != -2) {
                mask |= 0x10000000;
            }

            ByteBuffer buffer = LegacyPacketFactory.createPacket(49, size + dataLen);

            buffer.putInt(listId);
            buffer.putInt(mask);
            buffer.putInt(index);

            if (dataA != null) {
                buffer.put(dataA);
                buffer.put((byte) 0);
            }
            if (dataB != null) {
                buffer.put(dataB);
                buffer.put((byte) 0);
            }
            if (dataC != null) {
                buffer.put(dataC);
                buffer.put((byte) 0);
            }
            if (dataD != null) {
                buffer.put(dataD);
                buffer.put((byte) 0);
            }
            if (position != -2) {
                buffer.putInt(position);
            }

            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Plays the queue entry with the given index.
     */
    public void playAt(int index) {
        if (this.protocolState == 2) {
            this.v2Encoder.sendByteCommand(index, (byte) 10);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(7, 5);
            buffer.put((byte) 8);
            buffer.putInt(index);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Enqueues search results. The legacy protocol sends listId and index in swapped order.
     *
     * @param token the search's request token.
     * @param listId the list the tracks go into, -1 the queue.
     * @param index the result to enqueue, -1 all of them.
     * @param position the queue position.
     */
    public void enqueueSearchResults(int token, int listId, int index, int position) {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(44, 18);
            buffer.putInt(token);
            buffer.putInt(listId);
            buffer.putInt(index);
            buffer.putInt(position);
            buffer.putShort((short) 0);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(57, 18);
            buffer.putInt(token);
            // The legacy order is token, index, listId, position. Keep it when changing the newer
            // layout.
            buffer.putInt(index);
            buffer.putInt(listId);
            buffer.putInt(position);
            buffer.putShort((short) 0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Rates the current track.
     * @param stars the rating, 0 to 5.
     */
    public void setRating(byte stars) {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(10, 1);
            buffer.put(stars);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(10, 1);
            buffer.put(stars);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Sets the player's volume.
     * @param volume the volume, 0 to 65535.
     */
    public void setVolume(short volume) {
        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(7, 5);
            buffer.put((byte) 6);
            buffer.putShort((short) (volume / 256));
            buffer.putShort(volume);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(7, 5);
            buffer.put((byte) 4);
            // The short is widened to an unsigned int. For example, -1 is sent as 65535.
            buffer.putInt(volume & 0xffff);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Adds a listener for cover changes to the list.
     * @param listener the listener to add.
     */
    public void addImageListener(CoverListener listener) {
        synchronized(this.imageListeners) {
            // Adding the same listener twice has no effect. The other add methods follow the same
            // rule.
            if (this.imageListeners.contains(listener)) {
                return;
            }

            this.imageListeners.add(listener);
        }
    }

    /**
     * Adds a listener that is told when the session closes.
     * @param listener the listener to add.
     */
    public void addSessionClosedListener(NavigationListener2 listener) {
        synchronized(this.sessionClosedListeners) {
            if (this.sessionClosedListeners.contains(listener)) {
                return;
            }

            this.sessionClosedListeners.add(listener);
        }
    }

    /**
     * Adds a listener for status changes to the list.
     * @param listener the listener to add.
     */
    public void addViewListener(StatusListener listener) {
        synchronized (this.viewListeners) {
            if (this.viewListeners.contains(listener)) {
                return;
            }

            this.viewListeners.add(listener);
        }
    }

    /**
     * Adds a listener for track changes to the list.
     * @param listener the listener to add.
     */
    public void addRawListener(ConnectionListener listener) {
        synchronized (this.rawListeners) {
            if (this.rawListeners.contains(listener)) {
                return;
            }

            this.rawListeners.add(listener);
        }
    }

    /**
     * Merges all currently stored temporary read buffers to a single buffer.
     * @param requiredLength the number of bytes needed before merging.
     * @return whether there were enough bytes received.
     */
    public boolean consolidateBuffers(int requiredLength) {
        // Merges all read buffers into one only when their total unread bytes reach
        // requiredLength. For example, buffers of 5 and 10 bytes with requiredLength 12 become one
        // 15-byte buffer. With requiredLength 20, the list stays untouched and false is returned.
        final ArrayList<ByteBuffer> list = this.readBuffers;
        int length = 0;
        for (ByteBuffer buffer : list) {
            length += buffer.remaining();
        }

        if (length < requiredLength) {
            return false;
        }

        final ByteBuffer buffer = ByteBuffer.allocate(length);
        // The merged buffer must be little-endian like every queued buffer, because header fields
        // are read from it directly.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        for(ByteBuffer current : list) {
            // put() consumes each source buffer. This is fine because the list is cleared right
            // after.
            buffer.put(current);
        }

        ((Buffer) buffer).flip();

        list.clear();
        list.add(buffer);

        return true;
    }

    /**
     * Establishes a connection to the specified socket.
     * @param ip The host address.
     * @param port The port number.
     */
    public boolean connect(String ip, int port) {
        // closeReason is reset to 1 at the start of every attempt. reset() later turns 1 into 8 if
        // login was never sent.
        this.closeReason = 1;

        if (this.connection.isConnected() || this.connection.isConnected()) {
            return false;
        }

        SocketChannel channel = null;
        try {
            channel = SocketChannel.open();
            InetSocketAddress address = new InetSocketAddress(ip, port);

            // The channel is non-blocking so the connect can be polled against the 5-second
            // deadline below.
            channel.configureBlocking(false);
            channel.socket().setTcpNoDelay(true);
            channel.socket().setKeepAlive(true);
            channel.connect(address);

            // The connection is polled every 25 ms until it completes or 5000 ms pass. A timeout
            // throws SocketTimeoutException, which the IOException handler turns into a false
            // result.
            final long timeoutTime = System.currentTimeMillis() + 5000;

            while (!channel.finishConnect()) {
                if (timeoutTime - System.currentTimeMillis() <= 0) {
                    throw new SocketTimeoutException();
                }

                try {
                    // An interrupt during the sleep is swallowed, so only the deadline ends the
                    // wait.
                    Thread.sleep(25);
                }
                catch (InterruptedException ignored) {
                }
            }

            final ConnectionState state = this.connection;
            // The reader is stored in the connection state before it starts. This means
            // enqueueOutgoing can queue packets as soon as connect returns true.
            final ReaderThread thread = new ReaderThread(channel, state.client, state);

            state.reader = thread;

            thread.start();

            return true;
        }
        catch (IOException | UnresolvedAddressException | UnsupportedAddressTypeException ignored) {
            // On any failure the channel is closed and any stored reader is interrupted and
            // cleared, so no reader remains for enqueueOutgoing.
            if (channel != null) {
                try {
                    channel.close();
                }
                catch (IOException ignored2) {}
            }
            if(this.connection.reader != null) {
                this.connection.reader.interrupt();
                this.connection.reader = null;
            }
            return false;
        }
    }

    /**
     * Closes the connection by interrupting the reader thread.
     */
    public void disconnect() {
        // Only the reader is interrupted here. The rest of the session teardown happens elsewhere,
        // and closeReason must be set before calling this.
        final ConnectionState state = this.connection;
        if(state.isConnected() && state.reader != null) {
            state.reader.interrupt();
        }
    }

    /**
     * The take methods pop the latest stored value from their pool.
     */
    public ErrorMessage takeSettings() {
        return (ErrorMessage) settingsPool.pop();
    }

    public PlaybackState takeEvent() {
        return (PlaybackState) eventPool.pop();
    }
    public SongItem takeStatus() {
        return (SongItem) statusPool.pop();
    }

    /**
     * Forwards a thumbnail answer to all thumbnail listeners.
     */
    public void notifyThumbnail(String title, String artist, byte[] data, int index, int second, byte sequence) {
        synchronized(this.thumbnailListeners) {
            for (Object o : this.thumbnailListeners) {
                ArtCache listener = (ArtCache) o;
                listener.onThumbnail(title, artist, data, index, second, sequence);
            }
        }
    }

    /**
     * Sends the login packet. When a password is required, its MD5 hash together with the
     * challenge is sent, otherwise 16 zero bytes.
     * @param isPassword Whether the server uses the password system.
     */
    public void sendLogin(int version, int options, boolean isPassword, byte[] challenge) {
        // loginSent is set before anything else. reset() relies on it to tell a failed login
        // (reason 8) apart from other closes.
        this.loginSent = true;
        String password = "";
        // The controller writes the password into the builder. It is used only when the server
        // asks for one, otherwise the string stays empty.
        if(this.listener != null) {
            final StringBuilder builder = new StringBuilder();
            ((EventListener) this.listener).appendState(isPassword, builder);
            if(isPassword) {
                password = builder.toString();
            }
        }
        this.passwordEnabled = isPassword;

        if(this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(2, 18);
            byte[] hash = new byte[16];

            // The 16 hash bytes are MD5 of the UTF-8 password followed by the challenge. They stay
            // all zero when there is no password or MD5 is unavailable.
            if(!password.isEmpty()) {
                final byte[] passwordBytes = password.getBytes(Encoding.UTF8);
                try {
                    final MessageDigest digester = MessageDigest.getInstance("MD5");
                    digester.update(passwordBytes);
                    digester.update(challenge);
                    hash = digester.digest();
                }
                catch (NoSuchAlgorithmException ignored) {
                }
            }

            // The payload is 18 bytes: 16 hash bytes plus two fixed trailing bytes, matching the
            // size passed to createPacket.
            buffer.put(hash);
            buffer.put((byte) -127);
            buffer.put((byte) 5);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(2, 18);
            byte[] hash = new byte[16];

            if(!password.isEmpty()) {
                final byte[] passwordBytes = password.getBytes(Encoding.UTF8);
                try {
                    final MessageDigest digester = MessageDigest.getInstance("MD5");
                    digester.update(passwordBytes);
                    digester.update(challenge);
                    hash = digester.digest();
                }
                catch (NoSuchAlgorithmException ignored) {
                }
            }

            buffer.put(hash);
            buffer.put((byte) -127);
            buffer.put((byte) 5);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Notifies all listeners of the incoming image.
     * @param image The new image.
     * @param source The origin of the image.
     */
    public void notifyImage(Bitmap image, byte[] source) {
        synchronized(this.imageListeners) {
            // Listeners are called on the caller's thread while the list lock is held, so adding
            // or removing a listener from inside a callback can block.
            for (Object o : this.imageListeners) {
                CoverListener listener = (CoverListener) o;
                listener.onCoverLoaded(image, source);
            }
        }
    }

    /**
     * Resets the state that the client currently holds and stops the heartbeat thread,
     * if active.
     */
    public void reset() {
        // The old heartbeat thread gets up to 500 ms to stop. An interrupt during the join is
        // ignored.
        if (this.heartbeatThread != null) {
            this.heartbeatThread.interrupt();
            try {
                this.heartbeatThread.join(500);
            }
            catch (InterruptedException ignored) {
            }
        }

        // A close that still has the default reason 1 before login was sent is reported as reason
        // 8.
        if (this.closeReason == 1 && !this.loginSent) {
            this.closeReason = 8;
        }

        // Each pool is cleared under its own lock, so a concurrent pop sees either the old value
        // or null.
        synchronized (this.statusPool) {
            this.statusPool.value = null;
        }
        synchronized (this.eventPool) {
            this.eventPool.value = null;
        }
        synchronized (this.settingsPool) {
            this.settingsPool.value = null;
        }
        synchronized (this.ackPool) {
            this.ackPool.value = null;
        }

        this.passwordEnabled = false;
        this.running = false;
        this.loginSent = false;

        this.readBuffers.clear();

        // This must be reset so the first header of the next connection picks the protocol again.
        this.protocolState = 1;

        // Session listeners are told last, after all state has been cleared.
        synchronized (this.sessionClosedListeners) {
            for (NavigationListener2 listener : this.sessionClosedListeners) {
                listener.onSessionClosed();
            }
        }
    }

    /**
     * Records the send time in the heartbeat thread and sends a keep-alive packet.
     */
    public void sendKeepAlive() {
        if (this.heartbeatThread != null) {
            // The send time is recorded in nanoseconds before the packet is queued, even when no
            // reader exists to send it.
            this.heartbeatThread.clock.set(System.nanoTime());
        }

        if (this.protocolState == 2) {
            ByteBuffer buffer = PacketBufferFactory.createPacket(23, 0);
            ((Buffer) buffer).flip();
            this.v2Encoder.target.enqueueOutgoing(buffer);
        }
        else {
            ByteBuffer buffer = LegacyPacketFactory.createPacket(28, 0);
            ((Buffer) buffer).flip();
            this.v1Encoder.target.enqueueOutgoing(buffer);
        }
    }

    /**
     * Sets the flag for the mode in which MonkeyMote is running and starts a new heartbeat
     * thread when it turns on.
     * @param flag the value to set.
     */
    public void setRunning(boolean flag) {
        this.running = flag;
        if (this.listener != null) {
            ((EventListener) this.listener).setFlag(flag);
        }

        // A previous heartbeat thread is interrupted but not joined, so the old and new threads
        // can overlap briefly.
        if (flag) {
            if(this.heartbeatThread != null) {
                this.heartbeatThread.interrupt();
            }
            this.heartbeatThread = new HeartbeatThread(this);
            this.heartbeatThread.start();

            // Legacy servers send no settings of their own. A fixed set is stored and handed to
            // the controller, and then a legacy packet with command byte 7 is queued.
            if(this.protocolState == 3) {
                // Legacy servers get a fixed set of settings.
                final ErrorMessage settings = new ErrorMessage();
                settings.playbackEnabled = true;
                settings.volumeEnabled = true;
                settings.seekEnabled = true;
                settings.shuffleEnabled = true;
                settings.repeatEnabled = false;
                settings.coverEnabled = true;
                settings.libraryEnabled = true;
                settings.playlistsEnabled = true;
                settings.queueEnabled = true;
                settings.searchEnabled = true;
                settings.ratingEnabled = true;
                settings.lyricsEnabled = true;
                settings.inputEnabled = true;
                settings.screenEnabled = true;
                settings.fileOpsEnabled = false;
                settings.logEnabled = true;
                settings.textEnabled = true;
                settings.notificationsEnabled = true;
                this.settingsPool.push(settings);

                if (this.listener != null) {
                    ((EventListener) this.listener).handleEvent(settings);
                }

                ByteBuffer buffer = LegacyPacketFactory.createPacket(4, 9);
                buffer.put((byte) 7);
                buffer.putInt(0);
                buffer.putInt(0);
                ((Buffer) buffer).flip();
                this.v1Encoder.target.enqueueOutgoing(buffer);
            }
        }
    }

    /**
     * Notifies all listeners of the incoming text.
     * @param text the decoded text.
     * @param source the source of the string.
     */
    public void notifyText(String text, byte[] source) {
        synchronized(this.textListeners) {
            for (Object o : this.textListeners) {
                AsyncLoadTask listener = (AsyncLoadTask) o;
                listener.onText(text, source);
            }
        }
    }

    /**
     * Hands the model to every library fragment that waits for this token and has none yet.
     * @param model the new model.
     */
    public void attachLibraryModel(LibraryModel model, int id) {
        synchronized(this.libraryListeners) {
            for (Object o : this.libraryListeners) {
                LibraryFragment listener = (LibraryFragment) o;
                // Only fragments waiting for this token and still without a model receive it.
                // Their art cache is cleared before the model is set.
                if (id == listener.searchToken && listener.model == null) {
                    ArtCache cache = listener.artCache;
                    synchronized (cache.entries) {
                        cache.entries.clear();
                    }
                    listener.model = model;
                    Activity activity = listener.getActivity();
                    if (activity != null) {
                        // The UI update runs on the fragment's UI thread only while it is attached
                        // to an activity.
                        activity.runOnUiThread(new UiRunnable(listener, 1));
                    }
                }
            }
        }
    }

    /**
     * Appends the incoming bytes to the read buffers and processes every complete packet.
     * The protocol is detected from the header of the first packet; a packet with an
     * unexpected header closes the connection.
     * @param orig the byte buffer.
     */
    public void processIncoming(ByteBuffer orig) {
        // The incoming bytes are copied into a new buffer of the same kind (direct or heap) before
        // queueing, so the queued data is independent of later writes to the storage behind orig.
        final ByteBuffer copy;
        if(orig.isDirect()) {
            copy = ByteBuffer.allocateDirect(orig.capacity());
        }
        else {
            copy = ByteBuffer.allocate(orig.capacity());
        }

        copy.put(orig.asReadOnlyBuffer());
        ((Buffer) copy).position(orig.position());
        ((Buffer) copy).limit(orig.limit());
        copy.order(orig.order());

        // Packet fields are read little-endian whatever order orig had, so this overrides the
        // order copied on the line above.
        copy.order(ByteOrder.LITTLE_ENDIAN);

        final ArrayList<ByteBuffer> buffers = this.readBuffers;
        buffers.add(copy);

        // Processes as many complete packets as the queued bytes hold. Leftover partial data stays
        // in readBuffers for the next call.
        while (!buffers.isEmpty()) {
            // Stops as soon as the connection is gone, including after a disconnect() made by an
            // earlier packet in this same loop.
            if(!this.connection.isConnected()) {
                return;
            }

            ByteBuffer buffer = buffers.get(0);
            int remaining = buffer.remaining();
            // A header is 12 bytes: the protocol marker at offset 0, the message type at offset 4
            // and the payload length at offset 8.
            if (remaining < 12) {
                // Not even a full header; merge with the following buffers if there are any.
                if(buffers.size() != 1) {
                    // A required length of 0 always succeeds, so this merges every queued buffer
                    // into one and retries the header check.
                    consolidateBuffers(0);
                    continue;
                }
                return;
            }

            // This is an absolute read, so the buffer position is unchanged here.
            int header = buffer.getInt(0);

            // The protocol is detected only once per connection, from the first header. reset()
            // sets the state back to 1 so the next connection detects it again.
            if(this.protocolState == 1) {
                if (header == 1932704603) {
                    this.protocolState = 3;
                }
                else if (header == 1910081339) {
                    this.protocolState = 2;
                }
            }

            // Once the protocol is fixed, every later packet must carry the same marker. Otherwise
            // the session closes with reason 9.
            if (this.protocolState == 3 && header != 1932704603) {
                this.closeReason = 9;
                this.disconnect();
                return;
            }

            if (this.protocolState == 2 && header != 1910081339) {
                this.closeReason = 9;
                this.disconnect();
                return;
            }

            // If the first header matches neither known marker, the state is still 1 and the
            // connection closes.
            if (this.protocolState == 1) {
                this.closeReason = 9;
                this.disconnect();
                return;
            }

            // The length excludes the header. The upper bound keeps length + 12 from overflowing
            // an int. For example, length 20 gives a packet of 32 bytes.
            int length = buffer.getInt(8);
            if (length < 0 || length > Integer.MAX_VALUE - 12) {
                this.closeReason = 9;
                this.disconnect();
                return;
            }
            final int packetLength = length + 12;
            final int bufferCount = buffers.size();
            // When the first buffer holds only part of the packet, the buffers are merged only if
            // they hold enough bytes together. Otherwise the method waits for more data and leaves
            // the list unchanged.
            if (remaining < packetLength) {
                if(bufferCount != 1 && this.consolidateBuffers(packetLength)) {
                    continue;
                }

                // The packet is not complete yet.
                return;
            }

            // Keep the bytes after this packet for the next iteration.
            if (remaining > packetLength) {
                ((Buffer) buffer).position(packetLength);
                final ByteBuffer rest = buffer.slice();
                rest.order(ByteOrder.LITTLE_ENDIAN);
                buffers.set(0, rest);
            }
            else {
                // The whole buffer is exactly one packet, so it leaves the queue.
                buffers.remove(0);
            }

            // The data starts after the 12 bytes header.
            ((Buffer) buffer).position(12);
            ((Buffer) buffer).limit(packetLength);
            // The absolute read at offset 4 ignores the window that was just set.
            final int messageType = buffer.getInt(4);

            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // Decoder and dispatcher must match the detected protocol. State 2 uses the newer
            // pair, and anything else (only 3 can reach here) uses the legacy pair.
            final ValueDecoder decoder = this.protocolState == 2 ? this.v2Decoder : this.v1Decoder;

            final TaskDispatcher dispatcher = this.protocolState == 2
                    ? this.asyncDispatcher
                    : this.syncDispatcher;

            // Payloads over 65536 bytes are handed to DecodeTask, and the loop continues at once.
            // Smaller payloads are decoded and dispatched on the calling thread in packet order.
            if (buffer.remaining() > 65536) {
                // Large packets are decoded in the background.
                new DecodeTask(this, decoder, dispatcher, messageType, buffer).execute();
            }
            else {
                try {
                    // A payload that fails to decode ends the session with reason 9. The rest of
                    // the queued bytes are not processed.
                    dispatcher.dispatch(decoder.decode(messageType, buffer));
                }
                catch (DecodeException e) {
                    this.closeReason = 9;
                    this.disconnect();
                    return;
                }
            }
        }
    }

    /**
     * Forwards the text to every registered app on its activity's UI thread.
     * @param text The text to forward.
     */
    public void notifyApp(String text) {
        synchronized (this.appListeners) {
            for (Object o : this.appListeners) {
                MonkeyMoteApp app = (MonkeyMoteApp) o;
                // Apps without an activity are skipped.
                if (app.currentActivity == null) {
                    continue;
                }

                app.currentActivity.runOnUiThread(new ActivityRunnable(app, 15, text));
            }
        }
    }

    /**
     * Stores the event and notifies all view listeners.
     * @param event the event.
     */
    public void notifyEvent(PlaybackState event) {
        // The event is stored in the pool before view listeners are called.
        this.eventPool.push(event);
        synchronized (this.viewListeners) {
            for (Object o : this.viewListeners) {
                StatusListener listener = (StatusListener) o;
                listener.onPlaybackStateChanged(event);
            }
        }
    }


    public void notifyListEntries(PlaylistData item) {
        synchronized (this.playlistListeners) {
            for (Object o : this.playlistListeners) {
                PlaylistFragment listener = (PlaylistFragment) o;
                listener.onPlaylistData(item);
            }
        }
    }

    public void notifyQueueChanged() {
        // Each playlist fragment showing the queue (list id -1) gets a fresh select time and a
        // setPlaylist(-1) request.
        this.lastActivityTime = System.nanoTime();
        synchronized (this.playlistListeners) {
            for (Object o : this.playlistListeners) {
                PlaylistFragment listener = (PlaylistFragment) o;
                if (listener.listId == -1) {
                    listener.lastSelectTime = System.nanoTime();
                    MoteClient.getInstance().setPlaylist(-1);
                }
            }
        }
    }

    public void notifyQueueIndex(final int index) {
        synchronized (this.playlistListeners) {
            for (Object o : this.playlistListeners) {
                PlaylistFragment listener = (PlaylistFragment) o;
                // Only fragments showing the queue receive the index, on their activity's UI
                // thread.
                if (listener.listId == -1) {
                    Integer boxedIndex = index;
                    Activity activity = listener.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ActivityRunnable(listener, 16, boxedIndex));
                    }
                }
            }
        }
    }

    public void notifyPlaylists(SessionUi status) {
        synchronized (this.playlistsListeners) {
            for (Object o : this.playlistsListeners) {
                PlaylistsFragment listener = (PlaylistsFragment) o;
                // Each playlists fragment receives the status on its activity's UI thread, while it
                // has one.
                Activity activity = listener.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ActivityRunnable(listener, 17, status));
                }
            }
        }
    }

}
