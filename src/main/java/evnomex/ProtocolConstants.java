/*
 * Holds shared static instances, built once at class load: a UTF-8 Charset and two protocol
 * processor objects.
 */
package evnomex;

import java.nio.charset.Charset;

public abstract class ProtocolConstants
{
    public static final Charset utf8Charset = Charset.forName ("UTF-8");
    public static final ProtocolProcessor firstProcessor = new ProtocolProcessor(2);
    public static final ProtocolHandler secondProcessor = new ProtocolHandler(1);
}
