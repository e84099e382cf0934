// Stand-in for the merged library's second task type that TaskPair holds; compile-only.
package evnomex;

public class SecondTask {
}
