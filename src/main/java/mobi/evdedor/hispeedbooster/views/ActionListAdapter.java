/*
 * Supplies the list rows for PopupMenu, each showing an ActionItem's action and title text from
 * the battery_locker_popup_menu_item layout. getView inflates a row only when no recycled view is
 * offered, and keeps its two TextViews in an ActionViewHolder stored as the view's tag. Recycled
 * rows skip the view lookups and only get new text.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.support.ActionItem;

final class ActionListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A raw list: getView casts each element to ActionItem, so an element of any other type throws
	 * ClassCastException when its row is bound.
	 */
	private List items;
    final PopupMenu owner;

	public ActionListAdapter(PopupMenu owner, Context context, List items) {
        this.owner = owner;
		this.items = items;
		this.context = context;
        this.inflater = LayoutInflater.from(this.context);

    }
	
	@Override
    public int getCount() {
        return this.items.size();
    }

	@Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

	@Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ActionViewHolder holder;

		final ActionItem item = (ActionItem) this.items.get(position);
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.battery_locker_popup_menu_item, null);
            holder = new ActionViewHolder(this);
            holder.idView = (TextView) view.findViewById(R.id.actionId);
            holder.titleView = (TextView) view.findViewById(R.id.actionTitle);
            holder.idView.setText(item.action);
            holder.titleView.setText(item.titleRes);
            view.setTag(holder);
        } else {
            // Relies on the recycled view having come from the first branch, which set this tag.
            holder = (ActionViewHolder) convertView.getTag();
            holder.idView.setText(item.action);
            holder.titleView.setText(item.titleRes);
            view = convertView;
        }
        return view;
    }
}
