/*
 * Drop-down menu over a list of action items. A PopupListView inside a wrap-content PopupWindow
 * shows them through an ActionListAdapter. show anchors the menu below a view, and getItem returns
 * the item at a clicked position.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.support.ActionItem;

public class PopupMenu {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private ActionListAdapter adapter;
    private List items;

    public PopupMenu(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        View v = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        // The list is a PopupListView, so the popup's width follows its widest row.
        this.listView = (PopupListView) v.findViewById(R.id.listViewMenu);
        this.adapter = new ActionListAdapter(this, context, items);
        this.listView.setAdapter(adapter);
        popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show(View parent) {
        // Offsets are in pixels: 5 left of and 10 below the anchor's bottom-left corner.
        int dropDownXOffset = -5;
        int dropDownYOffset = 10;

        popupWindow.showAsDropDown(parent, dropDownXOffset, dropDownYOffset);
        // Focus and outside-touch are set after showing, so update() applies them to the open
        // window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public ActionItem getItem(int position) {
        // Elements must be ActionItem, and position must be within the list's size.
        return (ActionItem) items.get(position);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
