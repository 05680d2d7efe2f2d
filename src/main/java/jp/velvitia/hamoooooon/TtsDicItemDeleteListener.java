/*
 * Removes one dictionary entry from the adapter, refreshes the list, and saves the remaining items
 * as the current account's text-to-speech dictionary.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.TtsDicItem;

class TtsDicItemDeleteListener implements View.OnClickListener{


	final TtsDicItem item;
	final TtsDicItemAdapter adapter;
	
	TtsDicItemDeleteListener(TtsDicItemAdapter adapter,TtsDicItem item){
		this.adapter=adapter;
		this.item=item;
	}

	@Override
	public void onClick(View v) {
		adapter.remove(item);
		adapter.notifyDataSetChanged();
		
		// そのデータも消す
		int accountNumber=AppHelper.getCurrentNumber(adapter.getContext());
		
		HamoooooonApplication app=HamoooooonApplication.getInstance();
		// adapter.items is the list backing the adapter, so it no longer holds the removed entry.
		app.getDataManager().setTtsDictionary(accountNumber, adapter.items);
		
	}

}
