/*
 * Backs the settings screen: each tap on a bound row arrives at click, which branches on the view
 * id to toggle night mode, open the gender or language picker, share, clear the local cache, or
 * open the policy and feedback screens. Choices are kept through AdTimer, AppPrefs and LocaleUtil,
 * and a gender or language change recreates the hosting activity so it is rebuilt with the new
 * setting. initViews fills the row values once, while refreshSettingState re-reads the night flag,
 * the daily reading record and the cache size each time the page is shown.
 */
package com.elnonor.voicebook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.adapter.DialogCheckAdapter;
import com.elnonor.voicebook.newbeans.NewNetTool;
import com.elnonor.voicebook.ui.activity.MainActivity;
import com.elnonor.voicebook.ui.activity.PolicyActivity;
import com.elnonor.voicebook.ui.base.BaseFragment;
import com.elnonor.voicebook.view.custsetting.UserItem;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.model.data.ItemInfo;
import app.cache.util.CacheFileUtils;
import app.cache.util.DateUtils;
import app.store.AdTimer;
import app.store.AppPrefs;
import app.dialog.RecyclerDialog;
import app.dialog.ConfirmDialog;
import app.mvp.base.Presenter;
import app.lang.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment {
    public UserItem userGender;
    public UserItem userCleanLocal;
    public UserItem userChooseYY;
    public TextView tvNowNight;
    public ImageView daynightIcon;
    /**
     * 设置头部的title显示用户 id的部分
     */
    public TextView tvSetTitle;
    //dialog  设置 性别选项  语言选择等
    public RecyclerDialog genderDialog, languageDialog;

    /**
     * Called with the clicked view by the binder's listeners; an id with no case here is ignored.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.policyItem:
                PolicyActivity.start(getContext());
                break;
            case R.id.feedback:
                ((MainActivity) getActivity()).sendFeedbackEmail(getContext());
                break;
            case R.id.dayNight:
                //设置昼夜模式
                settingB = !AdTimer.isNightMode();
                // settingB now holds the inverse of AdTimer's current mode; it is stored under
                // NIGHT_FLAG and committed, then the icon, label and status bar are updated to
                // match.
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putBoolean("NIGHT_FLAG", settingB);
                prefs.editor.commit();
                daynightIcon.setImageResource(settingB ? R.mipmap.ic_setting_night : R.mipmap.ic_setting_day);
                tvNowNight.setText(settingB ? R.string.night_select : R.string.day_select);
                BaseApplication.instance.applyStatusBar(getActivity());
                break;
            // Only shows a fixed message; no update check is made.
            case R.id.checkUpdate:
                AppUtils.showToastRes(R.string.check_update_desc);
                break;
            case R.id.userGender:
                //性别选择弹窗
                List<ItemInfo> itemGenders = new ArrayList<>();
                // Row 0 is male and row 1 female, and the one matching isBoy is shown checked; the
                // listener below relies on this order.
                itemGenders.add(new ItemInfo(getString(R.string.role_people_man), isBoy));
                itemGenders.add(new ItemInfo(getString(R.string.role_people_wman), !isBoy));

                genderDialog = new RecyclerDialog(getContext());
                // Dismisses first, then acts only when the pick differs from the gender AdTimer
                // holds, so choosing male while it already reports male does nothing. A change
                // updates isBoy and AdTimer and recreates the activity; the null check skips this
                // when the fragment is no longer attached.
                genderDialog.listener = (position, info) -> {
                    genderDialog.dismiss();
                    switch (position) {
                        case 0:
                            if (!AdTimer.isBoy() && getActivity() != null) {
                                isBoy = true;
                                AdTimer.setBoy(true);
                                getActivity().recreate();
                            }
                            break;
                        case 1:
                            if (AdTimer.isBoy() && getActivity() != null) {
                                isBoy = false;
                                AdTimer.setBoy(false);
                                getActivity().recreate();
                            }
                            break;
                    }
                };
                genderDialog.adapter = new DialogCheckAdapter(genderDialog);
                genderDialog.adapter.setChoices(itemGenders);
                genderDialog.list.setAdapter(genderDialog.adapter);
                genderDialog.titleText.setText(R.string.gender_select_setting);
                genderDialog.show();
                break;
            case R.id.userChooseYY:
                List<ItemInfo> items = new ArrayList<>();
                // Same layout as the gender picker: row 0 is shown checked when
                // LocaleUtil.isTraditional is true, row 1 otherwise.
                items.add(new ItemInfo(getString(R.string.yy_t), LocaleUtil.isTraditional()));
                items.add(new ItemInfo(getString(R.string.yy_s), !LocaleUtil.isTraditional()));

                languageDialog = new RecyclerDialog(getContext());
                // Sets the locale for the picked row and recreates the activity only when the pick
                // differs from what isTraditional reports, so picking the current option just
                // closes the dialog.
                languageDialog.listener = (position, info) -> {
                    languageDialog.dismiss();
                    switch (position) {
                        case 0:
                            if (!LocaleUtil.isTraditional() && getActivity() != null) {
                                LocaleUtil.setLocale(getContext(), "zh_tw");
                                getActivity().recreate();
                            }
                            break;
                        case 1:
                            if (LocaleUtil.isTraditional() && getActivity() != null) {
                                LocaleUtil.setLocale(getContext(), "zh_cn");
                                getActivity().recreate();
                            }
                            break;
                    }
                };
                languageDialog.adapter = new DialogCheckAdapter(languageDialog);
                languageDialog.adapter.setChoices(items);
                languageDialog.list.setAdapter(languageDialog.adapter);
                languageDialog.titleText.setText(R.string.select_setting_yy);
                languageDialog.show();
                break;
            case R.id.userSharoe:
                // The text from translateText, with a fixed web address appended, is used as both
                // the message body and the chooser title.
                String share = AppUtils.translateText(BaseApplication.getStringById(R.string.share_to_people_content));
                share = share + "https://play.google.com/store/apps/details?id=com.example.app";
                // Any failure to start the chooser is caught and only printed, so the tap then has
                // no visible effect.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, share);
                    intent.setType("text/plain");
                    getContext().startActivity(Intent.createChooser(intent, share));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.userCleanLocal:
                //清除缓存的提示以及操作触发
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.showName(R.string.notifi_cache_title);
                confirmDialog.contentText.setText(R.string.do_you_want_todelete);
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The directory is deleted with its contents and then recreated empty, so
                        // the path still exists afterwards, and the row is reset to the new size.
                        CacheFileUtils.deleteRecursive(CacheFileUtils.singerPath);
                        CacheFileUtils.makeDirectory(CacheFileUtils.singerPath);
                        userCleanLocal.setContentValue(CacheFileUtils.formatFileSize(CacheFileUtils
                                .singerPath));
                        AppUtils.showToastRes(R.string.clean_shu_local_toast);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        refreshSettingState();
        // Gender and language rows are filled only here, so they are read once when the views are
        // set up.
        String gender = getString(isBoy ? R.string.role_people_man : R.string.role_people_wman);
        userGender.setContentValue(gender);

        String language = getString(LocaleUtil.isTraditional() ? R.string.yy_t : R.string.yy_s);
        userChooseYY.setContentValue(language);

        // Only the first 8 characters are kept and uppercased: a 12 character ID such as
        // abcdef123456 becomes ABCDEF12, while one of 8 or fewer is shown unchanged, without
        // uppercasing.
        String userID = NewNetTool.getDeviceID();
        if (userID.length() > 8) {
            userID = userID.substring(0, 8).toUpperCase();
        }
        tvSetTitle.setText(String.format(getString(R.string.setting_user), userID));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes on each transition to visible, so the labels pick up changes made while the
        // page was hidden.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) refreshSettingState();
    }

    @Override
    public void loadData(Bundle savedState) {

    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Can run before the views are bound, as setUserVisibleHint may fire first, so each view is
     * null-checked while the date and night-mode updates happen either way.
     */
    public final void refreshSettingState() {
        // When the stored reading day is not today, the day's reading time is reset to zero and
        // the day moved to today, so each day's count starts fresh.
        if (!AdTimer.isTextReadToday()) {
            AdTimer.setTextTodayReadTime(0L);
            AdTimer.setTextToday(DateUtils.getToday());
        }
        settingB = AdTimer.isNightMode();
        if (tvNowNight != null)
            tvNowNight.setText(settingB ? R.string.night_select : R.string.day_select);
        if (daynightIcon != null)
            daynightIcon.setImageResource(settingB ? R.mipmap.ic_setting_night : R.mipmap.ic_setting_day);
        if (userCleanLocal != null)
            userCleanLocal.setContentValue(CacheFileUtils.formatFileSize(CacheFileUtils.singerPath));
    }
}
