/*
 * Builder that passes its GeneratedMessage straight to the GeneratedBuilder constructor and adds
 * nothing.
 */
package evnomex;

public final class MessageBuilder extends GeneratedBuilder
{
    public MessageBuilder(final GeneratedMessage message)
    {
        super(message);
    }
}
