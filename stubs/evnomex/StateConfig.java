// Stand-in for the generated config message that StateMessage holds; compile-only.
package evnomex;

public final class StateConfig {
}
