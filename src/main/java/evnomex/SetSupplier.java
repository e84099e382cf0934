/*
 * Builds a fresh set wrapper each time get is called: it asks the input source for its current
 * value, casts it to Set and wraps it in the class picked by kind. Kinds 0 to 23 each map to their
 * own wrapper and any other value falls back to GenericSet. Kind and source are fixed at
 * construction, so one supplier always yields the same wrapper type, but the source is queried on
 * every call and the wrapped set can differ between calls. A source value that is not a Set fails
 * the cast with ClassCastException.
 */
package evnomex;

import java.util.Set;

public final class SetSupplier implements SetSourceFactory {
    public final int kind;
    public final SetSource input;

    public final Object get() {
        // Negative kinds and kinds above 23 reach the default branch.
        switch (this.kind) {
            case 0:
                // Declared in the first case and reused by the rest, since all cases share one
                // switch scope.
                Object input = this.input.get();
                return new FilteredSet((Set) input);
            case 1:
                input = this.input.get();
                return new SortedSet((Set) input);
            case 2:
                input = this.input.get();
                CheckedSet set = new CheckedSet((Set) input);
                // Kind 2 is the only one that changes its wrapper after building it, leaving the
                // CheckedSet with enabled set to false.
                set.enabled = false;
                return set;
            case 3:
                input = this.input.get();
                return new ReadOnlySet((Set) input);
            case 4:
                input = this.input.get();
                return new SynchronizedSet((Set) input);
            case 5:
                input = this.input.get();
                return new UnmodifiableSet((Set) input);
            case 6:
                input = this.input.get();
                return new ObservableSet((Set) input);
            case 7:
                input = this.input.get();
                return new CachedSet((Set) input);
            case 8:
                input = this.input.get();
                return new LimitedSet((Set) input);
            case 9:
                input = this.input.get();
                return new MappedSet((Set) input);
            case 10:
                input = this.input.get();
                return new UnionSet((Set) input);
            case 11:
                input = this.input.get();
                return new IntersectSet((Set) input);
            case 12:
                input = this.input.get();
                return new DifferenceSet((Set) input);
            case 13:
                input = this.input.get();
                return new SubsetView((Set) input);
            case 14:
                input = this.input.get();
                return new SupersetView((Set) input);
            case 15:
                input = this.input.get();
                return new SortedView((Set) input);
            case 16:
                input = this.input.get();
                return new FilterView((Set) input);
            case 17:
                input = this.input.get();
                return new CopySet((Set) input);
            case 18:
                input = this.input.get();
                return new WrappedSet((Set) input);
            case 19:
                input = this.input.get();
                return new PrefixSet((Set) input);
            case 20:
                input = this.input.get();
                return new SuffixSet((Set) input);
            case 21:
                input = this.input.get();
                return new RangeSet((Set) input);
            case 22:
                input = this.input.get();
                return new LazySet((Set) input);
            case 23:
                input = this.input.get();
                return new SafeSet((Set) input);
            default:
                input = this.input.get();
                return new GenericSet((Set) input);
        }
    }

    public SetSupplier(SetSource input, int kind) {
        super();
        this.kind = kind;
        this.input = input;
    }
}
