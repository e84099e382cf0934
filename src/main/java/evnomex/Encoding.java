package evnomex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text on the wire is UTF-8 in both protocols.
 */
public final class Encoding {
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    private Encoding() {
    }

    public static String decode(byte[] bytes) {
        // Malformed bytes become replacement characters; this never throws on bad input.
        return new String(bytes, UTF8);
    }
}
