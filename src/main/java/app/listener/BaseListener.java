/*
 * Empty marker interface for listeners; it declares no methods to implement.
 */
package app.listener;

public interface BaseListener
{
}
