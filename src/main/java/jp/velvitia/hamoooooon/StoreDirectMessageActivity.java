/*
 * Shows one stored direct message record, loaded by the "STORE_DM_ID" extra, with mentions in its
 * body turned into tappable ProfileLinkSpan links. The activity result is RESULT_OK from the
 * start; pressing input starts a reply through replyToUser and adds "IsSend" = true to the same
 * result Intent. Tapping the picture opens ProfileActivity for the record's screen name, the star
 * toggles through FavoriteClickListener, and delete asks for confirmation before DeleteDmRunnable
 * runs on a new thread.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreDirectMessageActivity extends jp.velvitia.hamoooooon.TwitterPostBaseActivity implements View.OnClickListener {

	/**
	 * The loaded record, also wrapped into a PostItem for context-menu actions.
	 */
	UserRecord directMessage;
	
	Intent resultIntent = new Intent();
	
    @Override
    public View getContentView() {
        return findViewById(R.id.rootLayout);
    }
    
    @Override
	public ListView getTimelineListView() {
		return null;
	}
	
    @Override
    public EditText getStatusEditText() {
        return (EditText) findViewById(R.id.status);
    }
    
	@Override
	public PostItem getContextPostItem(AdapterView.AdapterContextMenuInfo info) {
		return new PostItem(directMessage);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.store_direct_mail);
         // -1 is looked up when the extra is missing; a null record or any exception finishes the
         // activity before any view is filled, and the finally block closes the helper on every
         // path.
         final long recordId = getIntent().getLongExtra("STORE_DM_ID", -1L);
         
 		DirectMessageDbHelper databaseAdapter = null;
 		UserRecord userRecord;
         try {
         	databaseAdapter = DirectMessageDbHelper.open(this);
        	userRecord = databaseAdapter.findById(recordId);
     		if(userRecord == null) {
    			finish();
     			return;
     		}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		} finally {
			if(databaseAdapter != null) {
				databaseAdapter.close();
			}
		}
 		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	directMessage = userRecord;
    	if (resultIntent == null) {
			resultIntent = new Intent();
		}
     	// Set before any button is pressed, so leaving the screen without replying still returns
     	// RESULT_OK, just without the IsSend extra.
     	setResult(RESULT_OK, resultIntent);
     	TextView textView;

     	textView = (TextView) findViewById(R.id.name);
     	textView.setText(userRecord.getScreenName() + " -> " + userRecord.getProfileImageUrl());
     	textView.setOnClickListener(this);
     	
     	textView = (TextView) findViewById(R.id.body);
     	
     	String status = userRecord.getLocation();
     	SpannableString spannableString = new SpannableString(userRecord.getLocation());
     	// Each @ followed by letters, digits or underscores becomes one span; in "hi @abc_1!" the
     	// match runs from index 3 to 9, covering "@abc_1" and leaving the "!" plain.
     	Pattern pattern = Pattern.compile("(@[a-zA-Z0-9_]+)");

     	Matcher matcher = pattern.matcher(status);
     	while (matcher.find()) {
     		spannableString.setSpan(new ProfileLinkSpan(this, matcher.group(1), getApplicationContext()), matcher.start(1), matcher.end(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
     	}
     	
     	textView.setText(spannableString);
     	// LinkMovementMethod is what lets the spans respond to taps.
     	textView.setMovementMethod(LinkMovementMethod.getInstance());
     	registerForContextMenu(textView);
     	
     	Button button = (Button) findViewById(R.id.close);
     	button.setOnClickListener(this);
     	button = (Button) findViewById(R.id.delete_status);
     	button.setOnClickListener(this);
     	
    	ImageView imageView = (ImageView) findViewById(R.id.pict);
        imageView.setOnClickListener(this);
        // Both pictures load from the same getDisplayName value.
        ImageLoader.displayImage(this, userRecord.getDisplayName(), imageView);
        
    	imageView = (ImageView) findViewById(R.id.send_pict);
        imageView.setOnClickListener(this);
        ImageLoader.displayImage(this, userRecord.getDisplayName(), imageView);
        textView = (TextView) findViewById(R.id.send_name);
        textView.setOnClickListener(this);
        textView.setText(String.format(getString(R.string.send_name), userRecord.getScreenName()));
        
    	button = (Button) findViewById(R.id.input);
    	button.setOnClickListener(this);

    	textView = (TextView) findViewById(R.id.time);
    	textView.setText(AppHelper.formatFullDate(new Date(userRecord.getUpdatedTime())));
    	
    	imageView = (ImageView) findViewById(R.id.star);
    	// お気に入りに登録/削除
    	if((userRecord.getCreatedTime() & 1L) > 0L) {
    		ImageLoader.showResourceImage(imageView, R.drawable.btn_star_big_on);
    	} else {
    		ImageLoader.showResourceImage(imageView, R.drawable.btn_star_big_off);
    	}
    	imageView.setOnClickListener(new FavoriteClickListener(this, imageView));
     }

	public void confirmDelete() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this); 
		ab.setTitle(R.string.delete_dm_title);
		ab.setMessage(R.string.delete_dm_message);
		// Deletion starts only through ActionClickListener on yes; DeleteNoListener handles no.
		ab.setPositiveButton("Yes", new ActionClickListener(this)); 
		ab.setNegativeButton(R.string.dialogno, new DeleteNoListener(this));
		ab.show();
	}
	
	void deleteMessage() {
		// Runs DeleteDmRunnable on its own thread, off the UI thread.
		new Thread(new DeleteDmRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
        switch(id) {
        case R.id.close : 
        	finish();
        	break;
        case R.id.input : 
        	EditText editText = (EditText) findViewById(R.id.status);
        	// The reply goes to the record's screen name; the result Intent is then set again so
        	// the caller sees IsSend.
        	replyToUser(directMessage.getScreenName(), true);
        	resultIntent.putExtra("IsSend", true);
        	setResult(RESULT_OK, resultIntent);
        	break;
        case R.id.pict : 
	        Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", directMessage.getScreenName());
			startActivity(intent);
			break;
        case R.id.delete_status : 
        	confirmDelete();
        	break;
		}
	}
}
