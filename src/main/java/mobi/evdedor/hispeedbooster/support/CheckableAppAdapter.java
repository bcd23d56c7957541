/*
 * Supplies list rows for AppInfo objects, each with an icon, a name and a check box that is ticked
 * when the row's package name is in the caller's selected list. A new row gets a ViewHolder stored
 * as its tag, so a recycled row is refilled without looking its views up again. Both branches set
 * every field, so a recycled row never keeps the previous app's check state.
 */
package mobi.evdedor.hispeedbooster.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

public class CheckableAppAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List apps;
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it show
     * up the next time getView runs.
     */
    private List  selectedPackages;

    public CheckableAppAdapter(Context context, List apps, List checkedPackageList) {
        this.apps               = apps;
        this.context            = context;
        this.inflater           = LayoutInflater.from(context);
        this.selectedPackages   = checkedPackageList;
    }

    public int getCount() {
        return apps.size();
    }

    public Object getItem(int position) {
        return apps.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        AppInfo info = (AppInfo) apps.get(position);
        if (view == null) {
            ViewHolder holder = new ViewHolder(this);
            view = inflater.inflate(R.layout.list_view_app_list_item, null);
            holder.icon = (ImageView)view.findViewById(R.id.appIcon);
            holder.name = (TextView) view.findViewById(R.id.appName);
            holder.checkBox = (CheckBox) view.findViewById(R.id.appSelected);
            holder.icon.setImageDrawable(info.getIcon(context));
            holder.name.setText(info.getName());
            holder.packageName = info.getPackageName();
            // contains compares the package name string with the list elements through equals, so
            // the list must hold package name strings for any box to be ticked.
            holder.checkBox.setChecked(selectedPackages.contains(holder.packageName));
            view.setTag(holder);
        } else {
            // if this is a reusable view, Update its values
            ViewHolder holder = (ViewHolder)view.getTag();
            holder.icon.setImageDrawable( info.getIcon(context));
            holder.name.setText(info.getName());
            holder.packageName = info.getPackageName();
            holder.checkBox.setChecked(selectedPackages.contains(holder.packageName));
        }
        return view;
    }

}
