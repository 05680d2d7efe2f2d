/*
 * Refers to a user either by a loaded twitter4j User or by a bare id. getUserId prefers the User's
 * id when one is set, and equals and hashCode both use it. equals also requires the very same User
 * object on both sides, or null on both.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;

import twitter4j.User;

public class TwitterUserRef implements Serializable
{
	@Override
	public int hashCode()
	{
		long id = getUserId();
		// Folds the 64-bit id into an int by xoring its two halves: id 0x100000002 gives 1 ^ 2 =
		// 3.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public boolean equals(Object object)
	{
		boolean result = false;
		do
		{
			if (this == object)
			{
				result = true;
				break;
			}
			if (object == null)
			{
				result = false;
				break;
			}
			if (getClass() != object.getClass())
			{
				result = false;
				break;
			}
			TwitterUserRef ref = (TwitterUserRef) object;
			if (ref.getUserId() != getUserId())
			{
				result = false;
				break;
			}
			if (ref.getUser() != getUser())
			{
				result = false;
				break;
			}
			result = true;
		}while(false);
		return result;
	}

	long userId;
	User user = null;

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public long getUserId()
	{
		if (user != null)
		{
			return user.getId();
		}
		return userId;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public User getUser()
	{
		return user;
	}
}
