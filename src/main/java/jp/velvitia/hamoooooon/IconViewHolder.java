/*
 * Contract for an icon view: build the view, then attach or detach its data.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

public interface IconViewHolder {

	View createView(Context context);

	void bind();
	void unbind();

}
