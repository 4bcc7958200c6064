/*
 * Abstract subtype of BaseOperation that adds no members of its own.
 */
package app.dat;

public abstract class BaseChannelAbstract extends BaseOperation {
}
