/*
 * Wraps an iterator so each element comes out as a NameWrapper around the source element cast to
 * String; hasNext defers to the source, and a non-String element fails the cast in next.
 */
package evnomex;

import java.util.Iterator;

public final class StringItemIterator implements Iterator
{
    public final Iterator source;

    public final boolean hasNext()
    {
        return this.source.hasNext();
    }

    public final Object next()
    {
        return new NameWrapper((String) this.source.next());
    }

    public StringItemIterator(Iterator source)
    {
        super();
        this.source = source;
    }
}
