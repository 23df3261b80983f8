/*
 * Presenter for a hot rank view whose start and reload do nothing, so it sends no requests.
 */
package app.presenter;

import app.mvp.base.BasePresenter;
import app.mvp.contract.HotRankPresenter;
import app.mvp.contract.HotRankView;

public class PlaceholderPresenter extends BasePresenter<HotRankView> implements HotRankPresenter {
    @Override
    public void start() {}

    public void reload() {}
}
