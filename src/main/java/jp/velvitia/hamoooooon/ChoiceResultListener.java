/*
 * Receives a dialog's tri-state status together with the values of the items that were checked.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

public interface ChoiceResultListener {
	public void onResult(Boolean status,List<String> res);
}
