/*
 * Dialog OK handler that turns the add-word dialog's inputs into a JSON rule and hands it to
 * StringUtils.addNgWord. The word text, the regex and retweet flags, and an optional screen name
 * are copied into an NgWordJson. That object is serialized with Gson, given a marker prefix, and
 * stored under the activity's wordType. An AddNgWordCallback built on this listener then reloads
 * the list when storage completes.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.NgWordJson;
import jp.velvitia.hamoooooon.support.StringUtils;

class AddNgWordClickListener implements DialogInterface.OnClickListener{
        final NgWordListActivity activity;
        final EditText wordInput;
        final CheckBox regexCheckBox;
        final CheckBox retweetCheckBox;
        final TextView userInput;
        
        AddNgWordClickListener(NgWordListActivity activity, EditText wordInput, CheckBox regexCheckBox, CheckBox retweetCheckBox, TextView userInput){
        	this.activity=activity;
        	this.wordInput=wordInput;
        	this.regexCheckBox=regexCheckBox;
        	this.retweetCheckBox=retweetCheckBox;
        	this.userInput=userInput;
        }
        
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String word = wordInput.getText().toString();
			// An empty word does nothing, so no entry is stored and no callback runs.
			if(word.length()!=0){
				
				NgWordJson json = new NgWordJson();
				json.setRegex(regexCheckBox.isChecked());
				json.setRetweet(retweetCheckBox.isChecked());
				json.setWord(word);
				String screenName=userInput.getText().toString();
				// A blank screen name leaves the user list unset, while a typed one becomes a
				// one-element list.
				if(screenName!=null && screenName.length()>0){
					List<String>userScreenNameList=new ArrayList<String>();
					userScreenNameList.add(screenName);
					json.setUserScreenNameList(userScreenNameList);
				}
				Gson gson=new Gson();
				String word2=gson.toJson(json);
				// JSON entries are stored with a marker prefix
				word2="__JSON__:"+word2;
				
				// The callback receives this listener so it can reach the activity through the
				// owner field when the store finishes.
				StringUtils.addNgWord(activity, word2, activity.wordType, 0,
					new AddNgWordCallback(this));
        		}
			}
	
}
