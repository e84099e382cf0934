/*
 * Carries logging options (verbose, category, fatal) and forwards log calls to an owner object.
 * getTags casts the owner to Set<String>, while the log methods cast it to LogSink. Each use
 * therefore works only when the matching constructor supplied that kind of owner.
 */
package evnomex;

import java.util.HashSet;
import java.util.Set;

public final class LoggingProxy implements LoggingOptions
{
    public final Object owner;
    public final boolean verbose;
    public final int category;
    public final boolean fatal;

    /**
     * The argument order differs from the LogSink constructor, with verbose coming before category
     * here.
     */
    public LoggingProxy (HashSet owner, boolean verbose, int category, boolean fatal)
    {
        this.owner = owner;
        this.verbose = verbose;
        this.category = category;
        this.fatal = fatal;
    }

    @Override
    public boolean isFatal()
    {
        return fatal;
    }

    @Override
    public boolean isVerbose()
    {
        return verbose;
    }

    @Override
    public Set<String> getTags()
    {
        return (Set<String>) owner;
    }

    @Override
    public int getCategory()
    {
        return category;
    }

    /**
     * The four overloads all call write with up to three arguments, filling the unused slots with
     * null.
     */
    public void log (String format)
    {
        ((LogSink) owner).write(category, verbose, fatal, format, null, null, null);
    }

    /**
     * The tags object travels in the first argument slot, not in a slot of its own.
     */
    public void log (Object tags, String format)
    {
        ((LogSink) owner).write(category, verbose, fatal, format, tags, null, null);
    }

    public void log (String format, Object arg1, Object arg2)
    {
        ((LogSink) owner).write(category, verbose, fatal, format, arg1, arg2, null);
    }

    public void log (String format, Object arg1, Object arg2, Object arg3)
    {
        ((LogSink) owner).write(category, verbose, fatal, format, arg1, arg2, arg3);
    }

    public LoggingProxy (LogSink owner, int category, boolean verbose, boolean fatal)
    {
        this.owner = owner;
        this.category = category;
        this.verbose = verbose;
        this.fatal = fatal;
    }
}
