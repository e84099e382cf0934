// Stand-in for the library base class that the merged request pieces extend; compile-only.
package evnomex;

public abstract class AbstractBase {
    protected AbstractBase(Object parent) {
    }
}
