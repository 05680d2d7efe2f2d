/*
 * Array adapter that renders SNS accounts as rows with an icon, status text, a name line with
 * follow tag and client name, stats, and an optional checkbox and command button. Rows are read
 * from items, allItems holds the unfiltered snapshot the filter works from, and checkedIds holds
 * the selection that row checkbox listeners edit directly. sortBy picks one of the comparator
 * classes by UserSortKey, and getFilter lazily builds one SnsUserListFilter that swaps items for
 * its result list. Follow tags depend on id lists loaded in the constructor only for local feeds.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.database.UserColor;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

public class SnsUserListAdapter extends ArrayAdapter<SocialAccount> {

	TwitterPostBaseActivity activity;

	private LayoutInflater inflater;
	
	/**
	 * Starts as the same list the ArrayAdapter holds; getView reads rows from here rather than
	 * getItem, so it must stay in step with the adapter's contents, which publishResults does by
	 * repointing it and re-adding the same elements.
	 */
	List<SocialAccount> items;
	
	SnsUserListFilter filter;
	
	/**
	 * Unfiltered snapshot copied from items on the first filter pass; null until then, and rows
	 * added later through add do not reach it.
	 */
	ArrayList<SocialAccount> allItems;
	
	/**
	 * Ids of checked accounts, compared by value; addCheckedIds does not skip ids already present,
	 * so duplicates can occur.
	 */
	ArrayList<Long> checkedIds = new ArrayList<Long>();
	
	/**
	 * Optional map from account id to a number shown before the name; for id 42 mapped to 3 with
	 * itemLabel tweet, the name line starts with "3tweet ". Null shows no number.
	 */
	Map<Long,Integer> positionNumbers = null;
	
	boolean checkMode = false;
	
	String itemLabel = "tweet";
	
	/**
	 * Filled only for local feeds by the constructor; otherwise both stay null and getView's
	 * follow tag lookups fall into their catch.
	 */
	ArrayList<Long> followingIds;
	ArrayList<Long> followedByIds;
	
	/**
	 * When set, each row shows a command button whose label and action come from this helper; null
	 * hides the button.
	 */
	UserBlockMuteHelper commandHandler = null;
		
	/**
	 * Bound to the looper of the thread that builds the adapter and passed to ImageLoader for each
	 * row's icon.
	 */
	Handler handler = new Handler();
	
	/**
	 * Guards creating and copying allItems in the filter.
	 */
	final Object filterLock = new Object();
	
	/**
	 * Searches items for the first account with the given id, removes it from the adapter and
	 * refreshes; returns the removed account, or null with nothing changed when no id matches.
	 */
	public SocialAccount removeItemById(long userId) {
		SocialAccount target = null;
		for(SocialAccount item : items) {
			if(item.getId() == userId) {
				target = item;
				break;
			}
		}
		if (target != null) {
			this.remove(target);
			this.notifyDataSetChanged();
			return target;
		} else {
			return null;
		}
	}

	public SnsUserListAdapter(TwitterPostBaseActivity activity,
			int textViewResourceId, List<SocialAccount> objects) {
		// objects becomes both the ArrayAdapter backing list and items, so the two start as one
		// list.
		super(activity, textViewResourceId, objects);
		this.activity = activity;
		this.items = objects;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//現在のユーザ情報を取得してflagに応じてフォロワーチェックなどを行う
		if (FeedTypes.isLocalFeed(AppHelper.getCurrentNumber(activity))) {
			
			// Loaded only for local feeds; the second argument false is passed to both loaders as
			// given.
			followingIds = AppHelper.getInstance2().getFollowerIds(activity, false);
			followedByIds = AppHelper.getInstance2().getFriendIds(activity, false);

		}
	}
	
	public void setCheckMode(boolean b) {

		checkMode = b;
	}
	
	public boolean isCheckMode() {

		return checkMode;
	}
	
	public ArrayList<Long> getCheckedIds() {
		
		return checkedIds;
	}
	
	/**
	 * Scans rows in order and collects those whose id is checked, working on a copy so checkedIds
	 * is untouched; stops once every id is matched. Empty selection returns an empty list, and ids
	 * not among the current rows are skipped.
	 */
	public List<SocialAccount> getCheckedItems() {
		
		List<SocialAccount> ret = new ArrayList<SocialAccount>();
		
		if (checkedIds.size() != 0) {
			List<Long> targetIds = new ArrayList<Long>();
			targetIds.addAll(checkedIds);
			
			//リスト中のメッセージ全件をチェックしてみる
			int size = this.getCount();
			for (int i = 0; i < size; i++) {
				SocialAccount target = this.getItem(i);
				Long statusId = target.getId();
				if (targetIds.contains(statusId)) {
					//対象リスト中にあればレスポンスに追加してテンポラリリストから該当項目を削除する
					ret.add(target);
					// statusId is a Long, so remove(Object) drops it by value rather than treating
					// it as an index.
					targetIds.remove(statusId);
				}
				
				if (targetIds.size() == 0) {
					//該当ウィンドウ中のitemに存在しない対象は取得できないものとみなす
					break;
				}
			}
		}
		return ret;
	}
	
	//List中のIDをcheckedIdsに登録する
	public void addCheckedIds(List<SocialAccount> target) {
		
		for (SocialAccount status : target) {
			if(checkedIds != null) {
				checkedIds.add(status.getId());
			}
		}
	}
	
	public void clearCheckedIds() {
		
		// Replaces the list instead of clearing it, so a list obtained earlier from getCheckedIds
		// keeps its old ids.
		checkedIds = new ArrayList<Long>();
	}
	
	//格納済みのメッセージかどうかをチェックして新規メッセージのみを設置する
	public int addNewItems(List<SocialAccount> target) {
		int ret = 0;

		this.setNotifyOnChange(false);

		for (SocialAccount item : target) {
			if (this.getPosition(item) < 0) {
				ret++;
				this.add(item);
			}
		}
		
		this.setNotifyOnChange(true);
		if(ret > 0) {
			this.notifyDataSetChanged();
		}
		
		return ret;
	}
	
	public void setCommandHandler(UserBlockMuteHelper mediator) {
		
		this.commandHandler = mediator;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		if (convertView != null) {
			view = convertView;
		} else {
			// New rows get the image finder tag and the configured text size; recycled rows keep
			// both from their first inflation.
			view = inflater.inflate(R.layout.sns_user_item, null);
			
			view.setTag(new UserItemImageFinder(this));
			((TextView) view.findViewById(R.id.status)).setTextSize(
					HamoooooonApplication.getInstance().getDataManager().getTlTextSize());
			((TextView) view.findViewById(R.id.name)).setTextSize(
					HamoooooonApplication.getInstance().getDataManager().getTlTextSize());
			((TextView) view.findViewById(R.id.name2)).setTextSize(
					HamoooooonApplication.getInstance().getDataManager().getTlTextSize());
		}
		
		try {
		
			// Read from items, not getItem, so this relies on items matching the adapter's rows.
			SocialAccount user = items.get(position);
			
			Button cmdBtn = (Button) view.findViewById(R.id.command_button);
			if (this.commandHandler != null) {
			
				cmdBtn.setVisibility(View.VISIBLE);
				cmdBtn.setText(this.commandHandler.getActionLabel(user));
				// Rebuilt on every bind so a recycled row acts on its current account.
				cmdBtn.setOnClickListener(new CommandButtonClickListener(this, user));
				
			} else {
			
				cmdBtn.setVisibility(View.GONE);
			}

			TextView txtStatus = (TextView) view.findViewById(R.id.status);
			PostItem status = user.getStatus();
			if (status != null) {
				txtStatus.setVisibility(View.VISIBLE);
				txtStatus.setText(status.getRawText());
			} else {
				txtStatus.setVisibility(View.GONE);

			}

			// アイコン画像の表示
			ImageView imgPict = (ImageView) view.findViewById(R.id.pict);
			ImageLoader.loadImage(handler, user.getAvatarUrl(), imgPict,
					true, parent, true);

			imgPict.setOnClickListener(new UserPictureClickListener(this, user));

			// 背景色の設定をする
			AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();
			// The last color applied is stored in the row tag so a recycled row is repainted only
			// when its color changes.
			Integer currTrColor = (Integer) view
					.getTag(R.string.tag_bgcolor);
			
			UserColor colorItem = dataManager.cachedUsers.get(user.getId());
			if (colorItem != null) {
				// キャッシュに色指定が存在した場合は強制的に上書きを行う
				Integer colorCode2 = new Integer(colorItem.colorId);
				if ((currTrColor == null) || 
						(currTrColor != null && currTrColor != colorCode2)) {
					view.setBackgroundColor(colorCode2);
				}
				view.setTag(R.string.tag_bgcolor, 
						colorCode2);
			} else {
				// キャッシュになかった場合はデフォルトの背景色を設定する
				//デフォルトカラーに変更する場合はLayoutCodeOneの透過を消した値に変換する
				int bgColor = dataManager.layoutCodeOne & 0xffffff;
				// 指定された背景色が前と異なっていた場合のみ上書きする
				if (currTrColor != null && currTrColor != dataManager.layoutCodeOne) {
					view.setBackgroundColor(bgColor);
				}
				
				view.setTag(R.string.tag_bgcolor,
						new Integer(dataManager.layoutCodeOne));
			}

			// Builds e.g. "alice Alice" plus the lock mark, follow tag and "(client)" when those
			// apply.
			StringBuilder sb = new StringBuilder(100);
			if (positionNumbers != null && 
					positionNumbers.get(user.getId()) != null) {
				sb.append(positionNumbers.get(user.getId()));
				sb.append(itemLabel + " ");
			}
			sb.append(user.getUsername());
			sb.append(" ");
			sb.append(user.getDisplayName());
			//保護中ユーザの場合は見分けができるようにする
			if (user.isProtected()) {
				sb.append(getContext().getString(R.string.lockuser));
			}
			
			String followTag = "";
			// indexOf boxes the id and matches by value; in both lists gives the mutual tag,
			// otherwise the one-sided tag. A null list throws and the empty catch leaves no tag.
			try {
				//最初のフォロワーアダプタの表示時にIdsが取得されていない場合の考慮
				if (followingIds.indexOf(user.getId()) >= 0 && 
						followedByIds.indexOf(user.getId()) >= 0) {
					followTag = getContext().getString(R.string.sougo_follower_tag);
				} else if (followingIds.indexOf(user.getId()) >= 0) {
					followTag = getContext().getString(R.string.follow_only_tag);
				} else if (followedByIds.indexOf(user.getId()) >= 0) {
					followTag = getContext().getString(R.string.friend_only_tag);
				}
			} catch (Exception ex) {
			}
			//フォロー状況をタグ付きで設置
			sb.append(followTag);
			
			//クライアント情報を設置
			PostItem source =  user.getStatus();
			if (source != null) {
				sb.append("(");
				sb.append(StringUtils.formatSourceName(source.getSourceName()));
				sb.append(")");
			}
			
			((TextView) view.findViewById(R.id.name)).setText(sb
					.toString());

			// フォロワーに関する総合情報
			((TextView) view.findViewById(R.id.name2)).setText(
					user.getStatsText());
			
			// The box state is set from checkedIds on every bind because recycled rows keep the
			// previous row's state.
			CheckBox cB = (CheckBox) view.findViewById(R.id.check_user);
			if (this.isCheckMode()) {
				//チェックモードの場合は該当IDがチェック済みかを判定して初期値に利用する
				cB.setVisibility(View.VISIBLE);
				long accountId = user.getId();
				
				if (checkedIds.contains(accountId)) {
					cB.setChecked(true);
				} else {
					cB.setChecked(false);
				}
				//チェックボタンのイベントを設置
				cB.setOnClickListener(new UserCheckBoxClickListener(this, accountId));
			} else {
				cB.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			// A failure while binding still returns the view, possibly still showing parts of a
			// recycled row.
			ex.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Joins toSerialized of each row in adapter order with no separator; an empty adapter yields
	 * an empty string.
	 */
	public String getAllText() {
		
		int size = this.getCount();
		StringBuilder sb = new StringBuilder(1000);
		for (int i = 0; i < size; i++) {
			
			SocialAccount item = this.getItem(i);
			sb.append(item.toSerialized());
		}
		
		return sb.toString();
	}
	
	/**
	 * Maps each key to its comparator and sorts through ArrayAdapter.sort, which reorders the
	 * adapter's backing list; that list is the same as items until a filter result replaces items.
	 */
	public void sortBy(final UserSortKey key) {
		
		Comparator comp = null;
		
		switch (key) {
		case Protected: comp = new ProtectedComparator(); break;
		case Relation: comp = new RelationComparator(); break;
		case CreatedAt: comp = new CreatedAtComparator(); break;
		case StatusCount: comp = new StatusCountComparator(); break;
		case Favorites: comp = new FavoritesComparator(); break;
		case Followers: comp = new FollowersComparator(); break;
		case Friends: comp = new FriendsComparator(); break;
		case Listed: comp = new ListedComparator(); break;
		case UserId: comp = new UserIdComparator(); break;
		}
		
		if (comp != null) {
			this.sort(comp);
			this.notifyDataSetChanged();	
		}
	}

	@Override
	public Filter getFilter() {
		// Built once and reused, so every filtering pass shares this filter and the allItems
		// snapshot.
		if (filter == null) {
			filter = new SnsUserListFilter(this);
		}

		return filter;
	}

}
