/*
 * Empty interface with no members, usable only as a type tag.
 */
package evnomex;

public interface EmptyMarker {}
