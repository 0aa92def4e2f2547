/*
 * Tells the user that a feature needs the paid version and offers a button that opens the paid
 * content link. The position argument picks the text: 2 means icon requests and any other value
 * means cloud wallpapers. show removes any dialog already under the same tag before adding a new
 * one.
 */
package ru.melvaro.simplymaterial.fragments.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alertdialogpro.AlertDialogPro;

import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.helpers.LogTags;

public class LicenseFailedDialog extends DialogFragment {

    /**
     * Read from the arguments in onCreate, so it survives recreation of the fragment.
     */
    private int position;

    public LicenseFailedDialog() {

    }

    public static LicenseFailedDialog newInstance(int position) {
        LicenseFailedDialog dialog = new LicenseFailedDialog();
        Bundle args = new Bundle();
        args.putInt("position", position);
        dialog.setArguments(args);
        return dialog;
    }

    public static void show(FragmentManager fm, int position) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("com.simplymaterial.dashboard.license.failed");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(newInstance(position), "com.simplymaterial.dashboard.license.failed").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title;
        String message;
        // For example, position 2 gives the icon request title and message, while 0 or 5 both give
        // the wallpaper texts.
        if (position == 2) {
            title = getActivity().getResources().getString(R.string.iconrequest);
            message = getActivity().getResources().getString(R.string.iconrequest_feature);
        } else {
            title = getActivity().getResources().getString(R.string.sett_wallpaper);
            message = getActivity().getResources().getString(R.string.cloud_wallpapers_feature);
        }
        AlertDialogPro.Builder builder = new AlertDialogPro.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getActivity().getResources().getString(R.string.getpaid), (dialog, which) -> {
            onGetPaidClicked(dialog, which);
        });
        builder.setNegativeButton(getActivity().getResources().getString(R.string.close), null);
        return builder.create();
    }

    private void onGetPaidClicked(DialogInterface dialog, int which) {
        try {
            // The link comes from the paid_content string and is opened with ACTION_VIEW; if no
            // app can handle it, the exception is logged and nothing else happens.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.paid_content)));
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(LogTags.getTag(), Log.getStackTraceString(e));
        }
    }
}
