/*
 * Runs on its own thread after a keyword is confirmed. It builds a Feedly category from the
 * keyword and adds the parent's feed to it. It then records the category in the account's stored
 * category list if the list does not already hold it.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;

class AddFeedlyCategoryTask implements Runnable {
	final String keyword;

    @Override
	public void run() {
		try{
			FeedlyAccount account=parent.activity.resolveFeedlyAccount();
			// With no resolved account the task ends here without any notice.
			if(account==null)
				return;
			FeedlyCategory category=new FeedlyCategory();
			category.id=account.getCategoryId(keyword);
			category.label=keyword;
			parent.activity.addFeedToCategory(parent.feed, category);
			FeedlyPrefs feedlyPrefs=new FeedlyPrefs(parent.activity.getActivity(), account);
			List<FeedlyCategory> categories=feedlyPrefs.getCategories();
			// contains relies on FeedlyCategory equality, so the stored list is rewritten and
			// onHookDefault is called only for a category not already in it.
			if(!categories.contains(category)){
				categories.add(category);
				feedlyPrefs.setCategories(categories);
				parent.activity.onHookDefault();
			}
		}catch (Exception e){
			e.printStackTrace();
			AppHelper.showNotification(parent.activity.getActivity(), "Fail", Toast.LENGTH_SHORT);
		}
	}

    final SearchTextConfirmListener parent;

    AddFeedlyCategoryTask(SearchTextConfirmListener parent, String keyword) {
        this.parent = parent;
        this.keyword = keyword;
    }
}
