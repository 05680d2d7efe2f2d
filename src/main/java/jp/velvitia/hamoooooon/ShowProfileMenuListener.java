/*
 * Opens ProfileActivity by explicit class name when menu item 1000 is chosen. The screen name is
 * read from the item's intent and passed on.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.MenuItem;

/**
 * メニューが押されたときに呼び出されるリスナ。対応したユーザーの画面を開く。
 */
class ShowProfileMenuListener implements MenuItem.OnMenuItemClickListener {
	   final SourceItemListActivity activity;
	   
	   ShowProfileMenuListener(SourceItemListActivity a){
		   activity = a;
	   }
	   public boolean onMenuItemClick(MenuItem item) {
		   try{
			   // Other item ids fall through, yet the method still returns true.
			   switch(item.getItemId()){
			   case 1000:
				   String screenName = item.getIntent().getStringExtra("ScreenName");
				   Intent intent = new Intent();
				   intent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.ProfileActivity");
				   // The screen name is sent under the key "UserId".
				   intent.putExtra("UserId", screenName);
				   activity.startActivity(intent);
				   break;
			   }
		   }catch(Exception x){
			   x.printStackTrace();
		   }
		   // Returning true always consumes the click, even after an exception.
		   return true;
	   }
}
