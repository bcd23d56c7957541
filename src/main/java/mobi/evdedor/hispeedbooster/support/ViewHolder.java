/*
 * Caches one list row's icon, name and check box views plus its current package name, so
 * CheckableAppAdapter can refill recycled rows without looking the views up again.
 */
package mobi.evdedor.hispeedbooster.support;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public ImageView icon;
    public TextView  name;
    public CheckBox  checkBox;
    public String    packageName;

    final CheckableAppAdapter adapter;

    public ViewHolder(CheckableAppAdapter adapter) {
        this.adapter = adapter;
    }
}
