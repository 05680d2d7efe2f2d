/*
 * Watches the search field: beforeTextChanged records the old length, and afterTextChanged either
 * calls onTextUnchanged or cancels any pending search, stores the new text as searchText and
 * reloads the list.
 */
package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文字数が変わらず、変換中のスパンもない場合は検索を更新しない。
 */
class SearchTextWatcher implements TextWatcher {
    final CommandLineLauncherActivity activity;
    /**
     * Text length before the latest edit, set in beforeTextChanged and compared in
     * afterTextChanged.
     */
    int previousLength;

    SearchTextWatcher(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
        this.previousLength = 0;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        try {
            this.previousLength = charSequence.toString().length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // For example, replacing "a" with "b" keeps length 1, so unless some span has flag bit 256
        // set, the edit counts as unchanged and no reload runs.
        if (text.length() == this.previousLength) {
            boolean optPressed = false;
            Object[] spans = editable.getSpans(0, editable.length(), Object.class);
            if (spans != null) {
                for (Object span : spans) {
                    if ((editable.getSpanFlags(span) & 256) == 256) {
                        optPressed = true;
                    }
                }
            }
            if (!optPressed) {
                activity.onTextUnchanged();
                return;
            }
        }
        // The pending search is cancelled before the new text is stored and the list is reloaded.
        activity.cancelPendingSearch();
        try {
            activity.searchText = editable.toString();
            activity.reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
