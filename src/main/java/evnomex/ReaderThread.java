package evnomex;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Owns the socket of one connection: writes the packets other threads queue, reads what the
 * server sends and hands it to the client. Interrupting the thread closes the connection; when
 * it ends for any reason it clears the connection's reader and resets the client.
 */
public final class ReaderThread extends Thread {
    /** How long one wait for incoming bytes lasts, so queued packets go out within this time. */
    private static final long POLL_MS = 10;

    public final SocketChannel channel;
    public final MoteClient client;
    public final ConnectionState state;
    /** Guards queue; MoteClient.enqueueOutgoing adds flipped packets under it. */
    public final ReentrantLock lock = new ReentrantLock();
    public final ArrayList<ByteBuffer> queue = new ArrayList<ByteBuffer>();

    public ReaderThread(SocketChannel channel, MoteClient client, ConnectionState state) {
        super("MoteReader");
        this.channel = channel;
        this.client = client;
        this.state = state;
    }

    @Override
    public void run() {
        // The buffer is reused for every read: it is flipped for processIncoming and cleared after
        // it, so each call sees only the bytes of that one read, at most 16384.
        ByteBuffer input = ByteBuffer.allocate(16384);
        Selector selector = null;
        try {
            selector = Selector.open();
            // Registering needs the channel in non-blocking mode; the selector only bounds the
            // wait, and the read below runs on every pass.
            channel.register(selector, SelectionKey.OP_READ);
            while (!isInterrupted()) {
                // Queued packets go out before each wait, so a packet queued meanwhile leaves
                // within about POLL_MS.
                if (!writeQueued()) {
                    break;
                }
                selector.select(POLL_MS);
                // Selected keys are cleared so the next select reports the channel again; a read
                // with nothing waiting returns 0.
                selector.selectedKeys().clear();
                int count = channel.read(input);
                // -1 means the server closed its side of the connection.
                if (count < 0) {
                    break;
                }
                if (count > 0) {
                    ((Buffer) input).flip();
                    client.processIncoming(input);
                    ((Buffer) input).clear();
                }
            }
        } catch (IOException ignored) {
            // A failed read or write ends the connection like a close by the server.
        } finally {
            if (selector != null) {
                try {
                    selector.close();
                } catch (IOException ignored) {
                }
            }
            try {
                channel.close();
            } catch (IOException ignored) {
            }
            // Only the current reader is cleared, in case a new connection already replaced it.
            if (state.reader == this) {
                state.reader = null;
            }
            // Runs on every way out of the loop, after the socket is closed.
            client.reset();
        }
    }

    /**
     * Writes queued packets in order until the socket takes no more; a packet written in part
     * stays first in the queue. Returns false when the channel failed.
     */
    private boolean writeQueued() throws IOException {
        // The lock is held across the writes so enqueueOutgoing cannot change the queue while its
        // head is written and removed.
        lock.lock();
        try {
            while (!queue.isEmpty()) {
                ByteBuffer packet = queue.get(0);
                // A non-blocking write may take only part of the packet; the packet's position
                // keeps where the next pass resumes.
                channel.write(packet);
                if (packet.hasRemaining()) {
                    return true;
                }
                queue.remove(0);
            }
            return true;
        } finally {
            lock.unlock();
        }
    }
}
