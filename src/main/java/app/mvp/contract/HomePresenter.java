/*
 * Presenter contract declaring nothing beyond the inherited start method.
 */
package app.mvp.contract;

import app.mvp.base.Presenter;

public interface HomePresenter extends Presenter
{
}
