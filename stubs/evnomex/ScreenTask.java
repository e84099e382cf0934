// Stand-in for the task type of a DI component's provider table, as the merged library pieces call it; compile-only.
package evnomex;

public interface ScreenTask {
}
