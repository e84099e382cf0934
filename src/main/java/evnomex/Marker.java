/*
 * Empty interface that adds no methods and serves only as a type.
 */
package evnomex;

public interface Marker {}
