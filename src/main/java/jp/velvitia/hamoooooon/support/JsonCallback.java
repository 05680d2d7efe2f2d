package jp.velvitia.hamoooooon.support;

import org.json.JSONObject;

/**
 * Receives the answer of a JSON request: 0 and the object on success, -1 and null on failure.
 */
public interface JsonCallback {
	public void onResponse(int result, JSONObject json);
}
