package evnomex;

import android.os.AsyncTask;

import java.nio.ByteBuffer;

/**
 * Decodes and dispatches one large payload off the reader thread, so a big image or list does
 * not hold up the packets behind it. Large payloads keep their order among themselves (the
 * serial executor) but may be dispatched after smaller packets that came later.
 */
public final class DecodeTask extends AsyncTask<Void, Void, Void> {
    public final MoteClient client;
    public final ValueDecoder decoder;
    public final TaskDispatcher dispatcher;
    public final int type;
    public final ByteBuffer buffer;

    public DecodeTask(MoteClient client, ValueDecoder decoder, TaskDispatcher dispatcher, int type,
            ByteBuffer buffer) {
        this.client = client;
        this.decoder = decoder;
        this.dispatcher = dispatcher;
        this.type = type;
        this.buffer = buffer;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // Both decoding and dispatching run on this background thread, not on the UI thread.
            dispatcher.dispatch(decoder.decode(type, buffer));
        } catch (DecodeException e) {
            // Same as a bad payload decoded on the reader thread.
            client.closeReason = 9;
            client.disconnect();
        }
        return null;
    }
}
