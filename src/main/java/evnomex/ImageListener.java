/*
 * Declares no methods, so implementing it requires no added code.
 */
package evnomex;

public interface ImageListener {
}
