/*
 * Lists records that IconCache stores for one account, and lets the user delete an entry, repeat
 * its favorite, retweet or follow, view the tweet, or clear the whole list. The account is the
 * intent's UserId, or the current account number when that is -1. onResume loads the records again
 * and replaces the adapter each time. The row's type decides which context menu items appear, and
 * tapping a retweet, favorite or follow row opens that menu, while other rows open
 * SendMessageViewActivity.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class SendMessageListActivity.
 */
public class SendMessageListActivity extends TwitterPostBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * @uml.property name="messageAdapter"
	 * @uml.associationEnd multiplicity="(0 1)" aggregation="shared"
	 */
	SendMessageAdapter messageAdapter;
	/**
	 * @uml.property name="messageList"
	 * @uml.associationEnd multiplicity="(0 1)" aggregation="shared"
	 */
	ListView messageList=null;
	
	/**
	 * @uml.property name="userId"
	 */
	int userId=-1;

	@Override
	public ListView getListView() {
		return messageList;
	}

	/**
	 * This screen has no edit field and no post item, so both of these methods return null.
	 */
	@Override
	public EditText getEditText() {
		return null;
	}

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo cmi) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The base menu is built first. The row's type then adds repeat and view items, and every
		// row gets the delete item. On any exception the menu keeps only the base items.
		super.onCreateContextMenu(menu, v, menuInfo);
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			ListView list = this.messageList;
			Object parent = list.getAdapter().getItem(info.position);
			SendMessageItem msg = (SendMessageItem) parent;
			if (msg.getType() == IconCache.TYPE_RETWEET) {
				menu.add(0, R.string.re_retweet, 0, R.string.re_retweet);
				menu.add(0, R.string.view_tweet, 0, R.string.view_tweet);
			} else if (msg.getType() == IconCache.TYPE_FAVORITE) {
				menu.add(0, R.string.re_favorite, 0, R.string.re_favorite);
				menu.add(0, R.string.view_tweet, 0, R.string.view_tweet);
			} else if (msg.getType() == IconCache.TYPE_FOLLOW) {
				menu.add(0, R.string.re_follow, 0, R.string.re_follow);
			}
			menu.add(0, R.string.delete_send_message_list, 0,
					R.string.delete_send_message_list);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo cmi = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Every path returns true, and the item ids are string resource ids.
		try {
			ListView list = this.messageList;
			Object parent = list.getAdapter().getItem(cmi.position);
			SendMessageItem msg = (SendMessageItem) parent;
			switch (item.getItemId()) {
			case R.string.delete_send_message_list:
				// The record's date is what identifies it to IconCache when deleting.
				IconCache.deleteMessage(getUserId2(),
						msg.getDate());
				messageAdapter.remove(msg);
				messageAdapter.notifyDataSetChanged();
				return true;
			case R.string.re_favorite:
				messageAdapter.remove(msg);
				messageAdapter.notifyDataSetChanged();

				IconCache.deleteMessage(getUserId2(),
						msg.getDate());
				// Repeating an action removes the record from the list and from the store before
				// sending it again.
				twitter4j.Twitter t = AppHelper.getInstance2().getTwitter(this);

				this.createFavorite(t, msg.getId(), msg.getRawText(),
						true, null, true,true);
				return true;
			case R.string.re_retweet:
				messageAdapter.remove(msg);
				messageAdapter.notifyDataSetChanged();

				IconCache.deleteMessage(getUserId2(),
						msg.getDate());
				t = AppHelper.getInstance2().getTwitter(this);
				String txt = msg.getRawText();
				this.retweet(t, msg.getId(), txt,null);
				return true;
			case R.string.view_tweet:
				fetchById(msg.getId());
				return true;

			case R.string.re_follow:
				IconCache.deleteMessage(getUserId2(),
						msg.getDate());
				messageAdapter.remove(msg);
				messageAdapter.notifyDataSetChanged();
				txt=msg.getRawText();
				// The follow target is the first @name in the raw text, for example "@abc_1" gives
				// abc_1. With no @name, the record is still deleted but nothing is followed.
				Pattern pattern=Pattern.compile("@([a-zA-Z0-9_]+)");
				Matcher matcher=pattern.matcher(txt);
				if(matcher.find()){
					String screenName=matcher.group(1);
					UserActionTask task=new UserActionTask(this);
					task.execute(new String[]{"follow",screenName});
				}
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return true;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SendMessageItem item=(SendMessageItem)((ListView)parent).getItemAtPosition(position);
		// Retweet, favorite and follow rows open the context menu. Any other type opens the
		// message view.
		if(item.getType()==IconCache.TYPE_RETWEET){
			openContextMenu(view);
		}else if(item.getType()==IconCache.TYPE_FAVORITE){
			openContextMenu(view);
		}else if(item.getType()==IconCache.TYPE_FOLLOW){
			openContextMenu(view);	
		}else{
			Intent intent=new Intent();
			// The target is named by its full class name, and it gets the record and the resolved
			// user id.
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SendMessageViewActivity");
			intent.putExtra("Message", item);
			intent.putExtra("UserId", getUserId2());
			this.startActivity(intent);
		}
		
	}

    int getUserId2(){
    	// A UserId of -1, which is also the default when the extra is missing, means the current
    	// account.
    	return userId<0?AppHelper.getCurrentNumber(this):userId;
    }
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The layout is set outside the try, so a failure here isn't caught.
		setContentView(R.layout.sendmessage_list);

		try {
			setTitle(R.string.underwrite);
			userId=getIntent().getIntExtra("UserId", -1);
			// The user caches are prepared before onResume loads the records.
			IconCache.prepareUserCaches(this);
			messageList = (ListView) findViewById(R.id.timeline_tl);

			messageList.setOnItemClickListener(this);
			registerForContextMenu(messageList);
			Button closeBt = (Button) findViewById(R.id.close);
			closeBt.setOnClickListener(this);
			Button clearBt = (Button) findViewById(R.id.clear);
			clearBt.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(this, "fail bookmarklist", 0);

			Log.d("aaaaaa", " " + e.toString());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is reloaded from the store on every resume and gets a new adapter, so it shows
		// what is stored at that moment.
		List<SendMessageItem> list = IconCache.loadMessages(getUserId2());
		messageAdapter = new SendMessageAdapter(this,
				R.layout.sendmessage_item, list);
		this.messageList.setAdapter(messageAdapter);		
	}
	
	/**
	 * Show clear dialog.
	 */
	public void showClearDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.title_clear_tweet_confirm_title);
			builder.setMessage(getString(
					R.string.clear_tweet_confirm_message));
		// The confirm button's ConfirmDeleteListener does the clearing. The cancel button gets a
		// NoOpClickListener.
		ConfirmDeleteListener listener=new ConfirmDeleteListener(this);
		builder.setPositiveButton(R.string.clear_tweet_confirm_yes, listener);
		builder.setNegativeButton(R.string.clear_tweet_confirm_no,
				new NoOpClickListener(this));
		builder.show();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			return;
		case R.id.clear:
			showClearDialog();
			return;
		
		}

	}


}
