/*
 * View contract adding nothing beyond the getCxt method from BaseView.
 */
package app.mvp.contract;

import app.mvp.base.BaseView;

public interface HotRankView extends BaseView
{
}
