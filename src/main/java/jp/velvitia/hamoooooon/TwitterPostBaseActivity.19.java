package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import jp.velvitia.hamoooooon.evernote.EvernoteSender;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.gsonmodel.ShareTextSlot;
import jp.velvitia.hamoooooon.listmenu.ItemList;
import jp.velvitia.hamoooooon.support.StringUtils;

public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback, TextWatcher,
		View.OnClickListener, ActionHandler, DialogClickListener2 {
	GestureDetector gestureDetector;

	protected boolean autoPostEnabled = false;
	boolean autoGeoPostEnabled = false;

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this);

	private Uri fileUri;
	
	protected Handler handler2 = null;
	protected int currentPage = 1;
	
	private Tweet selectedMessage = null;
	private long pendingId  = -1;
	private final int initialMode;
	protected int displayMode;
	

	/**
	 * Posts only when canPost accepts the account; otherwise the onPostSkipped hook runs. The
	 * second argument to post is true only while currentPage is 1.
	 */
	public void sendToAccount(String accountName, boolean byConversation, boolean isDm){
		if (this.canPost(accountName)){
			if (this.currentPage > 1){
				this.post(accountName,false,false,true, false, this.getPostAccounts(),byConversation, isDm);
			}else{
				this.post(accountName,true,false,true, false, this.getPostAccounts(),byConversation, isDm);
			}					
		}else{
			this.onPostSkipped();
		}		
		
	}
	
	/**
	 * This runs when canPost refuses the account. It does nothing here, and subclasses may
	 * override it.
	 */
	public void onPostSkipped(){
		
	}
	
    void confirmEvernoteShare(final Tweet tweet){
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	
    	dialog.setMessage(R.string.share_web_evernote_message);
    	dialog.setTitle(R.string.share_web_evernote_title);
    	int btnLabel = R.string.dialogyes;
    	dialog.setPositiveButton(btnLabel,new ShareClickListener2(this, tweet));
    	
    	btnLabel = R.string.dialogno;
    	dialog.setNegativeButton(btnLabel,new EmptyClickListener3(this));
    	
        dialog.show();
    	
    }


	/**
	 * A non-null name is appended in parentheses right after the title, for example "(work)". A
	 * null name leaves the title unchanged.
	 */
	public static void showCreateListDialog(final Activity activity, final UserCallback _callback, final int accountIndex, String name){
		 
    	 AlertDialog.Builder twitter =  new AlertDialog.Builder(activity);
    	 String title = activity.getString(R.string.createList);
    	 
    	 if (name != null){
    		 title += "(" +name + ")"; 
    	 }
    	 
     twitter.setTitle(title);
     
     LayoutInflater inflater = activity.getLayoutInflater();

     View layout = inflater.inflate(R.layout.create_list, null);
     final EditText listname =  (EditText)layout.findViewById(R.id.edit_list_name) ;
     final EditText description = (EditText)layout.findViewById(R.id.edit_description) ;
     final CheckBox privateChk = (CheckBox)layout.findViewById(R.id.is_public) ;
     
     twitter.setView(layout);

     int btnLabel = R.string.make_list_ok;

     twitter.setPositiveButton(btnLabel, new CreateListClickListener(listname, description, privateChk, accountIndex, activity, _callback));
     AlertDialog twitterDlg = twitter.create();

     twitterDlg.show();
    	 
     
    }

	/**
	 * Any nonzero displayMode counts as multi-select. Leaving the mode always resets it to 0.
	 */
	protected boolean isMultiSelectMode(){
		return this.displayMode != 0;
	}
	
	/**
	 * These batch actions read the current selection from the adapter. With an empty selection
	 * nothing starts and the mode is kept. With a non-empty one, the mode is left right after the
	 * worker thread starts.
	 */
	void postSelectedItems(String accountName){
		
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			new Thread(new SaveTweetsTask(this, itmlst, accountName)).start();
			setMultiSelectMode(false, 0, null);
		}
		
	}
	
	
	void updateUserList(final twitter4j.UserList selectedList){
		this.updateUserListAt(selectedList, -1);
	}
	
	/**
	 * The accountIndex is passed through to getTwitter; updateUserList passes -1. Dialog 701 is
	 * shown before the worker starts. The mode is left even when no users are selected.
	 */
	void updateUserListAt(final twitter4j.UserList selectedList, final int accountIndex){
		
		ArrayList<Tweet> users = getCustomAdapter().getItems();
		

		final twitter4j.ax twitter = AppHelper.getInstance2().getTwitter(this,accountIndex);
		
		this.showDialog(701);
		
		new Thread(new AddTweetsToListTask(this,  users, twitter, selectedList)).start();
		
		setMultiSelectMode(false, 0, null);
	}
	
	void addSelectedToList(){
		
		ArrayList<Tweet> users = getCustomAdapter().getItems();

		final twitter4j.ax twitter = AppHelper.getInstance2().getTwitter(this);
		
		this.showDialog(701);
		
		new Thread(new FollowAllTask(this,  users, twitter)).start();
		
		setMultiSelectMode(false, 0, null);
	
	}	
	
	public void showMultiDeleteDialog(final List<Tweet> itmlst){
		 AlertDialog.Builder tdialog = new AlertDialog.Builder(this);
		 
		 tdialog.setTitle(R.string.dialog_display_multi_delete_title);
		 tdialog.setMessage(this.getString(R.string.dialog_display_multi_delete_message));
		 
		 int btnLabel = R.string.dialogyes;
		 tdialog.setPositiveButton(btnLabel,new DeleteSelectedOnClick(this, itmlst));
		 
		 btnLabel = R.string.dialogno;
		 tdialog.setNegativeButton(btnLabel,new NoOpDialogListener6(this));
		   
		   tdialog.show();
	}
	
	void saveToFeedlyCategory(final FeedlyCategory category){
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			
			new Thread(new AddToFeedlyCategoryRunnable(this, itmlst, category)).start();
			setMultiSelectMode(false, 0, null);
			
		}
	}
	
	void shareSelectedPosts(){
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			this.shareTweets(itmlst);
			
			setMultiSelectMode(false, 0, null);
		}
		
	}
	
	void confirmDeleteSelected(){
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			this.showMultiDeleteDialog(itmlst);
			
		}
		
	}
	
	/**
	 * Only non-null names from the resources of the selected items are offered, each once, because
	 * they are collected in a set. The mode is left whether or not the dialog was shown.
	 */
	void selectTagsForPosts(){
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			Set<String> tags = new HashSet<String>();
			
			for(Tweet tweet: itmlst){
				Collection<com.e.a.g.a_2> resources = tweet.getEvernoteResources();
				if (resources != null){
					for(com.e.a.g.a_2 resource:resources){
						if (resource.b() != null){
							tags.add(resource.b());
						}
					}
				}
			}
			if (tags.size() > 0){
				ArrayList<String> texts = new ArrayList<String>();
				ArrayList<String> values = new ArrayList<String>();
				texts.addAll(tags);
				values.addAll(tags);
				ListUnsubscribeCallback callback = new ListUnsubscribeCallback(this, itmlst);
				MultiChoiceDialog dlg = new MultiChoiceDialog(texts, values, "Select Tags", null, callback);
				
				dlg.show2(this);
				
			}
		}
		
		
		setMultiSelectMode(false, 0, null);
		
	}	
	
	void removeSelectedFromList(){
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			this.showMultiRemoveFromFolderDialog(itmlst);
			
			
		}
		
		setMultiSelectMode(false, 0, null);
	}	
	
	
	
	public TweetItemBinder getDraftStore(){
		return null;
	}
	

	
	/**
	 * The mode is left even when nothing is selected, unlike postSelectedItems.
	 */
	void sendTextToSelected(String accountName, final String tag){
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			this.showProgressDialog();
			new Thread(new AddTagRunnable(this, accountName,  itmlst, tag)).start();
			
		}
		
		setMultiSelectMode(false, 0, null);
	}
	
	void addTagToPost(final Tweet tweet, final String tag, final boolean isEvernote){
		
		final List<String> tags  = new ArrayList<String>();
		tags.add(tag);
		
		addTagsToPost(tweet, tags, isEvernote);
		
	}	
	
	/**
	 * The progress dialog appears only on the isEvernote path, but the worker thread is started in
	 * both cases.
	 */
	void addTagsToPost(final Tweet tweet, final List<String> tags, final boolean isEvernote){
		
		if (isEvernote){
			this.showProgressDialog();
		}
		
		new Thread(new AddTagsToNoteRunnable(this, tweet, tags, isEvernote)).start();
			
		
	}

	
	void addTagsToSelected(String accountName, final List<String> tags){
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			this.showProgressDialog();
			new Thread(new RemoveTagsRunnable(this, accountName,  itmlst,  tags)).start();
			
		}
		
		setMultiSelectMode(false, 0, null);
	}	
	
	public void chooseSaveFile(final Tweet tweet, final String notesourcePrefKey, final String previousDir){
		AlertDialog.Builder dialog = AppHelper.createFileDialog(new SearchDialogOkListener(this, tweet, notesourcePrefKey,
				previousDir), this, this.getString(R.string.evernote_setting_file_dialog_title),null,null, null,true, false, false, false , this.getString(R.string.btn_save),false);
		    showDelayed(dialog, 400L,false);
	}
	
	public void shareToEvernote(final Tweet tweet, final String accountName, final String notesource){
		this.shareToEvernoteNotebook(tweet, accountName, notesource, null);
	}
	
	public void shareToEvernoteNotebook(final Tweet tweet, final String accountName, final String notesource, final String notebookGuid){
		
		// The setting is split on commas with no trimming, so "a, b" gives "a" and " b". An empty
		// setting leaves tags null. A setting of only commas, such as ",,", splits to zero entries
		// and is also turned into null below.
		String tagSetting = BackgroundMode.SendEvernoteTag.getStringValue();
		
		ArrayList<String> tags = null;
		
		if (tagSetting != null && tagSetting.length() > 0){
			tags = new ArrayList<String>();
			String[] tagvalues = tagSetting.split(",");
			for(String tagvalue:tagvalues){
				tags.add(tagvalue);
			}
				
		}
		
		if (tags != null && tags.size() == 0){
			tags = null;
		}
		
		List<Tweet> tweets = new ArrayList<Tweet>();
		tweets.add(tweet);
		
		List<String> notebookGuids = null;
		
		if (notebookGuid != null){
			notebookGuids = new ArrayList<String>();
			notebookGuids.add(notebookGuid);
		}
		
		EvernoteSender.getInstance().shareToEvernote(this, tweets, tags, accountName, notesource, notebookGuids);


		
	}
	
	void addTagsToAccountPost(final Tweet tweet, final List<String> tags,  final boolean isEvernote){
		

		
		String accountName = tweet.getNoteAccount();
		
		if (isEvernote){
			this.showProgressDialog();
		}
		
		
		new Thread(new RemoveTagsWithFlagRunnable(this, accountName, tweet, tags, isEvernote)).start();
		
	}
	
	
	
	public void confirmClearShareSlots(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	
    	dialog.setMessage(R.string.clear_share_text_slot_list_message);
    	dialog.setTitle(R.string.clear_share_text_slot_list_title);
    	int btnLabel = R.string.dialogyes;
    	dialog.setPositiveButton(btnLabel,new RemoveFromAllListsClickListener(this));
    	
    	btnLabel = R.string.dialogno;
    	dialog.setNegativeButton(btnLabel,new CancelDialogListener(this));
    	
    	dialog.show();
		
	}

	
	public void confirmClearPostSlots(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	
    	dialog.setMessage(R.string.clear_post_slot_list_message);
    	dialog.setTitle(R.string.clear_post_slot_list_title);
    	int btnLabel = R.string.dialogyes;
    	dialog.setPositiveButton(btnLabel,new ClearAllListsClickListener(this));
    	
    	btnLabel = R.string.dialogno;
    	dialog.setNegativeButton(btnLabel,new DismissDialogListener3(this));
    	
    	dialog.show();
				
	}
	
	
	
	
	
	public void confirmUnfollowSelected(){
		
		
		getCustomAdapter().getItems();
		
		
		AlertDialog.Builder tdialog = new AlertDialog.Builder(this);

		tdialog.setMessage(R.string.multi_message_unfollow_message);
		tdialog.setTitle(R.string.multi_message_unfollow_title);
	   

		int btnLabel = R.string.dialogyes;
		tdialog.setPositiveButton(btnLabel,new UnfollowConfirmListener(this));

		btnLabel = R.string.dialogno;
		tdialog.setNegativeButton(btnLabel,new CloseDialogListener3(this));
    	

		tdialog.show();

	}
	
	public void confirmRemoveFromLists(){
		
		
		getCustomAdapter().getItems();

		AlertDialog.Builder tdialog = new AlertDialog.Builder(this);

		tdialog.setMessage(R.string.multi_remove_list_message);
		tdialog.setTitle(R.string.multi_remove_list_title);
	   

		int btnLabel = R.string.dialogyes;
		tdialog.setPositiveButton(btnLabel,new RemoveFromListsConfirmListener(this));

		btnLabel = R.string.dialogno;
		tdialog.setNegativeButton(btnLabel,new EmptyDialogListener(this));
    	

		tdialog.show();

	}		
	
	void openFlickrComments(String photoId){
    	 
       	 
       	 	Intent intent = new Intent();
       	 	
       	 	intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "Flickr.CommentList");
			
			intent.putExtra("FlickrPostId", photoId);
			startActivity(intent);

    }	
	
	void favoriteSelected(){
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			new Thread(new RemoveFromUserListRunnable(this, itmlst)).start();
		}
		
		setMultiSelectMode(false, 0, null);
	}	
	
	void blockSelected(){
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			new Thread(new UnfollowUsersRunnable(this, itmlst)).start();
		}
		setMultiSelectMode(false, 0, null);
	}
	
	
	int createDownloadNotification(int count){
		// The id is the current time in milliseconds cast to int, which keeps only the low 32 bits
		// and may be negative. The caller gets it back so the worker can update this same
		// notification.
		int notificationID = (int) (new Date().getTime());
		NotificationManager notificationManager = (NotificationManager) 
                this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		CharSequence contentTitle = "Hamoooooon";
		String contentText = "Downloading photo...("+count+")";
		
		
		Notification notification = new Notification(
        		StringUtils.getAppIconId(this),
        		contentText,
                System.currentTimeMillis());
		Intent notificationIntent = new Intent();

		PendingIntent ci = PendingIntent.getActivity(this, 0, notificationIntent,0);
		notification.setLatestEventInfo(getApplicationContext(), contentTitle,contentText, ci);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationID, notification);

	    
	  return notificationID ;
	}
	
	/**
	 * Multi-select mode is left before the size check, so even an empty selection leaves it. The
	 * items were already read into itmlst above.
	 */
	void downloadSelectedPhotos(String targetDir){
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		setMultiSelectMode(false, 0, null);
		if (itmlst.size() > 0){
			
			if (targetDir == null){
				targetDir = Environment.getExternalStorageDirectory() + "/hamoooooon/photo/";
			}
			
			AppHelper.showNotification(this.getActivity(), "Start download", 0);

			int notificationID = this.createDownloadNotification(itmlst.size());
			
			new Thread(new DownloadPhotosRunnable(this, itmlst, targetDir, notificationID)).start();
		}		
	}
	
	void shareSelectedViaSlot(){
		
		ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			
			twitter4j.ax twitter = AppHelper.getInstance2().getTwitter(this);
			this.handleSelectedTweets(twitter,itmlst);				
			
		}
		
	}
	
	void addSelectedToFavorites(String accountName){
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		if (itmlst.size() > 0){
			new Thread(new ProcessTweetsRunnable(this, itmlst)).start();
		}	
		setMultiSelectMode(false, 0, null);
	}	
	
	void retweetSelectedPosts(String accountName){
		
		
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		
		if (itmlst.size() > 0){
			new Thread(new ApplyTweetsRunnable(this, itmlst)).start();
		}
		
		setMultiSelectMode(false, 0, null);
		
	}	
	
	/**
	 * Each text is followed by a blank line, so the texts "a" and "b" give "a\n\nb\n\n". The order
	 * comes from TweetComparator, not from the order of selection.
	 */
	void copySelectedTexts(){
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		
		if (itmlst.size() > 0){
			
			Collections.sort(itmlst, new TweetComparator(this));
			
			StringBuilder builder = new StringBuilder();
			
			for(Tweet twt: itmlst){
				builder.append(twt.getRawText());
				builder.append("\n\n");
			}
			
			copyText(builder.toString());
		}
		
		setMultiSelectMode(false, 0, null);

	}
	
	
	void processEachSelected(){
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		
		if (itmlst.size() > 0){
			for(Tweet twt: itmlst){
				refreshTweetView(twt);
			}
		}
		setMultiSelectMode(false, 0, null);
	}
	
	/**
	 * ids and names are filled in parallel, so index i of both lists describes the same selected
	 * item.
	 */
	void saveSelectedIds(){
		
			final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
			
			if (itmlst.size() > 0){
				
				List<Long> ids = new ArrayList<Long>();
				List<String> names = new ArrayList<String>();
				
				Iterator<Tweet> itr = itmlst.iterator();

				while(itr.hasNext()){
					Tweet user = (Tweet)itr.next();
					
					ids.add(user.getAuthorId());
					names.add(user.getScreenName2());
					
				}
				
				showFolderPicker(ids, names);

			}		
	
			setMultiSelectMode(false, 0, null);

	}
	
	void flagSelectedPosts(){
		// The flag value is passed through unchanged with a null account name.
		flagPostsWith(536870912, null);
	}	
	
	/**
	 * This does nothing for an empty selection. It never leaves multi-select mode itself.
	 */
	void flagPostsWith(int flag, String accountName){
				final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();

				if (itmlst.size() > 0){

					final twitter4j.ax twitter = AppHelper.getInstance2().getTwitter(this);
        	    
        	    
					showMultiRetweetDialog(twitter, itmlst, flag, accountName);
    	    
				}
	}
	
	void quoteSelectedPosts(){
        
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();

		if (itmlst.size() > 0){
			
			quoteTweets(itmlst);
			
		}
    	
	}
	
	void insertMentionsIntoText(){
		final ArrayList<Tweet> itmlst = getCustomAdapter().getItems();
		List<String> mentions = new ArrayList<String>();
		if (itmlst.size() > 0){
			
			String text = "";
			
			Iterator<Tweet> itr2 = itmlst.iterator();

			while(itr2.hasNext()){
				Tweet tw = (Tweet)itr2.next();
				
				
				
				String u = "@" + tw.getScreenName2() ;
				if (!mentions.contains(u)){
					mentions.add(u);
				}
				
			}
			
			Iterator<String> itr3 = mentions.iterator();
			
			while(itr3.hasNext()){
				String u = (String)itr3.next();
				text += u +  " ";
			}
			
			
			
			
			
			EditText editText = this.getPostEditText();
			if (editText == null){
				return;
			}
			
			editText.setText(text);
			editText.setSelection(text.length());
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		      
		      mgr.showSoftInput(editText, 0);
		      
		      editText.requestFocus();
		      
			
		}
		
		setMultiSelectMode(false, 0, null);
		
	}
	

	
	/**
	 * Every call clears the current selection, then re-seeds it with `selected` when that is
	 * non-null. Any nonzero mode enables multi-select in isMultiSelectMode. Only the two all-check
	 * buttons may be missing from the layout. The select button, the cancel button and
	 * SelectedLayout are used without a null check whenever an adapter exists.
	 */
	protected void setMultiSelectMode(boolean isMulti,int mode, Tweet selected){
		this.displayMode = mode;
		
		ItemList customAdapter = this.getCustomAdapter();
		if (customAdapter != null){
			customAdapter.clear();
			if (selected != null){
				customAdapter.add2(selected);
			}
			
			
			Button button  = (Button) findViewById(R.id.on_select);
			Button btnCancel  = (Button) findViewById(R.id.cancel_select);
			Button multiAllCheck  = (Button) findViewById(R.id.multi_all_check);
			Button multiAllClear  = (Button) findViewById(R.id.multi_all_clear);
			LinearLayout selectedLayout = (LinearLayout) findViewById(R.id.SelectedLayout);
	
			if (isMulti) {
		
				customAdapter.setLoading(true);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new OpenContextMenuClickListener2(this));
				
				registerForContextMenu(button);
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setOnClickListener(new ResetClickListener(this));
	
				
				selectedLayout.setVisibility(View.VISIBLE);
				
				if (multiAllClear != null){
					multiAllClear.setOnClickListener(new DeselectAllClickListener(this));
				}
				if (multiAllCheck != null){
					multiAllCheck.setOnClickListener(new SelectAllClickListener(this));
				}
	
			} else {
				
				customAdapter.setLoading(false);
				button.setVisibility(View.GONE);
				
				btnCancel.setVisibility(View.GONE);
				
				
	
				selectedLayout.setVisibility(View.GONE);
	
			}
			BaseAdapter baseAdapter = this.getBaseAdapter();
			if (baseAdapter != null){
				baseAdapter.notifyDataSetChanged();
			}
		}
		
	}
    
    
	
    
    /**
     * Exceptions are printed and swallowed, so a failed select-all leaves the list as it was
     * without telling the user.
     */
    void selectAll(){
    	try{
    	ItemList customAdapter = this.getCustomAdapter();
    	if (customAdapter != null){
    		customAdapter.selectAll();
    	}
    	BaseAdapter baseAdapter = this.getBaseAdapter();
		if (baseAdapter != null){
			baseAdapter.notifyDataSetChanged();
		}
		
		
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    
    /**
     * `applied` holds tag names and `selected` holds the matching guids at the same index, which
     * the dialog relies on to map a choice back to a guid. The note from getEvernoteNote() is used
     * without a null check. No dialog appears when every known tag is already on the note.
     */
    void showTagPicker(Tweet tweet1){
    	
    	
    	final List<String> applied = new ArrayList<String>();
    	final List<String> selected = new ArrayList<String>();
    	
    	List<String> tagGuids = tweet1.getEvernoteNote().getTagGuids();
    	
    	List<EvernoteTag> tags = StringUtils.getEvernoteTags(this, tweet1.getNoteAccount());
    	
    	Iterator<EvernoteTag> itr = tags.iterator();
    	while(itr.hasNext()){
    		EvernoteTag tag = itr.next() ;
    		
    		String tagGuid = tag.getGuid();
    		
    		String tagName = tag.getName();
    		
    		// tags already on the note are not offered again
    		if (tagGuids != null && tagGuids.contains(tagGuid)){
    			continue;
    		}
    		applied.add(tagName);
    		selected.add(tagGuid);
    		
    		
    	}
    	
    	if (applied.size() > 0){
    		ListAddCallback callback = new ListAddCallback(this, tweet1);
			MultiChoiceDialog dlg = new MultiChoiceDialog(applied, selected, "select tag", null, callback);
			dlg.setNegativeText(this.getString(R.string.new_tag_label));
			dlg.show2(this);
    	}
    	
    	
    }
    
    
    
    /**
     * Deselecting only clears the adapter's selection and stays in multi-select mode. Exceptions
     * are printed and swallowed, as in selectAll.
     */
    void deselectAll(){
    	try{
    	ItemList customAdapter = this.getCustomAdapter();
    	if (customAdapter != null){
    		customAdapter.clear();
    	}
    	
    	BaseAdapter baseAdapter = this.getBaseAdapter();
		if (baseAdapter != null){
			baseAdapter.notifyDataSetChanged();
		}
			
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	
    }
    
    @Override
	public void onTaskResult(twitter4j.UserList twtList) {
		
	}
    
    public static void showUserListEditDialog(final twitter4j.UserList selectedList,
			final Activity activity,UserCallback context, final int accountIndex) {
    	 AlertDialog.Builder twitter =  new AlertDialog.Builder(activity);
    	 
		 twitter.setTitle(activity.getString(R.string.title_update_user_list));
		 
		 LayoutInflater inflater = activity.getLayoutInflater();

		
		 
	     View layout = inflater.inflate(R.layout.create_list, null);
	     final EditText listname =  (EditText)layout.findViewById(R.id.edit_list_name) ;
	     final EditText description = (EditText)layout.findViewById(R.id.edit_description) ;
	     final CheckBox privateChk = (CheckBox)layout.findViewById(R.id.is_public) ;
	     
	    listname.setText(selectedList.getName());
	    
	    description.setText(selectedList.getDescription());
	    
	    // The checkbox means "private", so it is checked when the list is not public.
	    privateChk.setChecked(!selectedList.isPublic());
	    
	     twitter.setView(layout);
	     
	     int btnLabel = R.string.cancel;
	     twitter.setNegativeButton(activity.getString(btnLabel),new NoOpClickListener5());

	     btnLabel = R.string.update;
	     
	     
		
	    DialogInterface.OnClickListener clickListener = new ListUpdateDialogListener(listname, description, privateChk, activity, accountIndex, selectedList, context);
		twitter.setPositiveButton(activity.getString(btnLabel), clickListener);
		
		
	     AlertDialog twitterDlg = twitter.create();
	     
	     twitterDlg.show();
		
	}
    
    /**
     * Deletes with accountIndex -1 and no callback after the list is destroyed.
     */
    public void deleteListById(final long listId){
		this.confirmDeleteList(listId, -1, null);
	}	
	
	
	public void confirmDeleteList(final long listId, final int accountIndex, final Runnable onDestroyed){
		AlertDialog.Builder tdialog = new AlertDialog.Builder(this);
    	
    	
    	
		tdialog.setTitle(R.string.listdelete);
		tdialog.setMessage(R.string.listdelete_message);
	   

		int btnLabel = R.string.dialogyes;
		tdialog.setPositiveButton(btnLabel,new ListDestroyDialogListener(this, accountIndex, listId, onDestroyed));

		btnLabel = R.string.dialogno;
		tdialog.setNegativeButton(btnLabel,new EmptyClickListener4(this));
    	

		tdialog.show();
	}	
	
	/**
	 * This returns null when mediaType is neither 1 nor 2, or when the folder did not exist and
	 * could not be created. Names carry a millisecond timestamp, for example a time of 123 gives
	 * IMGTMP_123.jpg, so two calls in the same millisecond get the same name.
	 */
	private static File createMediaTempFile(int mediaType){
		File ret = null;
		  File mediaStorageDir = new File(StringUtils.getStoragePath() + "/hamoooooon");
		  
		  if (! mediaStorageDir.exists()){
		        if (! mediaStorageDir.mkdirs()){
		            Log.d("MyCameraApp", "failed to create directory");
		          
		        }else{
		        	// Create a media file name
				    long timeStamp = new Date().getTime();
				    
				    
				    if (mediaType == 1){
				    	 ret = new File(mediaStorageDir.getPath() + File.separator +
						            "IMGTMP_"+ timeStamp + ".jpg");
				    }else if (mediaType == 2){
				    	ret = new File(mediaStorageDir.getPath() + File.separator +
					            "VIDTMP_"+ timeStamp + ".mp4");
				    }
		        	
		        }
		  }else{
			// Create a media file name
			    long timeStamp = new Date().getTime();
			    
			    
			    
			    if (mediaType == 1){
			    	 ret = new File(mediaStorageDir.getPath() + File.separator +
					            "IMGTMP_"+ timeStamp + ".jpg");
			    }else if (mediaType == 2){
			    	ret = new File(mediaStorageDir.getPath() + File.separator +
				            "VIDTMP_"+ timeStamp + ".mp4");
			    }
		  }
		  
		  return ret;
	}
	
	public void captureImage(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		
		
		File imgTmp = createMediaTempFile(1);
		
		if (imgTmp == null){
			AppHelper.showNotification(this,  "Fail to make tmp folder", 1);
		}else{
			// The target Uri is kept in a field because the camera writes to EXTRA_OUTPUT. The
			// result for request code 8887 has to find the file through this field.
			this.fileUri = Uri.fromFile(imgTmp);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri ); 
			this.startActivityForResult(intent, 8887);
		}
		
	}
	public void captureVideo(){
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		
		File vidTmp = createMediaTempFile(2);
		
		if (vidTmp == null){
			AppHelper.showNotification(this,  "Fail to make tmp folder", 1);
		}else{
			// This works the same way as captureImage, but the result comes back under request
			// code 8904.
			this.fileUri = Uri.fromFile(vidTmp);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri ); 
			this.startActivityForResult(intent, 8904);
		}
		
		
		
	}
	
	/**
	 * The text field is handed to the listener, which reads the slot name only when the button is
	 * pressed.
	 */
	private void showSlotNameDialog(List<PostAccount> accounts){
		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    
		    LayoutInflater inflater = getLayoutInflater();

		      View layout = inflater.inflate(R.layout.one_edit_view, null);
		      EditText v = (EditText)layout.findViewById(R.id.EditSearchText);
		       dialog.setTitle(R.string.input_slot_name);
		       dialog.setView(layout);
		      int btnLabel = R.string.make_button;
		      
		      dialog.setPositiveButton(btnLabel, new SavePostSlotListener(this, v,accounts));
		      AlertDialog dlg = dialog.create();
		      
		      dlg.show();
		    
	}
	
	
	/**
	 * The result comes back under request code 8889. The SendTextPlain extra is set for the
	 * package list screen.
	 */
	void launchPackageList(){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PackageListActivity" );
		intent.putExtra("SendTextPlain", true);
		this.startActivityForResult(intent, 8889);
	}
	
	/**
	 * The slot name field is prefilled with the label, and the package and class names are passed
	 * to the save listener.
	 */
	void showShareSlotNameDialog(String label, final String packageName, final String className){
    	
    	
    	
		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	       
	       LayoutInflater inflater = getLayoutInflater();

	      View layout = inflater.inflate(R.layout.one_edit_view, null);
	      EditText v = (EditText)layout.findViewById(R.id.EditSearchText);
	      v.setText(label);
	       dialog.setTitle(R.string.input_share_slot_name);
	       dialog.setView(layout);
	      int btnLabel = R.string.make_button;
	      
	      dialog.setPositiveButton(btnLabel, new SaveShareTextSlotListener(this, v, packageName, className));
	      AlertDialog dlg = dialog.create();
	      
	      

	      dlg.show();
    }
	
	
	/**
	 * With no saved share slots, the package list is opened instead of showing an empty chooser.
	 */
	public void shareWithSlot(final Tweet message){
		 
		// Slot names are read from the application-wide share slot list each time this runs.
		List<ShareTextSlot> slots = HamoooooonApplication.getInstance().getShareTextSlots();
		 if (slots.size() == 0){
			 this.launchPackageList();
		
		 }else{
			 
			 // Index i of items is the name of slot i, and the listener receives `slots` to map
			 // the tapped index back to its slot.
			 String[] items = new String[slots.size()];
			 for(int i = 0;i < slots.size();i++){
				 items[i] = slots.get(i).getSlotName();
			 }
			 new AlertDialog.Builder(this)
			
	        .setTitle("Share Slot")
	        .setItems(items,  new ShareTargetSelectListener(this, slots, message))
	        .show();
		 }
	 }
	
	/**
	 * The array keeps the order of `choices`, so a tapped index maps straight to the same entry in
	 * the list given to the listener.
	 */
	void showSpeechInputChoices(List<String> choices){
		 String[] items = new String[choices.size()];
		 for(int i = 0;i < choices.size();i++){
			 items[i] = choices.get(i);
		 }
		 new AlertDialog.Builder(this)
		
         .setTitle("Input Speech")
         .setItems(items,  new InsertTextListener(this, choices))
         .show();
	}
	

	

}
