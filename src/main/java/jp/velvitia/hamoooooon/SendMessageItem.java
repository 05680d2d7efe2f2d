/*
 * One sent or received message entry. The constructor keeps the raw text and, when that text has
 * the "_:json:_" prefix, parses the remainder with Gson into a MessageBody. The parsed body, when
 * present, supplies the message text and picture URIs.
 */
package jp.velvitia.hamoooooon;

import android.net.Uri;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.MessageBody;

public class SendMessageItem implements Serializable {
	public static int	TYPE_SENT		= 0;
	public static int	TYPE_RECEIVED	= 1;
	int					type;
	String				rawText;
	MessageBody			body;
	String				sender			= "";
	long				id;
	Date				date;

	public SendMessageItem(int type, String rawText, long id, String sender, long date) {
		this.type = type;
		this.rawText = rawText;
		this.id = id;
		this.sender = sender;
		// The long date is taken as milliseconds since the epoch.
		this.date = new Date(date);
		// text with this prefix holds a JSON-encoded MessageBody
		if (rawText.startsWith("_:json:_")) {
			String s = rawText.substring("_:json:_".length());
			try {
				body = new Gson().fromJson(s, MessageBody.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getPictureCount() {
		// Zero when there is no parsed body or the body has no picture list.
		return (body != null && body.pictureUriList != null) ? body.pictureUriList.size() : 0;
	}

	public String getSender() {
		return sender;
	}

	public long getId() {
		return id;
	}

	public String getRawText() {
		return rawText;
	}

	public String getMessage() {
		return (body != null) ? body.messageBody : rawText;
	}

	public List<Uri> getPictureUris() {
		// Returns null rather than an empty list when there is no picture list; entries whose
		// parsing throws are skipped, so the list can be shorter than getPictureCount.
		if (body != null && body.pictureUriList != null) {
			List<Uri> lst = new ArrayList<Uri>();
			for (String s : body.pictureUriList) {
				try {
					lst.add(Uri.parse(s));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return lst;
		}
		return null;
	}

	public int getType() {
		return type;
	}

	public Date getDate() {
		return date;
	}
}
