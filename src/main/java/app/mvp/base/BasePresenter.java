package app.mvp.base;

public abstract class BasePresenter<T extends View2> implements Presenter
{
    /**
     * Public and never set here; subclasses or callers must assign it before start() uses it.
     */
    public T view;
}
