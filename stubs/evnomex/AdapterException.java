// Stand-in for the ads SDK's mediation adapter exception, as the merged library pieces call it; compile-only.
package evnomex;

public class AdapterException extends Exception {
}
