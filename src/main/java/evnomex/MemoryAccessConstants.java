package evnomex;

import libcore.io.Memory;

/**
 * Holds a zero constant; class loading also resolves libcore's Memory class.
 */
public abstract class MemoryAccessConstants {
    public static final int NONE;

    static {
        NONE = 0;
        // Resolves libcore's Memory class when this class is initialized
        Class<Memory> memoryClass = Memory.class;
    }
}
