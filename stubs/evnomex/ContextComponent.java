// Stand-in for a DI component interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface ContextComponent {
}
