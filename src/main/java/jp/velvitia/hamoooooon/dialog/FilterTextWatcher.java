package jp.velvitia.hamoooooon.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the reply dialog's user list to the users matching the filter box's text.
 */
class FilterTextWatcher implements TextWatcher {
    final TwitterUserReplyDialogFragment fragment;

    FilterTextWatcher(TwitterUserReplyDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        fragment.adapter.getFilter().filter(s.toString());
    }
}
