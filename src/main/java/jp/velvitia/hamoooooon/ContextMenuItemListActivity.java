/*
 * Lets the user reorder the stored context menu items and save the new order. onCreate loads the
 * items from HamoooooonDbHelper into the shared adapter field. Tapping a row opens its context
 * menu. The chosen "top" or "bottom" entry moves that item inside the adapter only. Nothing
 * reaches the database until Save runs saveItems, which writes each item's list index as its pos.
 * Back compares the adapter order with the stored rows through hasChanges and asks for
 * confirmation when they differ.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * コンテキストメニューアイテムリスト
 */
public class ContextMenuItemListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Holds the working order that all the handlers read and change. It is null if onCreate failed
     * before creating it.
     */
    ContextMenuItemAdapter adapter;
    ListView timelineView = null;

    /* コンテキストメニュー生成時のコールバック */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo mi) {
        // The cast holds because the menu is registered on a ListView in onCreate, and a ListView
        // supplies AdapterContextMenuInfo with the row position.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)mi;

        try{
            //リスト取得
            ListView listView = (ListView)findViewById(R.id.timeline_tl);

            //押下アイテム取得
            ContextMenuItem clickedItem = (ContextMenuItem)(listView.getAdapter().getItem(info.position));

            //コンテキストメニュー生成
            menu.setHeaderTitle(StringUtils.getContextMenuTitle(clickedItem.contextMenuId));
            {
                // Each menu item's id is its string resource id, which onContextItemSelected
                // switches on. The tapped row's position travels in the item's Intent, because the
                // MenuItem is all that callback receives.
                MenuItem mi1 = menu.add(Menu.NONE, R.string.go_to_the_top, Menu.NONE, getString(R.string.go_to_the_top));
                Intent intent = new Intent();
                intent.putExtra("POSITION",info.position);
                mi1.setIntent(intent);
            }
            {
                MenuItem mi1 = menu.add(Menu.NONE, R.string.go_to_the_bottom, Menu.NONE, getString(R.string.go_to_the_bottom));
                Intent intent = new Intent();
                intent.putExtra("POSITION",info.position);
                mi1.setIntent(intent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /* コンテキストアイテム選択時のコ－ルバック */
    @Override
    public boolean onContextItemSelected(MenuItem mi) {
        try{
            Intent intent = mi.getIntent();
            // A missing extra falls back to row 0.
            int position = intent.getIntExtra("POSITION",0);

            switch (mi.getItemId()) {

                case R.string.go_to_the_top:{       //上に移動
                    ContextMenuItem item = (ContextMenuItem)(adapter.getItem(position));

                    // Remove then insert at 0 lifts the item to the front, so A,B,C with position
                    // 2 becomes C,A,B.
                    adapter.remove(item);
                    adapter.insert(item,0);
                    adapter.notifyDataSetChanged();

                    return true;
                }
                case R.string.go_to_the_bottom:{    //下に移動
                    ContextMenuItem item = (ContextMenuItem)(adapter.getItem(position));

                    adapter.remove(item);
                    // After the remove, getCount() is one less, so inserting there appends. A,B,C
                    // with position 0 becomes B,C,A.
                    adapter.insert(item,adapter.getCount());
                    adapter.notifyDataSetChanged();

                    return true;
                }
            }
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * アイテム選択時のコールバック
     */
    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {

        try{
            // Rows whose view type is -2 open no menu. Every other row opens the context menu
            // registered in onCreate.
            switch(timelineView.getAdapter().getItemViewType(position)){
                case -2:
                    break;
                default:
                    openContextMenu(view);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed, since this screen has no text entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.contextmenuitem_list);

        try{
            timelineView = (ListView)findViewById(R.id.timeline_tl);

            //コンテキストメニュー
            timelineView.setOnItemClickListener(this);
            registerForContextMenu(timelineView);

            //ボタン設定
            Button  b = (Button)findViewById(R.id.cancel);
            b.setOnClickListener(this);
            b = (Button)findViewById(R.id.save);
            b.setOnClickListener(this);

            //リストを準備
            HamoooooonDbHelper dbHelper = null;
            try{
                // The helper is opened only for this load and closed in the finally block, even
                // when the query throws.
                dbHelper = HamoooooonDbHelper.openDefault(this);
                List<ContextMenuItem> contextMenuItemList = dbHelper.queryAllContextMenuItems();
                adapter = new ContextMenuItemAdapter(this,this,contextMenuItemList);
                timelineView.setAdapter(adapter);
            }finally{
                if(dbHelper!=null){
                    dbHelper.close();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 画面変化チェック
     */
    private boolean hasChanges(){

        HamoooooonDbHelper dbHelper = null;
        try{
            dbHelper = HamoooooonDbHelper.openDefault(this);
            List<ContextMenuItem> contextMenuItemList = dbHelper.queryAllContextMenuItems();
            // Keys the on-screen items by contextMenuId so each stored row can find its
            // counterpart regardless of order.
            Map<Integer,ContextMenuItem> map = new HashMap<Integer, ContextMenuItem>();
            if(adapter!=null){
                int count = adapter.getCount();
                for(int i=0;i<count;i++){
                    ContextMenuItem item = (ContextMenuItem)adapter.getItem(i);
                    // Writes the current index into the adapter's own item, so the comparison
                    // below checks display order. For example, stored A pos 0 and B pos 1 against
                    // a screen showing B,A gives B.pos 0, which differs from 1, so there are
                    // changes.
                    item.pos = i;
                    map.put(item.contextMenuId,item);
                }
            }

            for(ContextMenuItem item : contextMenuItemList){
                ContextMenuItem item2 = map.get(item.contextMenuId);
                // A stored id that is not in the map, or a null adapter, throws here. The catch
                // below then answers "changes".
                if(item2.pos!=item.pos || item2.invalid!=item.invalid){
                    return true;
                }
            }
            return false;   //no changes

        }catch(Exception e){
            e.printStackTrace();
            // Any failure counts as a change, so Back shows the confirmation rather than closing
            // silently.
            return true;
        }finally{
            if(dbHelper!=null){
                dbHelper.close();
            }
        }
    }

    /**
     * アイテムリストを保存する
     */
    final void saveItems(){

        HamoooooonDbHelper dbHelper = null;
        try{
            int count = adapter.getCount();
            List<ContextMenuItem> contextMenuItemList = new ArrayList<ContextMenuItem>();
            for (int i = 0; i < count; i++) {
                ContextMenuItem item = (ContextMenuItem) adapter.getItem(i);
                // pos is rewritten to the list index, so the database receives the on-screen
                // order.
                item.pos = i;
                contextMenuItemList.add(item);
            }
            //データ更新
            dbHelper = HamoooooonDbHelper.openDefault(this);
            dbHelper.updateContextMenuItems(contextMenuItemList);

        }catch(Exception e){
            e.printStackTrace();
            // Rethrowing makes onClick's catch skip the reload, the notification and finish, so
            // the screen stays open after a failed save.
            throw new RuntimeException(e);
        }finally{
            if(dbHelper!=null){
                dbHelper.close();
            }
        }

    }

    /**
     * 変更確認ダイアログを表示
     */
    private void showConfirmDialog(){

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(R.string.dialog_chage_context_menu_item_title);
        dialog.setMessage(R.string.dialog_chage_context_menu_item_message);

        // Yes runs ResetAndFinishClickListener and No runs FinishWithoutResetClickListener, so either answer
        // decides how the screen ends.
        dialog.setPositiveButton(
            R.string.dialogyes,
            new ResetAndFinishClickListener(this)
        );
        dialog.setNegativeButton(
            R.string.dialogno,
            new FinishWithoutResetClickListener(this)
        );

        dialog.show();
    }

    /**
     * キー入力処理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        try{
            boolean result;
            //バックキー
            if(   keyCode == KeyEvent.KEYCODE_BACK
               && hasChanges()                     ){
               //変更有り確認ダイアログ
                showConfirmDialog();
                // super.onKeyDown is not called here, so Back does not close the activity; the
                // dialog's buttons decide that. Any other key, or Back with no changes, gets the
                // default handling.
                result = false;
            }else{
                result = super.onKeyDown(keyCode, event);
            }
            return result;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 画面ボタン押下時の処理
     */
    @Override
    public void onClick(View v) {

        try{
            switch(v.getId()){

            //保存
            case R.id.save:{
                //セーブ
                saveItems();
                // Runs only after updateContextMenuItems succeeds, and asks the application's data
                // manager to reload its context menus.
                HamoooooonApplication.getInstance().getDataManager().reloadContextMenus();

                AppHelper.showNotification(this,"Save Complete.",0);

                finish();
                break;
            }
            //キャンセル
            case R.id.cancel:
                finish();
                break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
