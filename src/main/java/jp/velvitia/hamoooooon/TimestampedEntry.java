package jp.velvitia.hamoooooon;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable list entry. Defaults are 0, an empty label and the creation time, so getters return
 * null only if a setter stored null.
 */
public class TimestampedEntry implements Serializable {
	int id = 0;
	String label = "";
	int size = 0;
	Date date = new Date();
	
	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id セットする id
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return label
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * @param label セットする label
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return size
	 */
	public int getSize() {
		return size;
	}
	/**
	 * @param size セットする size
	 */
	public void setSize(int size) {
		this.size = size;
	}
	/**
	 * @return date
	 */
	public Date getDate() {
		return date;
	}
	/**
	 * @param date セットする date
	 */
	public void setDate(Date date) {
		this.date = date;
	}
}
