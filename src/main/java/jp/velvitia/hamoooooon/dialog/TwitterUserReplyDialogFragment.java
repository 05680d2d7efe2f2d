/*
 * Shows a titleless, filterable list of stored users from the current account's user database,
 * with a refresh button. onCreate opens the database, and onDestroy closes it. onCreateView
 * queries users by insertDate, sets up the cursor adapter with UserFilterQueryProvider and
 * prefills the filter field with headChar. When that query comes back empty, needsRefresh makes
 * onResume call refreshFriends, which runs a UserLoadTask whose UserStoreCallback receives this
 * fragment.
 */
package jp.velvitia.hamoooooon.dialog;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.TwitterUserCursorAdapter;
import jp.velvitia.hamoooooon.UserLoadTask;
import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;

import twitter4j.Twitter;

public class TwitterUserReplyDialogFragment extends DialogFragment {

    ListView listView;
    EditText filterEdit;
    TwitterUserCursorAdapter adapter;

    /**
     * Passed to queryUsers to select which stored users are listed.
     */
    long insertDate;
    String headChar;
    TwitterUserDbHelper database;
    /**
     * Set by onCreateView on an empty cursor and consumed once by onResume, which runs after the
     * view exists.
     */
    boolean needsRefresh = false;

    public static TwitterUserReplyDialogFragment newInstance(long insertDate, String headChar) {
        TwitterUserReplyDialogFragment fragment = new TwitterUserReplyDialogFragment();
        Bundle args = new Bundle();
        args.putLong("insertDate", insertDate);
        args.putString("headChar", headChar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        insertDate = args.getLong("insertDate");
        headChar = args.getString("headChar");
        // Opened here and owned by this fragment until onDestroy closes it.
        database = TwitterUserDbHelper.forCurrentAccount(getActivity());

        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onDestroy() {
        try {
            if (database != null) {
                // Any failure while closing is only logged, so super.onDestroy still runs.
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Runs asynchronously; the callback receives this fragment and the clear flag, and onResume
     * passes false.
     */
    final void refreshFriends(boolean clear) {
        Twitter twitter = AppHelper.getInstance2().getTwitter(getActivity());
        UserLoadTask task = new UserLoadTask(getActivity(), null, twitter);
        task.setListener(new UserStoreCallback(this, clear));
        task.execute("MyFriendsAll");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (needsRefresh) {
                // Cleared before the call, so a failing load or a later resume does not start
                // another one.
                needsRefresh = false;
                refreshFriends(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_list_fragment, container);
        try {
            Cursor userCursor = database.queryUsers(insertDate);

            // An empty cursor marks the list for a refresh in onResume.
            if (userCursor.getCount() == 0) {
                needsRefresh = true;
            }

            adapter = new TwitterUserCursorAdapter(getActivity(), userCursor);
            adapter.setFilterQueryProvider(new UserFilterQueryProvider(this));
            ImageView updateImg = (ImageView) rootView.findViewById(R.id.update_img);
            updateImg.setVisibility(View.VISIBLE);
            updateImg.setOnClickListener(new UserReplyRefreshClickListener(this));
            listView = (ListView) rootView.findViewById(R.id.timeline_tl);
            listView.setAdapter(adapter);
            // Filtering goes through the adapter, whose query provider was set above.
            listView.setTextFilterEnabled(true);
            listView.setOnItemClickListener(new UserReplyItemClickListener(this));
            listView.setOnItemLongClickListener(new UserReplyItemLongClickListener(this));
            filterEdit = (EditText) rootView.findViewById(R.id.filter_edittext);
            filterEdit.setVisibility(View.VISIBLE);
            filterEdit.addTextChangedListener(new FilterTextWatcher(this));
            filterEdit.requestFocus();
            //キーボードを出す。
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // A non-empty headChar prefills the filter and puts the caret after it; setText also
            // fires FilterTextWatcher.
            if (headChar != null && headChar.length() > 0) {
                filterEdit.setText(headChar);
                filterEdit.setSelection(headChar.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
