/*
 * Presenter contract adding nothing beyond the start method it inherits.
 */
package app.mvp.contract;

import app.mvp.base.Presenter;

public interface GlobalPresenter extends Presenter
{
}
