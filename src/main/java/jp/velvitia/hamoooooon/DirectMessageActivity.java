/*
 * Shows one direct message passed as a serializable "DM" extra. The screen shows sender and
 * recipient names, the body with each @name as a clickable span, an avatar and the time. It fills
 * in TwitterPostBaseActivity's hooks. There is no timeline, and any context-menu lookup yields
 * this single message. The buttons close the screen, open the sender's profile, delete the message
 * on a background thread or start a reply. The result is always RESULT_OK, and "IsSend" is added
 * once reply is pressed.
 */
package jp.velvitia.hamoooooon;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.DirectMessage;

//ダイレクトメッセージ受信時の処理を行う
public class DirectMessageActivity extends TwitterPostBaseActivity implements View.OnClickListener{
    DirectMessage directMessage;
    Intent resultIntent = new Intent();

    @Override
    public View getContentView(){
        return findViewById(R.id.rootLayout);
    }
    @Override
    public ListView getTimelineView(){
        // There is no list on this screen, so null is returned.
        return null;
    }
    @Override
    public EditText getStatusEditText(){
        return (EditText)findViewById(R.id.status);
    }
    @Override
    public PostItem getContextTweet(AdapterView.AdapterContextMenuInfo mi){
        // The menu info is ignored, because the only item on screen is this message.
        return new PostItem(directMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_mail);

        Intent intent = getIntent();
        // The extra must be present. If it is null, the getSender call below throws and onCreate
        // fails.
        DirectMessage dMessage = (DirectMessage)intent.getSerializableExtra("DM");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        directMessage = dMessage;

        //結果設定
        if(resultIntent==null){
            resultIntent = new Intent();
        }
        // Set up front so that leaving by any route still returns RESULT_OK with this intent.
        setResult(RESULT_OK, resultIntent);

        //送信元/先表示
        TextView text = (TextView)findViewById(R.id.name);
        text.setText(dMessage.getSender().getScreenName() + " -> " + dMessage.getRecipient().getScreenName());
        text.setOnClickListener(this);

        //メッセージ本文表示
        text = (TextView)findViewById(R.id.body);
        final String BodyText = dMessage.getText();

        SpannableString stext =
                new SpannableString(dMessage.getText());

        // Group 1 keeps the @. In "hi @ab_1!" the span covers "@ab_1", from offset 3 to 8, and
        // stops before the "!".
        Pattern  pHashTag = Pattern.compile("(@[a-zA-Z0-9_]+)");
        Matcher matcher = pHashTag.matcher(BodyText);
        while (matcher.find()) {
            stext.setSpan(
                    new DirectMessageProfileLinkSpan(this,
                            matcher.group(1),
                            getApplicationContext()),
                    matcher.start(1),
                    matcher.end(1),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        text.setText(stext);
        // Without LinkMovementMethod the spans set above would not receive clicks.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        registerForContextMenu(text);

        //投稿しないボタン
        Button  b = (Button)findViewById(R.id.close);
        b.setOnClickListener(this);
        //削除
        b = (Button)findViewById(R.id.delete_status);
        b.setOnClickListener(this);

        //送信元アイコン表示
        ImageView imageview = (ImageView)findViewById(R.id.pict);
        imageview.setOnClickListener(this);
        ImageLoader.displayImage(this, StringUtils.toAvatarUrl(dMessage.getSender().getProfileImageURL()), imageview);

       //送信先プロフィール表示
        imageview = (ImageView)findViewById(R.id.send_pict);
        imageview.setOnClickListener(this);
        ImageLoader.displayImage(this, StringUtils.toAvatarUrl(dMessage.getSender().getProfileImageURL()), imageview);

        text = (TextView)findViewById(R.id.send_name);
        text.setOnClickListener(this);

        // The send_name string is filled with the sender's screen name, the person a reply goes
        // to.
        text.setText(String.format(getString(R.string.send_name), dMessage.getSender().getScreenName()));

        //送信
        b = (Button)findViewById(R.id.input);
        b.setOnClickListener(this);

       //送信日時
        text = (TextView)findViewById(R.id.time);
        text.setText(AppHelper.formatFullDate(dMessage.getCreatedAt()));
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){

        case R.id.close:

            finish();
            break;

        case R.id.pict:
        {
            Intent intent = new Intent();
            intent.setClassName(
                    "jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.ProfileActivity"
            );
            // Sends the screen name under the "UserId" key.
            intent.putExtra("UserId", directMessage.getSender().getScreenName());
            startActivity(intent);
            break;
        }
        case R.id.delete_status:

            // The deletion runs off the UI thread through DeleteDirectMessageRunnable, which is
            // given this activity.
            Thread thread = new Thread(new DeleteDirectMessageRunnable(this));
            thread.start();
            break;

        case R.id.input:
            EditText editStatus = (EditText) findViewById(R.id.status);

            //User screen name exclude @ to save
            replyToUser(directMessage.getSender().getScreenName(), true);


            // Added to the same result intent so the caller can tell that a reply was started.
            // setResult is repeated to store it.
            resultIntent.putExtra("IsSend", true);
            setResult(RESULT_OK, resultIntent);

            break;

        }
    }
}
