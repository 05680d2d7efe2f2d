/*
 * Callback that receives a list of result strings.
 */
package jp.velvitia.hamoooooon.support;

import java.util.List;

public interface StringListListener {

	public void onResult(List<String> texts);
}
