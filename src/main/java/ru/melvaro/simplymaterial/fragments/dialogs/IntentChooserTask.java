/*
 * Finds and sorts the apps that can handle a mailto intent for an IntentChooserDialog, off the
 * main thread. onPreExecute builds the intent from the given action and the developer email
 * resource. doInBackground asks the package manager for matching activities and sorts them by
 * display name. onPostExecute either fills the dialog's list with an IntentChooserAdapter or shows
 * a message and lets the user close the dialog.
 */
package ru.melvaro.simplymaterial.fragments.dialogs;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.adapters.IntentChooserAdapter;
import ru.melvaro.simplymaterial.helpers.LogTags;

class IntentChooserTask extends AsyncTask<Void, Void, Boolean> {

    final IntentChooserDialog dialog;
    final String action;
    private Intent intent;
    /**
     * Raw list of ResolveInfo results, stored so the adapter can be built on the main thread.
     */
    private List resolvers;

    IntentChooserTask(IntentChooserDialog dialog, String action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        intent = new Intent(action, Uri.fromParts("mailto", dialog.getActivity().getResources().getString(R.string.dashboard_developer_email), null));
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (!isCancelled()) {
            try {
                // If cancel(true) has already interrupted the thread, sleep throws
                // InterruptedException, which the outer catch turns into a false result.
                Thread.sleep(1);
                resolvers = dialog.getActivity().getPackageManager().queryIntentActivities(intent, 0);
                try {
                    // A failed sort is only logged; the unsorted list is still used.
                    Collections.sort(resolvers, new ResolveInfo.DisplayNameComparator(dialog.getActivity().getPackageManager()));
                } catch (Exception e) {
                    Log.d(LogTags.getTag(), Log.getStackTraceString(e));
                }
            } catch (Exception e) {
                Log.d(LogTags.getTag(), Log.getStackTraceString(e));
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success && resolvers != null) {
            dialog.adapter = new IntentChooserAdapter(dialog.getActivity(), resolvers, dialog.subject, dialog.extra, dialog.stream, dialog.checked);
            dialog.listView.setAdapter(dialog.adapter);
            // With no matching app the message is shown and the dialog becomes cancellable, so the
            // user is not stuck in it.
            if (dialog.adapter.getCount() == 0) {
                dialog.emptyText.setText(dialog.getActivity().getResources().getString(R.string.no_email_app));
                dialog.emptyText.setVisibility(View.VISIBLE);
                dialog.setCancelable(true);
            }
        } else {
            // On failure or a null list, the dialog shows an error text and can be cancelled.
            dialog.emptyText.setText(dialog.getActivity().getResources().getString(R.string.failed_email_app));
            dialog.emptyText.setVisibility(View.VISIBLE);
            dialog.setCancelable(true);
        }
    }
}
