/*
 * Routes a tap on an Evernote list menu entry by the entry's concrete type. Most types open
 * MessageWrapperListActivity with "Type" set to "Evernote.findNotes", plus a preference name, a
 * title and one of a notebook guid, a query or a tag guid list. The search item opens a search
 * dialog, the create-notebook item shows a name dialog, and any other item handles its own click.
 * CreateNotebookClickListener and CreateNotebookRunnable later read the activity and callback held
 * here, so a created notebook is reported through that callback.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.listmenu.ListMenuItem;
import jp.velvitia.hamoooooon.listmenu.item.AllNotesItem;
import jp.velvitia.hamoooooon.listmenu.item.CreateNotebookItem;
import jp.velvitia.hamoooooon.listmenu.item.NotebookItem;
import jp.velvitia.hamoooooon.listmenu.item.SearchEvernoteItem;
import jp.velvitia.hamoooooon.listmenu.item.SearchNoTagItem;
import jp.velvitia.hamoooooon.listmenu.item.SearchShareItem;
import jp.velvitia.hamoooooon.listmenu.item.TagItem;

public class EvernoteMenuItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Starts the activities and dialogs, and is also the context for notebook creation.
	 */
	Activity activity = null;
	/**
	 * May be null; in that case a created notebook is not reported.
	 */
	ResultCallback callback = null;

	public EvernoteMenuItemClickListener(Activity activity, ResultCallback callback){
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * The instanceof checks run in order, so an item whose type extends another listed type takes
	 * the first branch that matches.
	 */
	public void onItemClick(AdapterView<?> aView, View view, int position, long id) {
		try{
			// The casts assume a ListView whose items are ListMenuItem objects; anything else
			// throws, and the exception is caught and printed.
			ListView lv = (ListView)aView;
			ListMenuItem item = (ListMenuItem)lv.getItemAtPosition(position);
        	if(item instanceof NotebookItem){
        		NotebookItem menuItem = (NotebookItem)item;
        		Intent intent = new Intent();
        		// The target activity is named by package and class strings rather than a class
        		// literal, so renaming the activity means changing these strings too.
        		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            	intent.putExtra("Type", "Evernote.findNotes");
            	// The notebook's own preference name and guid narrow the search to that notebook.
            	intent.putExtra("PreferenceName", menuItem.getNotebook().getPreference());
            	intent.putExtra("NotebookGuid", menuItem.getNotebook().getGuid());
            	intent.putExtra("Title", "Notebook:"+menuItem.getNotebook().getName());
            	activity.startActivity(intent);
        	}else if(item instanceof AllNotesItem){
        		AllNotesItem menuItem = (AllNotesItem)item;
        		Intent intent = new Intent();
        		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            	intent.putExtra("Type", "Evernote.findNotes");
            	// All notes: no guid, tag or query extra is added, only the item's key as the
            	// preference name.
            	intent.putExtra("PreferenceName", menuItem.getKey());
            	intent.putExtra("Title", "Evernote:AllNote");
            	activity.startActivity(intent);
        	}else if(item instanceof SearchShareItem){
        		SearchShareItem menuItem = (SearchShareItem)item;
        		Intent intent = new Intent();
        		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            	intent.putExtra("Type", "Evernote.findNotes");
            	// Here the query getter supplies the preference name, while the search string
            	// itself is the fixed "Sharedate:*".
            	intent.putExtra("PreferenceName", menuItem.getQuery());
            	intent.putExtra("Query", "Sharedate:*");
            	intent.putExtra("Title", "Search:Sharedate:*");
            	activity.startActivity(intent);
        	}else if(item instanceof SearchNoTagItem){
        		SearchNoTagItem menuItem = (SearchNoTagItem)item;
        		Intent intent = new Intent();
        		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            	intent.putExtra("Type", "Evernote.findNotes");
            	intent.putExtra("PreferenceName", menuItem.getQuery());
            	// The "-tag:*" query selects notes that carry no tag.
            	intent.putExtra("Query", "-tag:*");
            	intent.putExtra("Title", "Search:-tag:*");
            	activity.startActivity(intent);
        	}else if(item instanceof SearchEvernoteItem){
        		SearchEvernoteItem menuItem = (SearchEvernoteItem)item;
        		// Opens the search dialog with an empty string and the item's query.
        		AppHelper.showEvernoteSearchDialog(activity, "", menuItem.getQuery());
        	}else if(item instanceof TagItem){
        		TagItem menuItem = (TagItem)item;
        		// The extra carries a list of tag guids, so the single guid is wrapped in a
        		// one-element list.
        		ArrayList<String> guids = new ArrayList<String>();
        		guids.add(menuItem.getGuid());
        		Intent intent = new Intent();
        		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            	intent.putExtra("Type", "Evernote.findNotes");
            	intent.putExtra("PreferenceName", menuItem.getTag().getPreference());
            	intent.putExtra("TagGuidList", guids);
            	intent.putExtra("Title", "EvernoteTag:"+menuItem.getTag().getName());
            	activity.startActivity(intent);
        	}else if(item instanceof CreateNotebookItem){
        		final CreateNotebookItem menuItem = (CreateNotebookItem)item;
    			LayoutInflater factory = LayoutInflater.from(activity);
    			// Inflated with no parent. CreateNotebookClickListener later looks up the edit box
    			// in this same view to read the name.
    			final View textEntryView = factory.inflate(R.layout.create_evernote_notebook, null);
        		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        		builder.setView(textEntryView);
        		builder.setTitle("Please input new notebook name");
        		// Only a positive button is set, so closing the dialog any other way creates
        		// nothing.
        		builder.setPositiveButton("Create", new CreateNotebookClickListener(this, textEntryView, menuItem));
        		AlertDialog d = builder.create();
        		d.show();
        	}else{
        		// Every other menu item type runs its own click handling with the activity.
        		item.onItemClick(activity, aView, view, position, id);
        	}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
