/*
 * Saves the folder-condition dialog. It reads a name, a keyword (the spinner choice, or the typed
 * text when that is blank), six checkboxes and a sound choice from the widgets it was given, and
 * writes them into a FolderRule. The rule is persisted through IconCache, after which the
 * application's message cache is reloaded. An existing rule passed in is updated in place; with
 * null a new FolderRule is created. When the host is FolderConditionListActivity, its list is
 * requeried afterwards.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.support.StringUtils;

final class FolderConditionSaveListener implements
        DialogInterface.OnClickListener {

    final EditText nameInput;

    final EditText searchInput;

    final Spinner keywordSpinner;

    final CheckBox flagBox1;

    final CheckBox flagBox2;

    final CheckBox flagBox3;

    final CheckBox flagBox4;

    final CheckBox flagBox5;

    final CheckBox flagBox6;

    final FolderRule folder;

    final Spinner userSpinner;

    final List userList;

    final Activity activity;

    FolderConditionSaveListener(EditText nameInput, EditText searchInput,
            Spinner keywordSpinner, CheckBox flagBox1, CheckBox flagBox2,
            CheckBox flagBox3, CheckBox flagBox4, CheckBox flagBox5,
            CheckBox flagBox6, FolderRule folder, Spinner userSpinner,
            List userList, Activity activity) {
        this.nameInput = nameInput;
        this.searchInput = searchInput;
        this.keywordSpinner = keywordSpinner;
        this.flagBox1 = flagBox1;
        this.flagBox2 = flagBox2;
        this.flagBox3 = flagBox3;
        this.flagBox4 = flagBox4;
        this.flagBox5 = flagBox5;
        this.flagBox6 = flagBox6;
        this.folder = folder;
        this.userSpinner = userSpinner;
        this.userList = userList;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is normalized through StringUtils before the emptiness check below.
        String name = ((SpannableStringBuilder) nameInput.getText())
                .toString();
        name = StringUtils.normalize(name);
        String input = searchInput.getText().toString();
        String selected = (String) keywordSpinner.getSelectedItem();
        // A null or blank spinner selection falls back to whatever was typed into the search
        // field.
        if (selected == null || selected.equals("")) {
            selected = input;
        }

        // An empty name aborts the save, so nothing is stored, reloaded or requeried.
        if (name.length() == 0) {
            return;
        }

        if (selected.length() > 0) {
            // キーワードの履歴に保存
            List<String> keywordList = HamoooooonApplication.getInstance().getDataManager().getGroupList();
            // The keyword goes to the front of the shared group list only if it is not already
            // there, so saving the same keyword twice adds no duplicate.
            if (keywordList != null && !keywordList.contains(selected)) {
                keywordList.add(0, selected);
            }
        }
        boolean notify = flagBox1.isChecked();
        boolean read = flagBox2.isChecked();
        boolean watch = flagBox3.isChecked();
        boolean sound = flagBox4.isChecked();
        boolean favorite = flagBox5.isChecked();
        boolean notification = flagBox6.isChecked();

        FolderRule rule = folder;
        if (rule == null) {
            rule = new FolderRule();
        }
        // Each checkbox sets one bit of afterAction: notify 1, read 2, watch 4, sound 8, favorite
        // 0x10, notification 0x20; read plus sound, for example, gives 2 | 8 = 10.
        int flag = 0;
        if (notify) {
            flag = 1;
        }
        if (read) {
            flag |= 2;
        }
        if (watch) {
            flag |= 4;
        }
        if (sound) {
            flag |= 8;
        }
        if (favorite) {
            flag |= 0x10;
        }
        if (notification) {
            flag |= 0x20;
        }

        // The keyword is stored as folderName, while the normalized name goes through
        // setSortTypeString after sortType has been reset to 0.
        rule.folderName = selected;
        rule.sortType = 0;
        rule.setSortTypeString(name);
        rule.afterAction = flag;

        // Spinner position 0 means no sound and stores an empty URI; any other position maps to
        // userList at position minus one, so position 3 uses userList.get(2).
        if (userSpinner.getSelectedItemPosition() > 0) {
            RingtoneInfo item = (RingtoneInfo) userList.get(userSpinner
                    .getSelectedItemPosition() - 1);
            rule.setSeURI(item.uri);
        } else {
            rule.setSeURI("");
        }

        // Order here is: persist the rule, then reload the application's message cache, then
        // requery the list screen if it is the host.
        IconCache.saveFolderRule(activity, rule);
        HamoooooonApplication app = (HamoooooonApplication) activity
                .getApplicationContext();
        app.reloadMessageCache();
        if (activity instanceof FolderConditionListActivity) {
            ((FolderConditionListActivity) activity).requery();
        }
    }

}
