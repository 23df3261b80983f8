/*
 * Reacts to each finished edit of the search box. Empty text hides the clear icon, the suggestion
 * view and the history list, and shows the loading view. Any other text shows the clear icon and
 * asks the activity's presenter for autocomplete words. The activity's fromHistory flag skips one
 * request.
 */
package app.book.core.ui.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elnonor.voicebook.ui.activity.ShuSearchActivity;

import app.presenter.SearchPresenter;

/**
 * Typing in the search box: empty text hides the suggestions and the clear icon; other text asks
 * for suggestions, unless it was filled in from the history.
 */
public class SearchTextWatcher implements TextWatcher {
    private final ShuSearchActivity activity;

    public SearchTextWatcher(ShuSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so text made only of spaces counts as empty.
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            activity.ivShuSearchClean.setVisibility(View.GONE);
            activity.shuSearchDecode.setVisibility(View.GONE);
            activity.recyclerSearchHistory.setVisibility(View.GONE);
            activity.shuLoading.setVisibility(View.VISIBLE);
            return;
        }
        activity.ivShuSearchClean.setVisibility(View.VISIBLE);
        // The flag is one-shot: it is reset here, so only the single edit made by filling in from
        // history skips the request.
        if (activity.fromHistory) {
            activity.fromHistory = false;
            return;
        }
        ((SearchPresenter) activity.presenter).loadAutoWords(text);
    }
}
