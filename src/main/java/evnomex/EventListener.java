/*
 * Declares callbacks for error messages, a boolean flag, and appending state text.
 */
package evnomex;

public interface EventListener
{
	void handleEvent(final ErrorMessage message);
	
	void setFlag(final boolean value);
	
	void appendState(final boolean b, final StringBuilder sb);
}
