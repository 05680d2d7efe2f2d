/*
 * Orders TwitterUserRef items for UserIdAdapter.sortUsers by the adapter's current sortOrder key.
 * Each side's User comes from the ref itself or, failing that, from AppHelper's lookup by id, and
 * a side with no User counts as zero. Most keys sort descending, larger first, by comparing right
 * to left, while Relation sorts ascending and OrderID follows the position of ids in the adapter's
 * orderIds array.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

public class UserComparator implements Comparator {

	final UserIdAdapter adapter;

	public UserComparator(UserIdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object object1, Object object2) {
		int ret = 0;
		TwitterUserRef left = (TwitterUserRef) object1;
		TwitterUserRef right = (TwitterUserRef) object2;
		User leftUser = null;
		User rightUser = null;




		// The User held by the ref wins; otherwise the lookup is used, called once to test and
		// again to assign.
		if( left.getUser()!=null){
			leftUser = left.getUser();
		}else if( AppHelper.getInstance2().getUserById(left.getUserId())!=null){
			leftUser = AppHelper.getInstance2().getUserById(left.getUserId());
		}
		

		if( right.getUser()!=null ){
			rightUser = right.getUser();
		}else if( AppHelper.getInstance2().getUserById(right.getUserId())!=null){
			rightUser = AppHelper.getInstance2().getUserById(right.getUserId());
		}


		// Any key without a case falls to default and returns 0, so such items compare as equal.
		switch (adapter.sortOrder) {
		case CreatedAt:

			Long leftInst = new Long(0);
			Long rightInst = new Long(0);

			if (leftUser != null && leftUser.getStatus()!=null) {
				leftInst = new Long(leftUser.getStatus().getCreatedAt().getTime());
			}
			if (rightUser != null && rightUser.getStatus()!=null) {
				rightInst = new Long(rightUser.getStatus().getCreatedAt().getTime());
			}
			// Comparing right to left puts the newest last status first: left at 1000 ms and right
			// at 2000 ms gives 1, so left sorts after right. A user without a last status counts
			// as time 0 and goes last.
			ret = rightInst.compareTo(leftInst);
			break;
		case Favorites:

			Integer leftCnt = new Integer(0);
			Integer rightCnt = new Integer(0);

			if (leftUser != null) {
				leftCnt = new Integer(leftUser.getFavouritesCount());
			}
			if (rightUser != null) {
				rightCnt = new Integer(rightUser.getFavouritesCount());
			}
			ret = rightCnt.compareTo(leftCnt);

			break;
		case Followers:
			leftCnt = new Integer(0);
			rightCnt = new Integer(0);

			if (leftUser != null) {
				leftCnt = new Integer(leftUser.getFollowersCount() );
			}
			if (rightUser != null) {
				rightCnt = new Integer(rightUser.getFollowersCount());
			}
			ret = rightCnt.compareTo(leftCnt);
			break;
		case Friends:
			leftCnt = new Integer(0);
			rightCnt = new Integer(0);

			if (leftUser != null) {
				leftCnt = new Integer(leftUser.getFriendsCount() );
			}
			if (rightUser != null) {
				rightCnt = new Integer(rightUser.getFriendsCount());
			}
			ret = rightCnt.compareTo(leftCnt);
			break;
		case Listed:
			leftCnt = new Integer(0);
			rightCnt = new Integer(0);

			if (leftUser != null) {
				leftCnt = new Integer(leftUser.getListedCount() );
			}
			if (rightUser != null) {
				rightCnt = new Integer(rightUser.getListedCount());
			}
			ret = rightCnt.compareTo(leftCnt);
			break;
		case Protected:
			leftCnt = new Integer(0);
			rightCnt = new Integer(0);

			if (leftUser != null) {
				// Protected users map to 1 and others to 0, so with the reversed comparison
				// protected users come first.
				leftCnt = new Integer(leftUser.isProtected()? 1 : 0);
			}
			if (rightUser != null) {
				rightCnt = new Integer(rightUser.isProtected()? 1 : 0);
			}
			ret = rightCnt.compareTo(leftCnt);
			break;
		case RegistAt:

			leftInst = new Long(0);
			rightInst = new Long(0);

			if (leftUser != null) {
				leftInst = new Long(leftUser.getCreatedAt().getTime());
			}
			if (rightUser != null) {
				rightInst = new Long(rightUser.getCreatedAt().getTime());
			}
			ret = rightInst.compareTo(leftInst);
			break;
		case Relation:

			int relLeft = 0;
			int relRight = 0;

			if (leftUser != null) {
				relLeft = StringUtils.getRelationCode(HamoooooonApplication.getInstance(), leftUser.getId());
			}
			if (rightUser != null) {
				relRight = StringUtils.getRelationCode(HamoooooonApplication.getInstance(), rightUser.getId());
			}
			// Only this key compares left to right, so lower relation codes come first.
			ret = new Integer(relLeft).compareTo(relRight);
			break;
		case StatusCount:

			leftCnt = new Integer(0);
			rightCnt = new Integer(0);

			if (leftUser != null) {
				leftCnt = new Integer(leftUser.getStatusesCount() );
			}
			if (rightUser != null) {
				rightCnt = new Integer(rightUser.getStatusesCount());
			}
			ret = rightCnt.compareTo(leftCnt);
			break;
		case UserId:

			Long leftId = new Long(0);
			Long rightId = new Long(0);

			if (leftUser != null) {
				leftId = Long.valueOf(leftUser.getId());
			}
			if (rightUser != null) {
				rightId = Long.valueOf(rightUser.getId());
			}
			ret = rightId.compareTo(leftId);
			break;
		case OrderID:

			if( adapter.orderIds!=null){
				Long leftIdx = null;
				Long rightIdx = null;
				// One pass finds both ids and stops once both positions are known, so order
				// follows the array: with orderIds {30, 10, 20}, id 20 at index 2 sorts after id
				// 10 at index 1.
				for (int idx =0;idx<adapter.orderIds.length;idx++) {
					long orderId = adapter.orderIds[idx];
					if(orderId==left.getUserId()){
						leftIdx = new Long(idx);
					}
					if(orderId==right.getUserId()){
						rightIdx = new Long(idx);
					}
					if( leftIdx!=null && rightIdx!=null){
						break;
					}
				}
				// If either id is absent from orderIds, or orderIds is null, the pair counts as
				// equal.
				if( leftIdx!=null && rightIdx!=null){
					ret = leftIdx.compareTo(rightIdx);
				}else{
					ret = 0;
				}
			}else{
				ret = 0;
			}
			break;
		default:
			ret = 0;
			break;
		}

		return ret;
	}

}
