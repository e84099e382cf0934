package evnomex;

/**
 * Abstract base; adds only the default mode constant, 0.
 */
public abstract class PlayerBase extends ComponentBase implements Component {
	public static final int DEFAULT_MODE = 0;
}
