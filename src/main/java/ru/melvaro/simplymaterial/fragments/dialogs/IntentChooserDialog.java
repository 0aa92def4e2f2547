/*
 * Dialog for icon requests that lists the apps able to handle an email intent. The constructor
 * arguments travel in a Bundle so they survive recreation, and onCreate copies them into fields.
 * onCreateDialog builds a dialog that cannot be cancelled and keeps references to its list and
 * empty-text views. onActivityCreated then starts an IntentChooserTask, which fills those views
 * and may make the dialog cancellable again. onDestroyView cancels the task so it stops touching
 * the dialog.
 */
package ru.melvaro.simplymaterial.fragments.dialogs;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.alertdialogpro.AlertDialogPro;

import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.adapters.IntentChooserAdapter;
import ru.melvaro.simplymaterial.helpers.LogTags;

public class IntentChooserDialog extends DialogFragment {

    /**
     * Package-visible so IntentChooserTask can set the adapter and views and read subject, extra,
     * stream and checked.
     */
    ListView listView;
    IntentChooserAdapter adapter;
    String subject;
    String extra;
    String stream;
    int checked;
    TextView emptyText;
    private String action;
    private AsyncTask loadTask;

    public IntentChooserDialog() {

    }

    public static IntentChooserDialog newInstance(String action, String subject, String extra, String stream, int checked) {
        IntentChooserDialog dialog = new IntentChooserDialog();
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putString("subject", subject);
        args.putString("extra", extra);
        args.putString("stream", stream);
        args.putInt("checked", checked);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Removes any dialog already under this tag, then adds a new one built from these arguments.
     */
    public static void show(FragmentManager fm, String action, String subject, String extra, String stream, int checked) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("com.simplymaterial.dashboard.intent.chooser");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(newInstance(action, subject, extra, stream, checked), "com.simplymaterial.dashboard.intent.chooser").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.action = getArguments().getString("action");
        subject = getArguments().getString("subject");
        extra = getArguments().getString("extra");
        stream = getArguments().getString("stream");
        checked = getArguments().getInt("checked");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogPro.Builder builder = new AlertDialogPro.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.drawer_icon_request));
        builder.setView(R.layout.fragment_intent_chooser);
        // Back presses and outside touches are blocked on both the builder and the fragment; the
        // task turns cancelling back on only when no app is found or loading fails.
        builder.setCancelable(false);
        AlertDialogPro dialog = builder.create();
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the lookups below so its content view is in place when they
        // run.
        dialog.show();
        listView = (ListView) dialog.findViewById(R.id.intent_list);
        emptyText = (TextView) dialog.findViewById(R.id.intent_noapp);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The task starts here, after onCreateDialog has assigned listView and emptyText, which
        // its onPostExecute uses.
        loadIntentApps(action);
    }

    private void loadIntentApps(String action) {
        loadTask = new IntentChooserTask(this, action).execute();
    }

    @Override
    public void onDestroyView() {
        try {
            if (loadTask != null) {
                // After cancel, onPostExecute does not run, so the task will not write to views
                // that are being torn down.
                loadTask.cancel(true);
            }
        } catch (Exception e) {
            Log.d(LogTags.getTag(), Log.getStackTraceString(e));
        }
        super.onDestroyView();
    }
}
