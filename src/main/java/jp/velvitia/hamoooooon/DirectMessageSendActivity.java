/*
 * Composes a direct message. Recipients come from a "User" extra or from a "NameList" extra. The
 * "User" extra may be a User or a PostItem, and either gives one name and an avatar.
 * updateRecipients writes the names into the address field and shows the avatar only when a URL is
 * known. On send, the address field is parsed again with LinkSpan.mentionSet, so edits made there
 * count, and the names go to postTextWithFlags. The keyboard is opened 200 ms after creation by a
 * runnable posted to a Handler.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

public class DirectMessageSendActivity extends TwitterPostBaseActivity implements View.OnClickListener {

    TextView nameView;
    ImageView pictureView;
    EditText addressText;

    String screenName = null;
    String profileImageUrl = null;
    ArrayList<String> recipients = new ArrayList<String>();
    TextView lengthView = null;

    @Override
    public ListView getTimelineView(){
        return null;
    }
    @Override
    public EditText getStatusEditText(){
        return (EditText)findViewById(R.id.status);
    }

    @Override
    public View getContentView(){
        return findViewById(R.id.rootLayout);
    }

    //dummy
    @Override
    public PostItem getContextTweet(AdapterView.AdapterContextMenuInfo mi) {
        // There is no list to pick a post from here, so null is returned.
        return null;
    }
    //宛先反映
    void updateRecipients(){

        // One recipient is written as "@a" with no trailing space. Several become "@a @b " with a
        // trailing space, and an empty list writes "".
        if(recipients.size()==1){
            addressText.setText("@"+recipients.get(0));
        }
        else{
            String names = "";
            Iterator<String> it = recipients.iterator();
            while(it.hasNext()){
                String name = it.next();
                names += "@"+name+" ";
            }
            addressText.setText(names);
        }

        // profileImageUrl is set only when a single User or PostItem was passed, so a name list
        // always hides the picture.
        if(profileImageUrl!=null){
             pictureView.setVisibility(View.VISIBLE);
            pictureView.setOnClickListener(this);
            //アイコンを取得
            ImageLoader.displayImage(
                this,
                profileImageUrl,
                pictureView
            );
        }
        else{
           pictureView.setVisibility(View.GONE);
        }
    }

    //カウンタビューを返す
    @Override
    public TextView getCounterView(){
        return lengthView;
    }

    /**
     * 作成
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_mail_send);

        setTitle(R.string.label_send_dm);

        //引数取得
        Intent intent = getIntent();

        //ビュー取得
        lengthView = (TextView)findViewById(R.id.edit_length);

        //ユーザー名指定あり？
        Serializable sUser = intent.getSerializableExtra("User");
        // An extra that is neither a User nor a PostItem leaves recipients empty, and the address
        // field blank.
        if(sUser!=null){
            //宛先指定あり
            if(sUser instanceof User) {
                User user = (User)sUser;
                //ユーザー
                screenName = user.getScreenName();
                profileImageUrl = StringUtils.toAvatarUrl(user.getProfileImageURL());
                recipients = new ArrayList<String>();
                recipients.add(screenName);
            }else if(sUser instanceof PostItem){ //呟き
                PostItem item = (PostItem)sUser;
                //ユーザー
                screenName = item.getScreenName2();
                profileImageUrl = item.getResizedAvatarUrl();
                recipients = new ArrayList<String>();
                recipients.add(screenName);
            }
        }
        else{
            //宛先一覧指定あり
            ArrayList<String> names = intent.getStringArrayListExtra("NameList");
            // Without "NameList" the list stays the empty one created with the field.
            if(names!=null){
                recipients = names;
            }
        }
        //画面ビューを準備
        addressText = (EditText)findViewById(R.id.address_text);
        nameView = (TextView)findViewById(R.id.name);
        nameView.setOnClickListener(this);

        {
            Button  b = (Button)findViewById(R.id.close);
            b.setOnClickListener(this);
        }
        pictureView = (ImageView)findViewById(R.id.pict);

        {
            Button  b = (Button)findViewById(R.id.input);
            b.setOnClickListener(this);
        }
        //フォーカス
        EditText editStatus = (EditText) findViewById(R.id.status);
        Handler handler = new Handler();
        // Message.obtain with a Runnable makes the handler run that runnable itself, on this
        // thread, 200 ms later.
        handler.sendMessageDelayed(
          Message.obtain(handler,
                         new DirectMessageSendShowKeyboardRunnable(this, editStatus)),
                        200
        );
        //利用者設定
        updateRecipients();

    }

    /**
     * クリックイベント処理
     */
    @Override
    public void onClick(View v) {

        switch(v.getId()){
        //投稿しないボタン
        case R.id.close:{
            finish();
            break;
        }
        case R.id.input:{
            EditText editStatus = (EditText) findViewById(R.id.status);

            //Addressの内容からリストを作りがて戻す
            Set<String> names = LinkSpan.mentionSet(addressText.getText().toString());
            ArrayList<String> nameList = new ArrayList<String>();
            nameList.addAll(names);

            postTextWithFlags(nameList,true,true);
            break;
        }
        }
    }
}
