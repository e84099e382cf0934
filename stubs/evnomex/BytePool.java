// Stand-in for the merged library's byte array pool, as PooledByteArrayOutputStream uses it; compile-only.
package evnomex;

public class BytePool {
    public byte[] acquire(int size) {
        return new byte[size];
    }

    public void release(byte[] buffer) {
    }
}
