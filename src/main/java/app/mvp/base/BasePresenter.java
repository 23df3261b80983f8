/*
 * Abstract presenter base keeping its typed view in a public field; start stays abstract.
 */
package app.mvp.base;

public abstract class BasePresenter<T extends BaseView> implements Presenter
{
    public T view;
}
