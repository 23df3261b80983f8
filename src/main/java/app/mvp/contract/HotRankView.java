package app.mvp.contract;

import app.mvp.base.View2;

public interface HotRankView extends View2
{
}
