/*
 * Shows the changelog in a dialog with a single close button. show removes any fragment already
 * under the same tag before adding a new one, so only one copy is on screen.
 */
package ru.melvaro.simplymaterial.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;

import com.alertdialogpro.AlertDialogPro;

import ru.melvaro.simplymaterial.R;

public class ChangelogDialog extends DialogFragment {

    public ChangelogDialog() {

    }

    public static ChangelogDialog newInstance() {
        return new ChangelogDialog();
    }

    /**
     * commitAllowingStateLoss lets show run even after the activity has saved its state, but the
     * transaction may then be lost when that state is restored.
     */
    public static void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("com.simplymaterial.dashboard.changelog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(newInstance(), "com.simplymaterial.dashboard.changelog").commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialogPro.Builder builder = new AlertDialogPro.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.changelog_title));
        // The changelog resource is rendered as HTML, so markup in it becomes styled text.
        builder.setMessage(Html.fromHtml(getActivity().getResources().getString(R.string.changelog)));
        // The null listener means the button only dismisses the dialog.
        builder.setPositiveButton(getActivity().getResources().getString(R.string.close), null);
        return builder.create();
    }
}
