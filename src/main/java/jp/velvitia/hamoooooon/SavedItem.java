/*
 * Serializable record of a saved entry: a numeric id, title, author, a raw timestamp and a Date.
 * The timestamp and the date are set separately. setDate builds a new Date from epoch milliseconds
 * and leaves the timestamp unchanged.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;
import java.util.Date;

public class SavedItem implements Serializable {
	private int id;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	private String title;
	private String author;
	private long timestamp;
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(long time) {
		date = new Date(time);
	}

	private Date date;
}
