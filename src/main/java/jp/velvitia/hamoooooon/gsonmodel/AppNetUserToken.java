/*
 * Token details holding the owning user, its scopes list and the client_id.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class AppNetUserToken implements Serializable {
	public AppNetUser user;
	public List<String> scopes;
	public String client_id;
}
