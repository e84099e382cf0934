/*
 * Empty-flag constant plus a constructor passing null to BaseTask.
 */
package evnomex;

public abstract class AbstractSessionBase extends BaseTask implements SessionHandle {
	
	public static final int NO_FLAGS = 0;
	
	protected AbstractSessionBase() {
		super(null);
	}
}
