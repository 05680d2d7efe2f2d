/*
 * Shows one stored draft message, either a tweet or a direct message, so the user can edit it,
 * save it back, send it or delete it. The draft arrives as the "Message" extra, and the account
 * comes from the "UserId" extra or, if that is absent, from the current account. Sending, deleting
 * and the multi-post edit menu all remove the stored draft through IconCache, keyed by account
 * number and the draft's date. Saving rewrites the draft in place, keyed by its date, account and
 * id.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.MessageBody;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

//メッセージの閲覧を行う
public class SendMessageViewActivity extends TwitterPostBaseActivity implements View.OnClickListener
{
	/**
	 * Only the picture button gets the media menu from the base class. Every other view falls back
	 * to the default context menu.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) 
	{
		if (v.getId() == R.id.btn_tmp_picture) {
			addMediaMenuItems((Menu) menu);
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}
	
	/**
	 * For the multi-post edit item, the base class handles the item first, and then the stored
	 * draft is deleted so it does not stay in the store. Any other item, or a caught exception,
	 * goes to the default handling.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		try {
			switch (item.getItemId()) {
			case R.string.main_menu_edit_multi_post: {
				boolean result = super.onContextItemSelected(item);
				IconCache.deleteMessage(getAccountNumber(), message.getDate());
				return result;			
			} 
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onContextItemSelected(item);
	}


	
	@Override
	public View getContentView() {
		return findViewById(R.id.rootLayout);
	}

	@Override
	public EditText getStatusEditText() {
		return (EditText) findViewById(R.id.status);
	}

	@Override
	public ListView getTimelineListView() {
		// Returns null because this screen has no timeline list.
		return null;
	}

	@Override
	public PostItem getTweet(AdapterView.AdapterContextMenuInfo mi) {
		return null;
	}

	/**
	 * Assigned in onCreate, so the base class gets null from getCounterView before then.
	 */
	TextView lengthView = null;

	@Override
	public TextView getCounterView() {
		return lengthView;
	}

	/**
	 * -1 means no "UserId" extra was given.
	 */
	int userId = -1;
	
	/**
	 * For example, when userId is -1, the current account number is used; when userId is 3,
	 * account 3 is used.
	 */
	int getAccountNumber(){
		return (userId < 0) ? AppHelper.getCurrentNumber(this) : userId;
	}
	
	SendMessageItem message;
	Button pictureButton = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super .onCreate(savedInstanceState);
	    setContentView(R.layout.send_message_view);

	    lengthView = (TextView)findViewById(R.id.edit_length);
	    
	    pictureButton = (Button)findViewById(R.id.btn_tmp_picture);
	    pictureButton.setOnClickListener(this);
	    registerForContextMenu(pictureButton );
	    
	    Intent intent = getIntent();
		// The "Message" extra must be present, because the lines below dereference it without a
		// null check.
		message = (SendMessageItem) intent.getSerializableExtra("Message");
		userId =  intent.getIntExtra("UserId", -1);
		
		// Picture attachments are offered only for tweets. Direct messages hide the button.
		if(message.getType() == IconCache.TYPE_TWEET){
			pictureButton.setVisibility(View.VISIBLE);
			
		}else {			
			pictureButton.setVisibility(View.GONE);
		}
		
		List<Uri> attachments = message.getPictureUris();
		
		if(attachments != null){
			setAttachments(attachments);
		}
	    
	    // ボタンのクリックリスナーを登録
	    Button b = (Button)findViewById(R.id.close);
	    b.setOnClickListener(this);
	    b = (Button)findViewById(R.id.input);
	    b.setOnClickListener(this);
	    b = (Button)findViewById(R.id.save_message);
	    b.setOnClickListener(this);
	    b = (Button)findViewById(R.id.delete_message);
	    b.setOnClickListener(this);
	    
	    EditText et = (EditText)findViewById(R.id.status);
	    
	    if(message.getType() == IconCache.TYPE_TWEET){
	    	et.setText(message.getMessage());
	    	// Only tweet drafts with a positive id trigger selectInsertDate.
	    	if(message.getId() > 0){
	    		selectInsertDate(message.getId());
	    	}
	    	
	    }else if(message.getType() == IconCache.TYPE_DIRECT_MESSAGE){
	    	et.setText(message.getMessage());
	    	
	    	TextView hiddenName = (TextView)findViewById(R.id.send_name);
	    	hiddenName.setVisibility(View.VISIBLE);
	    	hiddenName.setOnClickListener(this);
	    	hiddenName.setText(String.format(getString(R.string.send_name), message.getSender()));
	    	
	    }
	    
	    // Feeds the loaded text through the change handler so the length counter matches the draft
	    // before the user types anything.
	    afterTextChanged(et.getText());
	    
	    refreshImagePreviews();
	}

	
	@Override
	protected void onDestroy() {
		try {
			clearImageViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}




	@Override
	public void onResume() {
		super.onResume();
		try {
			onPostPopdown() ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Chooses the picture button label. When hideTitle is set, the label is the send-picture text.
	 * Otherwise, with 2 attachments the label is the btn_temp_picture format filled with 2, and
	 * with none it is the no-picture text.
	 */
	@Override
	public void onPostPopdown(){
		try {
			if(hideTitle  ){
				pictureButton.setText(R.string.btn_send_picture);
			}else{
				if(hasAttachments()){
					String btnString = String.format(getString(R.string.btn_temp_picture),
						 getAttachments().size());					
					 pictureButton.setText(btnString);
				}else{
					 pictureButton.setText(R.string.btn_non_picture);
				}
			}
			refreshImagePreviews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onThreadEvent(int type, Object parameter) 
	{
		switch (type) {
		// Event type 0 closes the screen. Every other type is ignored.
		case 0: {
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		} 
		default:
			break;
		}
	}

	/**
	 * Sends the draft from the single account in getPostAccounts. A tweet is posted with the
	 * edited text, and a direct message opens a reply to its sender. In both cases the stored
	 * draft is deleted right after the call returns.
	 */
	@Override
	public void onRefreshRequested() 
	{
		if(message.getType() == IconCache.TYPE_TWEET){
			EditText et = (EditText)findViewById(R.id.status);			
			String text  = et.getText().toString();
			
			post(text, true, true, true, false, getPostAccounts() , true, true);
			
			IconCache.deleteMessage(getAccountNumber(), message.getDate());
			
		}else if(message.getType() == IconCache.TYPE_DIRECT_MESSAGE){
			replyToUser(message.getSender(), true);
			IconCache.deleteMessage(getAccountNumber(), message.getDate());
		}
	}	
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.close: {
			finish();
			break;
		} 
		case R.id.input:  {
			onRefreshRequested();
			break;
		} 
		case R.id.btn_tmp_picture:{
			if(hideTitle){
				//無視
			}else{
				openContextMenu(v);
			}
			break;
		}    
		case R.id.save_message: {
			EditText et = (EditText)findViewById(R.id.status);			
			String editText = et.getText().toString();
			// Empty text saves nothing and leaves the screen open.
			if (editText.length() == 0)
			{
				break;
			}else{
				if(message.getType() == IconCache.TYPE_TWEET){
					
					List<Uri> attachments = getAttachments();
					boolean isLink = (attachments != null && attachments.size() > 0);
					
					// With attachments, the text and the picture URI strings are stored together
					// as MessageBody JSON. Without attachments, only the plain text is stored.
					if (isLink)
					{
						List<String> uris = new ArrayList<String>();
						for(Uri uri : attachments){
							uris.add(uri.toString());
						}
						MessageBody bodyItem = new MessageBody();
						bodyItem.messageBody = editText;
						bodyItem.pictureUriList = uris;

						Gson gson = new Gson();
						String json = gson.toJson(bodyItem);
						
						IconCache.updateTweetMessageWithPictures(message.getDate().getTime(), getAccountNumber(), 
								json, 
								message.getId());
						
					}else{
						IconCache.updateTweetMessage(message.getDate().getTime(), getAccountNumber(), 
								editText, 
								message.getId());
					}
					
				}else if(message.getType() == IconCache.TYPE_DIRECT_MESSAGE){
					IconCache.updateDirectMessage(message.getDate().getTime(), getAccountNumber(), 
							editText, 
							message.getSender());
				}
				// Confirms the save and closes the screen, for both tweets and direct messages.
				AppHelper.showNotification(this, 
						getString(R.string.toast_store_user),
						Toast.LENGTH_SHORT
						);
				finish();
			}
			break;
		} 
		case R.id.delete_message:  {
			IconCache.deleteMessage(getAccountNumber(), message.getDate());
			finish();
			break;
		} 
		default:
			break;
		}
	}

	/**
	 * Always returns exactly one account, the one from getAccountNumber.
	 */
	@Override
	public List<PostAccount> getPostAccounts() {
		List<PostAccount> postAccounts = new ArrayList<PostAccount>();
		postAccounts.add(new PostAccount(getAccountNumber()));
		return postAccounts ;
	}
}
