/*
 * Parameterless callback asking the implementer to refresh its content.
 */
package app.listener;

public interface RefreshListener
{
    void onRefresh();
}
