/*
 * Lists the apps found for a request, one row each with icon and label, over a raw list whose
 * items must be ResolveInfo. A tap builds an explicit ACTION_SEND mail intent for that app's
 * activity. The intent carries the developer address, the subject, the text and the optional
 * attached file given to the constructor. The adapter starts it, then dismisses the chooser dialog
 * through the hosting activity's fragment manager.
 */
package ru.melvaro.simplymaterial.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import ru.melvaro.simplymaterial.R;

/**
 * One row per app that takes the request: its icon and label. A tap sends the request through
 * that app and closes the chooser.
 */
public class IntentChooserAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Raw list; getView casts each item to ResolveInfo, so any other item type throws
     * ClassCastException.
     */
    private final List resolvers;
    private final String subject;
    private final String extra;
    /**
     * File path of an attachment, or null to send none.
     */
    private final String stream;
    private final int checked;

    public IntentChooserAdapter(Context context, List resolvers, String subject, String extra, String stream, int checked) {
        this.context = context;
        this.resolvers = resolvers;
        this.subject = subject;
        this.extra = extra;
        this.stream = stream;
        this.checked = checked;
    }

    @Override
    public int getCount() {
        return resolvers.size();
    }

    @Override
    public Object getItem(int position) {
        return resolvers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intent_chooser, parent, false);
        }
        final ResolveInfo resolver = (ResolveInfo) resolvers.get(position);
        ((ImageView) convertView.findViewById(R.id.intent_icon)).setImageDrawable(resolver.loadIcon(context.getPackageManager()));
        ((TextView) convertView.findViewById(R.id.intent_label)).setText(resolver.loadLabel(context.getPackageManager()));
        // Set again on every bind, since a recycled row would otherwise send through the app it
        // showed before.
        convertView.setOnClickListener(v -> send(resolver.activityInfo));
        return convertView;
    }

    private void send(ActivityInfo app) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An explicit class, so the tapped app itself handles the intent rather than the system
        // picking one.
        intent.setClassName(app.packageName, app.name);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.dashboard_developer_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, extra);
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(stream)));
        }
        context.startActivity(intent);
        ((DialogFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("com.simplymaterial.dashboard.intent.chooser")).dismiss();
    }
}
