/*
 * Holds one popup menu row's id, icon and title views, stored as the row's tag by
 * PopupMenuAdapter.
 */
package mobi.evdedor.hispeedbooster.views;

import android.widget.ImageView;
import android.widget.TextView;

final class PopupMenuViewHolder {
	TextView idView;
	ImageView iconView;
	TextView titleView;
	final PopupMenuAdapter adapter;
	
	PopupMenuViewHolder(PopupMenuAdapter adapter){
		this.adapter = adapter;
	}
}
