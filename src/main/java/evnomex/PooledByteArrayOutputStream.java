package evnomex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final BytePool pool;

    public PooledByteArrayOutputStream(BytePool pool, int size) {
        this.pool = pool;
        this.buf = pool.acquire(Math.max(size, 256));
    }

    // Swaps in a pooled buffer twice the needed size when the extra bytes don't fit.
    public void ensureCapacity(int extra) {
        int used = this.count;
        if (used + extra > this.buf.length) {
            int needed = used + extra;
            byte[] grown = this.pool.acquire(needed + needed);
            System.arraycopy(this.buf, 0, grown, 0, this.count);
            this.pool.release(this.buf);
            this.buf = grown;
        }
    }

    @Override
    public void close() throws IOException {
        this.pool.release(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.release(this.buf);
    }

    @Override
    public synchronized void write(int value) {
        ensureCapacity(1);
        super.write(value);
    }

    @Override
    public synchronized void write(byte[] bytes, int offset, int length) {
        ensureCapacity(length);
        super.write(bytes, offset, length);
    }
}
