/*
 * Byte output stream that takes its buffers from a BytePool and hands them back when it grows,
 * closes or is finalized. The buffer is always at least 256 bytes. Both write overloads make room
 * first, so the parent class never needs to grow the buffer itself.
 */
package evnomex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final BytePool pool;

    public PooledByteArrayOutputStream(BytePool pool, int i) {
        this.pool = pool;
        // A requested size of 0 or less still gets a 256-byte buffer.
        this.buf = pool.acquire(Math.max(i, 256));
    }

    // Swaps in a pooled buffer twice the needed size when i more bytes don't fit.
    public void ensureCapacity(int i) {
        int i2 = this.count;
        if (i2 + i > this.buf.length) {
            int needed = i2 + i;
            // For example, a count of 300 in a 512-byte buffer with 300 more bytes to write needs
            // 600, so a 1200-byte buffer is requested.
            byte[] grown = this.pool.acquire(needed + needed);
            System.arraycopy(this.buf, 0, grown, 0, this.count);
            // The old buffer goes back to the pool only after its bytes have been copied out.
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
    public synchronized void write(int i) {
        // Room is made before the parent writes, so the parent's own growth, which would allocate
        // outside the pool, is never triggered.
        ensureCapacity(1);
        super.write(i);
    }

    @Override
    public synchronized void write(byte[] bArr, int i, int i2) {
        ensureCapacity(i2);
        super.write(bArr, i, i2);
    }
}
