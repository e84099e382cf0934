/*
 * Pairs a FirstTask with a SecondTask in final fields set once by the constructor.
 */
package evnomex;

/**
 * Holds two values together.
 */
public final class TaskPair {
	public final FirstTask first;
	public final SecondTask second;
	public TaskPair(final FirstTask first, final SecondTask second) {
		this.first = first;
		this.second = second;
	}
}
