/*
 * Abstract base that gives its subclasses the Message type and adds no members.
 */
package evnomex;

public abstract class BaseMessage implements Message
{
}
