/*
 * Delegates every DirectMessage query to the wrapped message except sender and recipient, which
 * come from the User objects given at construction. The constructor does not check that those
 * users' ids match getSenderId and getRecipientId, which still read the message.
 */
package jp.velvitia.hamoooooon;

import java.util.Date;

import twitter4j.DirectMessage;
import twitter4j.HashtagEntity;
import twitter4j.MediaEntity;
import twitter4j.RateLimitStatus;
import twitter4j.SymbolEntity;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserMentionEntity;

/**
 * A direct message with its sender and recipient users beside it; the message itself holds only
 * their ids.
 */
class UserDirectMessage implements DirectMessage {
	final DirectMessage message;
	final User sender;
	final User recipient;

	UserDirectMessage(DirectMessage message, User sender, User recipient) {
		this.message = message;
		this.sender = sender;
		this.recipient = recipient;
	}

	public User getSender() { return sender; }
	public User getRecipient() { return recipient; }
	/**
	 * A null sender or recipient gives a null screen name rather than a NullPointerException, and
	 * getSender or getRecipient return that null as is.
	 */
	public String getSenderScreenName() { return sender == null ? null : sender.getScreenName(); }
	public String getRecipientScreenName() { return recipient == null ? null : recipient.getScreenName(); }
	/**
	 * The id, text, date and entity arrays are the wrapped message's own values, unchanged.
	 */
	public long getId() { return message.getId(); }
	public String getText() { return message.getText(); }
	public long getSenderId() { return message.getSenderId(); }
	public long getRecipientId() { return message.getRecipientId(); }
	public Date getCreatedAt() { return message.getCreatedAt(); }
	public UserMentionEntity[] getUserMentionEntities() { return message.getUserMentionEntities(); }
	public URLEntity[] getURLEntities() { return message.getURLEntities(); }
	public HashtagEntity[] getHashtagEntities() { return message.getHashtagEntities(); }
	public MediaEntity[] getMediaEntities() { return message.getMediaEntities(); }
	public SymbolEntity[] getSymbolEntities() { return message.getSymbolEntities(); }
	public RateLimitStatus getRateLimitStatus() { return message.getRateLimitStatus(); }
	public int getAccessLevel() { return message.getAccessLevel(); }
}
