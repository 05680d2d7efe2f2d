/*
 * List adapter that renders each NG-word row from a database cursor and wires up the row's delete
 * and enable controls. bindView reads the _id, ng_word and invalid columns and prefixes an expiry
 * date taken from the activity's idDates map. When the activity's wordType is 0, it formats the
 * word through NgWordRule. The delete and checkbox listeners capture the row id, so they act on
 * the row currently shown even after views are recycled.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.Date;

import jp.velvitia.hamoooooon.support.NgWordRule;

class NgWordCursorAdapter extends CursorAdapter{
	final NgWordListActivity activity;
	
    LayoutInflater inflater;
	
    public NgWordCursorAdapter(NgWordListActivity activity, Context context, Cursor c) {
		// The third argument true asks CursorAdapter to requery automatically when the cursor's
		// content changes.
		super(context, c, true);
		this.activity=activity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return  inflater.inflate(R.layout.ngword_item, null);		
	}

	@Override
	public void bindView(View view, final Context context, Cursor cursor) {
		try{
			final int id = cursor.getInt(cursor.getColumnIndex("_id"));
			final String ngWord = cursor.getString(cursor.getColumnIndex("ng_word"));
			cursor.getInt(cursor.getColumnIndex("ng_type"));
			int invalid= cursor.getInt(cursor.getColumnIndex("invalid"));
		
			TextView tv = (TextView)view.findViewById(R.id.body);
			// Dates are looked up by the row id boxed as a Long, and rows with no entry show no
			// Expired line.
			Date date=activity.idDates.get(new Long(id));
			StringBuilder builder=new StringBuilder();
			if(date!=null){
				builder.append("Expired:"+date);
				builder.append("\n");
			}
			// For wordType 0 the stored text is parsed into an NgWordRule for display, and every
			// other type shows the raw stored text.
			if(activity.wordType==0){
				builder.append(new NgWordRule(ngWord).toString());			
			}else{
				builder.append(ngWord);
			}
			tv.setText(builder.toString());
		
			View ngWordDeleteButton=view.findViewById(R.id.delete_button);
			ngWordDeleteButton.setOnClickListener(
					new NgWordDeleteClickListener(this,context,id) );

			CheckBox invalidCheckBox=(CheckBox)view.findViewById(R.id.invalid_check);
			// The old listener is removed before setChecked, so restoring the state of a recycled
			// row does not write to IconCache for the id of the previous row.
			invalidCheckBox.setOnCheckedChangeListener(null);

			// a checked box means the entry is active
			if(invalid==0){
				invalidCheckBox.setChecked(true);
			}else{
				invalidCheckBox.setChecked(false);
				
			}
			// A new listener bound to this row's id is attached only after the box already shows
			// the stored state.
			invalidCheckBox.setOnCheckedChangeListener(
				new InvalidCheckChangeListener(this,context,id)
			);
			
		}catch(Exception ex){
			// A failure while binding is printed, and the row may be left partly filled from its
			// earlier contents.
			ex.printStackTrace();
		}

		
		
	}
	
}
