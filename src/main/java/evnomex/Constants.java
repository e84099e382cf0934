/*
 * Holds a zero default; class initialization also reads DefaultRegistry.instance.
 */
package evnomex;

public abstract class Constants
{
	public static final int DEFAULT_VALUE;

	static
	{
		DEFAULT_VALUE = 0;
	}
	
	static
	{
		DefaultRegistry registry = DefaultRegistry.instance;
	}
}
