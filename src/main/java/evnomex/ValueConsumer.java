/*
 * Single-method callback that receives one value and returns nothing.
 */
package evnomex;

public interface ValueConsumer {
    void accept(Object value);
}
