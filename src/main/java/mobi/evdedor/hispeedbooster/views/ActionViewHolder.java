/*
 * Caches one row's id and title views so ActionListAdapter can rebind recycled rows without
 * findViewById.
 */
package mobi.evdedor.hispeedbooster.views;

import android.widget.TextView;

final class ActionViewHolder {
	TextView idView;
	TextView titleView;
	final ActionListAdapter adapter;
	
	ActionViewHolder(ActionListAdapter adapter){
		this.adapter = adapter;
	}
}
