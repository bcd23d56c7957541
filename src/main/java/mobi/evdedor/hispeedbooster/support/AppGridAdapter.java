/*
 * Supplies grid cells for a list of AppInfo objects, showing each app's icon, name, memory text
 * and package name. A cell is inflated only when no recycled view is passed in. Every call looks
 * up all four child views again and fills them from the item at that position.
 */
package mobi.evdedor.hispeedbooster.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

public class AppGridAdapter extends BaseAdapter {

    /**
     * Holds AppInfo objects; getView casts each element, so an element of any other type fails
     * there.
     */
    List   apps;
    Context context;

    public AppGridAdapter(Context context, List apps) {
        this.apps    = apps;
        this.context = context;
    }

    public int getCount() {
        return apps.size();
    }

    public Object getItem(int position) {
        return apps.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        // create a new view of my layout and inflate it in the row
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_view_app_list_item, null);
        }
        ImageView  appIcon = (ImageView)view.findViewById(R.id.appIcon);
        TextView   appName = (TextView)view.findViewById(R.id.appName);
        TextView   memory = (TextView)view.findViewById(R.id.appMemory);
        TextView   pkg = (TextView)view.findViewById(R.id.appPackageName);
        AppInfo info = (AppInfo) apps.get(position);
        appIcon.setImageDrawable( info.getIcon(context) );
        appName.setText(info.getName());
        memory.setText(info.getMemory());
        pkg.setText(info.getPackageName());
        return view;
    }

}
