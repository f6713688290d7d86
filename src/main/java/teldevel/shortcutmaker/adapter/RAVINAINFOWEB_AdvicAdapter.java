package teldevel.shortcutmaker.adapter;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.activity.Splash_Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The exit screen's grid of suggested apps, read live from Splash_Activity.packArr2. An entry is
 * "<package>_<rest>"; a cell shows the rest (the package when the rest is empty or a link), and a
 * tap opens the package's store page.
 */
public class RAVINAINFOWEB_AdvicAdapter extends BaseAdapter {

    private Activity activity;

    public RAVINAINFOWEB_AdvicAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Splash_Activity.packArr2.size();
    }

    @Override
    public Object getItem(int position) {
        return Splash_Activity.packArr2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_advice, parent, false);
        }
        // Split at the first underscore only, so "com.a.b_My_App" shows "My_App".
        String[] parts = Splash_Activity.packArr2.get(position).split("_", 2);
        final String packageName = parts[0];
        String name = parts.length > 1 && !parts[1].isEmpty() && !parts[1].startsWith("http") ? parts[1] : packageName;
        ((TextView) convertView.findViewById(R.id.tv_advice_name)).setText(name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the Play Store app. If no app handles it, the web
                    // page is opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        return convertView;
    }
}
