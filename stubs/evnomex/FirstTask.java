// Stand-in for the merged library's first task type that TaskPair holds; compile-only.
package evnomex;

public class FirstTask {
}
