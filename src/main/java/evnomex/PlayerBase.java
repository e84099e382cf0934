/*
 * Abstract component base whose only addition is a DEFAULT_MODE constant equal to 0.
 */
package evnomex;

public abstract class PlayerBase extends ComponentBase implements ComponentMarker {
	public static final int DEFAULT_MODE = 0;
}
