/*
 * Shows a list of TwitterUserRef rows, each resolved to a full User when possible, with a per-user
 * background color, a text summary and an optional selection checkbox. Selection is kept as user
 * ids in selectedIds, which CheckBoxClickListener edits and getSelectedUsers maps back to Users.
 * Sorting goes through UserComparator using sortOrder and orderIds, and text filtering goes
 * through a lazily made UserFilter that shares allUsers and filterLock with this adapter.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.database.UserColor;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.Status;
import twitter4j.User;

public class UserIdAdapter extends ArrayAdapter<TwitterUserRef>
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts as the list given to the superclass; UserFilter later assigns its filtered list here,
	 * and getView reads rows from it by position.
	 */
	List<TwitterUserRef> users;
	boolean autoSort=false;
	int layoutResId = 0;
	/**
	 * Ids whose array order defines the OrderID sort; while null, every pair compares equal under
	 * that key.
	 */
	long[] orderIds = null;

	RelativeDateFormatter relativeFormatter = null;
	TwitterUserSortKey sortOrder=TwitterUserSortKey.CreatedAt;

	ArrayList<Long> selectedIds = new ArrayList<Long>();

	boolean checkMode = false;

	Handler handler = new Handler();

	public UserIdAdapter(Context context, int textViewResourceId, List<TwitterUserRef> users)
	{
		super(context, textViewResourceId, users);
		this.users = users;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		layoutResId = textViewResourceId;
		relativeFormatter = new RelativeDateFormatter(context);
	}

	public void setAutoSort(boolean val)
	{
		autoSort = val;
	}
	public void setOrderIds(long[] val)
	{
		orderIds = val;
	}
	/**
	 * Removes all rows matching each id, then notifies the list once at the end.
	 */
	public void removeUsersById(List<Long> userIds)
	{
		for (Long userId : userIds) {
			removeUserById(userId);
		}
		this.notifyDataSetChanged();
	}
	public void selectAll()
	{
		// Adds each row's id only if absent, so repeated calls create no duplicates.
		int cnt = getCount();
		for(int idx = 0;idx<cnt;idx++){
			TwitterUserRef user = getItem(idx);
			long userId = user.getUserId();
			if(!selectedIds.contains(userId)){
				selectedIds.add(userId);
			}
		}
		this.notifyDataSetChanged();
	}
	public void removeUserById(long userId)
	{
		int cnt = getCount();
		// Matches are collected first and removed afterwards so removals do not shift indices
		// during the scan; every row with that id goes.
		ArrayList<TwitterUserRef> targets = new ArrayList<TwitterUserRef>();
		for(int idx=0;idx<cnt;idx++){
			TwitterUserRef ref = getItem(idx);
			if( ref.getUserId()==userId){
				targets.add(ref);
			}
		}
		for( TwitterUserRef ref:targets){
			remove(ref);
		}
	}
	public void replaceUser(TwitterUserRef val)
	{
		try {
			// Same Id Replace.
			int cnt = getCount();
			for(int idx=0;idx<cnt;idx++){
				TwitterUserRef ref = getItem(idx);
				if( ref.getUserId()==val.getUserId()){
					// The first row with the same id is replaced in place, keeping its position;
					// if none matches, the value is appended at the end.
					remove(ref);
					insert(val,idx);
					return;
				}
			}
			add(val);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSortOrder(TwitterUserSortKey val)
	{
		sortOrder = val;
	}

	public void sortUsers()
	{
		sort(new UserComparator(this));
	}

	public void setCheckMode(boolean mode)
	{
		checkMode = mode;
	}
	public boolean isCheckMode()
	{
		return checkMode;
	}
	public void addSelectedUsers(List<User>users)
	{
		for (User user : users) {
			if(selectedIds!=null){
				selectedIds.add(user.getId());
			}
		}
	}
	public List<User>getSelectedUsers()
	{
		List<User>targets = new ArrayList<User>();
		if( selectedIds.size()==0 ){
			return targets;
		}else{
			// Works on a copy of the selected ids, striking each id off as its row is found so the
			// scan can stop early: selected {5, 9} over rows 9, 3, 5 stops after the third row.
			// Rows without a loaded User are struck off but not returned.
			List<Long>substIds = new ArrayList<Long>();
			substIds.addAll(selectedIds);
			int cnt = getCount();
			for(int idx = 0;idx<cnt;idx++){
				TwitterUserRef item = getItem(idx);
				Long userId = item.getUserId();
				if(substIds.contains(userId)){
					if(item.getUser()!=null){
						targets.add(item.getUser());
					}
					substIds.remove(userId);
				}
				if(substIds.size()==0){
					break;
				}
			}
			return targets;
		}
	}
	public void clearSelection()
	{
		// No notification is sent, so visible checkboxes keep their state until their rows are
		// bound again.
		selectedIds = new ArrayList<Long>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			convertView.setTag(new UserImageFinder(this));
			// 文字サイズ設定
			((TextView) convertView.findViewById(R.id.body)).setTextSize(HamoooooonApplication.getInstance()
					.getDataManager().getTlTextSize());
			((TextView) convertView.findViewById(R.id.status)).setTextSize(HamoooooonApplication.getInstance()
					.getDataManager().getTlTextSize());
			((TextView) convertView.findViewById(R.id.date)).setTextSize(HamoooooonApplication.getInstance()
					.getDataManager().getTlTextSize());
		}
		try {
			TwitterUserRef ref = users.get(position);
			TextView tvUser = (TextView) convertView.findViewById(R.id.body);
			TextView tvStatus = (TextView) convertView.findViewById(R.id.status);
			TextView tvDate = (TextView) convertView.findViewById(R.id.date);
			StringBuilder bodyText = new StringBuilder(500);
			ImageView tvPict = (ImageView) convertView.findViewById(R.id.pict);


			
			User userInfo = null;
			// ユーザ情報不足時処理
			if( ref.getUser()!=null ){
				userInfo = ref.getUser();
			}else if( AppHelper.getInstance2().getUserById(ref.getUserId())!=null){
				userInfo = AppHelper.getInstance2().getUserById(ref.getUserId());
			}

			// Without any User the row shows only the id, for example "ID:12345", and the picture
			// is hidden.
			if (userInfo == null) {

				bodyText.append("ID:");
				bodyText.append(ref.getUserId());
			}
			
			
			// 背景色の設定
			AppConfig dataMgr = HamoooooonApplication.getInstance().getDataManager();
			// Each row keeps the color last applied under tag_bgcolor; a user with a cached
			// UserColor gets its colorId, any other falls back to layoutCodeOne.
			Integer oldColor = (Integer) convertView.getTag(R.string.tag_bgcolor);
			UserColor color = dataMgr.cachedUsers.get(ref.getUserId());
			if( color!=null ){
				Integer newColor = new Integer(color.colorId);
				if (oldColor==null || oldColor != newColor) {
					convertView.setBackgroundColor(newColor);
				}
				convertView.setTag(R.string.tag_bgcolor, newColor);
			}else{
				if (oldColor != null && oldColor.intValue() != dataMgr.layoutCodeOne) {
					convertView.setBackgroundColor(dataMgr.layoutCodeOne & 0xffffff);
				}
				convertView.setTag(R.string.tag_bgcolor, new Integer(dataMgr.layoutCodeOne));
			}
			
			if(userInfo!=null){
				// Marker strings are appended in a fixed order: verified, protected, then the one
				// for ids flagged by isProtectedId.
				String lockedFlag = "";
				
				if (userInfo.isVerified()) {
					lockedFlag = lockedFlag + context.getString(R.string.verify_user);
				}
				if (userInfo.isProtected()) {
					lockedFlag = lockedFlag + context.getString(R.string.lockuser);
				}
				if (HamoooooonApplication.getInstance().getDataManager().isProtectedId(userInfo.getId())) {
					lockedFlag = lockedFlag + context.getString(R.string.muteuser);
				}
				String platformText = "";
				Status status = userInfo.getStatus();
				if( status!=null ){
					platformText = "("+StringUtils.getSourceName(status.getSource())+")";
				}

				// Builds two lines, for example " @someone(client)" and then "Display Name
				// 10/20/300/4(relative time)", giving friends, followers, statuses and favourites
				// counts plus the age of the last status when one exists.
				bodyText.append(" @");
				bodyText.append(userInfo.getScreenName());
				bodyText.append(lockedFlag);
				bodyText.append(platformText);
				bodyText.append("\n");
				bodyText.append(userInfo.getName() );
				bodyText.append(" ");
				bodyText.append(userInfo.getFriendsCount());
				bodyText.append("/");
				bodyText.append(userInfo.getFollowersCount());
				bodyText.append("/");
				bodyText.append(userInfo.getStatusesCount());
				bodyText.append("/");
				bodyText.append(userInfo.getFavouritesCount());
				if( userInfo.getStatus()!=null){
					Date createdAt = userInfo.getStatus().getCreatedAt();
					String relativeCreatedAt = relativeFormatter.formatDateByType(createdAt, "RELATIVE");
					bodyText.append("(");
					bodyText.append( relativeCreatedAt);
					bodyText.append(")");
				}
				
				tvPict.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(handler, StringUtils.normalizeImageUrl(userInfo.getProfileImageURL()), tvPict, true, parent,true);
				tvStatus.setVisibility(View.GONE);
				tvDate.setVisibility(View.GONE);
			}else{
				tvPict.setVisibility(View.GONE);
				tvStatus.setVisibility(View.GONE);
				tvDate.setVisibility(View.GONE);
			}

			tvUser.setText(bodyText.toString());

			// チェックボックスの設定
			CheckBox chkUserSelect = (CheckBox) convertView.findViewById(R.id.check_user);
			// Each visible box reflects whether its id is in selectedIds, and a new listener is
			// set every time because a recycled row may now show another user.
			if (isCheckMode()) {
				chkUserSelect.setVisibility(View.VISIBLE);
				final long userId = ref.getUserId();
				if (selectedIds.contains(userId)) {
					chkUserSelect.setChecked(true);
				} else {
					chkUserSelect.setChecked(false);
				}
				chkUserSelect.setOnClickListener(new CheckBoxClickListener(this, userId));
			} else {
				chkUserSelect.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public String buildText()
	{
		// Joins formatUserLine for each row whose User can be resolved; rows known only by id are
		// left out.
		int cnt = getCount();
		StringBuilder buff = new StringBuilder(1000);
		for (int idx = 0; idx < cnt; idx++) {
			TwitterUserRef ref = getItem(idx);
			User userInfo = null;
			// ユーザ情報不足時処理
			if( ref.getUser()!=null ){
				userInfo = ref.getUser();
			}else if( AppHelper.getInstance2().getUserById(ref.getUserId())!=null){
				userInfo = AppHelper.getInstance2().getUserById(ref.getUserId());
			}
			if (userInfo != null) {
				buff.append(StringUtils.formatUserLine(userInfo));
			}
		}
		return buff.toString();
	}

	/**
	 * Created on the first getFilter call and reused afterwards; allUsers holds the unfiltered
	 * copy UserFilter takes the first time it filters, guarded by filterLock.
	 */
	UserFilter userFilter;
	ArrayList<TwitterUserRef> allUsers;
	final Object filterLock = new Object();

	@Override
	public Filter getFilter()
	{
		if (userFilter == null) {
			userFilter = new UserFilter(this);
		}
		return userFilter;
	}
}
