// Stand-in for the ads SDK's signal writer interface, as the merged library pieces implement it; compile-only.
package evnomex;

public interface SignalWriter {
    void writeExtra(Object obj);

    void writeMain(Object obj);
}
