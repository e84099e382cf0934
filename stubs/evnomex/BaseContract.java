// Stand-in for the library interface that the merged request pieces implement; compile-only.
package evnomex;

public interface BaseContract {
}
