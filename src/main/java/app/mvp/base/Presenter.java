/*
 * Root presenter contract declaring a single start method for implementations to define.
 */
package app.mvp.base;

public interface Presenter
{
    void start();
}
