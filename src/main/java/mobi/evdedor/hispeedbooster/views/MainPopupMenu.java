/*
 * Wraps a PopupWindow whose content is the popup_menu layout's list, filled by PopupMenuAdapter
 * from the given items. show anchors the menu under a view, lets an outside touch close it, and
 * dims the hosting activity. getItem lets a click listener map a list position back to its
 * ActionItem.
 */
package mobi.evdedor.hispeedbooster.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.support.ActionItem;

/**
 * Drop-down menu of ActionItem rows. Every element of items must be an ActionItem.
 */
public class MainPopupMenu {
	private PopupWindow popupWindow;
	private PopupMenuAdapter adapter;
	private List items;
	private ListView listView;
	Context context;
	
	public MainPopupMenu(final Context context, final List items){
		this.context = context;
        this.items = items;
        // Inflated with a null parent, so the layout's root params are ignored and the popup's
        // WRAP_CONTENT size applies.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        // The layout's listViewMenu must be a PopupListView, or this cast fails.
        listView = (PopupListView)contentView.findViewById(R.id.listViewMenu);
        adapter = new PopupMenuAdapter(this, context, items);
        listView.setAdapter(adapter);
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets the PopupWindow close on an outside touch or back
		// press on older platforms.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void setItemClickListener(final AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	
	public void show(final View view ){
		// The offsets are in pixels, relative to the anchor's bottom-left corner.
		popupWindow.showAsDropDown(view, -5, 10);
		// Focus and outside-touch flags set after showing take effect only through the update()
		// call below.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		dimBackground(context);
		// Each show replaces the previous listener. The new listener restores the alpha dimmed
		// above.
		this.popupWindow.setOnDismissListener(new PopupMenuDismissListener(this));
	}
	
	private void dimBackground(Context context) {
		// A non-Activity context has no window to dim, so nothing changes then.
		if ((context instanceof Activity)) {
			Window window = ((Activity) context).getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// 0.6 draws the whole activity window at 60% opacity while the popup is open.
			layoutParams.alpha = 0.6f;
			window.setAttributes(layoutParams);
		}
    }
	
	public ActionItem getItem(int position){
		// Throws ClassCastException when the element is not an ActionItem, and
		// IndexOutOfBoundsException for a position outside the list.
		return (ActionItem)items.get(position);
	}
	
	public void dismiss(){
		// Dismissing also runs the dismiss listener that show set.
		popupWindow.dismiss();
	}
}
