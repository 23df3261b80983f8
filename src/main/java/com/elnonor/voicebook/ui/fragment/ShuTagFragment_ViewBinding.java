/*
 * Finds the tag list, its loading view and the refresh layout in the inflated root and assigns
 * them to ShuTagFragment's public fields. Each lookup throws if the id is absent or the view has
 * another type, so initViews can rely on all three being set.
 */
package com.elnonor.voicebook.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShuTagFragment_ViewBinding implements Unbinder {

  @UiThread
  public ShuTagFragment_ViewBinding(ShuTagFragment target, View source) {

    // Bind id=shuList to field.
    target.shuList = Utils.findRequiredViewAsType(source, R.id.shuList, "field 'shuList'", RecyclerView.class);

    // Bind id=shuTagLoadView to field.
    target.shuTagLoadView =
        Utils.findRequiredViewAsType(source, R.id.shuTagLoadView, "field 'shuTagLoadView'", LoadingItem.class);

    // Bind id=refreshLayout to field.
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

    /**
     * Leaves the three fields set; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
