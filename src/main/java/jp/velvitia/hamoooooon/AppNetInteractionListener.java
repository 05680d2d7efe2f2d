/*
 * Receives the interaction list that AppNetInteractionTask loads in the background.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetInteractionList;

public interface AppNetInteractionListener {
    public void onResult(AppNetInteractionList result);
}
