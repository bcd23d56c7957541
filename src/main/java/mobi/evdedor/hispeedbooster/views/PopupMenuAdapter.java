/*
 * Supplies the rows of MainPopupMenu, showing each ActionItem's action text, icon and title from
 * the popup_menu_item layout. A row is inflated only when the list offers no recycled view. Its
 * three child views are cached in a PopupMenuViewHolder set as the view's tag, and recycled rows
 * are rebound through that holder, so no findViewById runs for them.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.support.ActionItem;

/**
 * Adapter for popup_menu_item rows. items must hold only ActionItem objects, and each iconRes must
 * be a valid drawable resource.
 */
final class PopupMenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;
    final MainPopupMenu owner;

    public PopupMenuAdapter(MainPopupMenu owner, Context context, List items) {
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
        // The position doubles as the id, so ids shift if items are inserted or removed.
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PopupMenuViewHolder holder;

		// Cast on every bind, so a non-ActionItem element throws ClassCastException here.
		final ActionItem item = (ActionItem) this.items.get(position);
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.popup_menu_item, null);
            holder = new PopupMenuViewHolder(this);
            holder.idView = (TextView) view.findViewById(R.id.actionId);
            holder.titleView = (TextView) view.findViewById(R.id.actionTitle);
            holder.iconView = (ImageView) view.findViewById(R.id.actionIcon);
            holder.idView.setText(item.action);
            // Set before the title so each row, new or recycled, always replaces all three fields
            // and shows no stale data.
            holder.iconView.setImageResource(item.iconRes);
            holder.titleView.setText(item.titleRes);
            view.setTag(holder);
        } else {
            // Relies on the recycled view having been created by the first branch, which stored
            // this holder as its tag.
            holder = (PopupMenuViewHolder) convertView.getTag();
            holder.idView.setText(item.action);
            holder.iconView.setImageResource(item.iconRes);
            holder.titleView.setText(item.titleRes);
            view = convertView;
        }
        return view;
    }
}
