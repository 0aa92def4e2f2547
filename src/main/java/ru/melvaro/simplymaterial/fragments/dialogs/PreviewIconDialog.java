/*
 * Shows a single icon, loaded from a drawable resource id, with its name under it. newInstance
 * puts the id and name in the arguments, onCreate reads them back, and onCreateDialog inflates the
 * preview layout, fills it and wraps it in a dialog with a close button.
 */
package ru.melvaro.simplymaterial.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alertdialogpro.AlertDialogPro;
import com.nostra13.universalimageloader.core.ImageLoader;

import ru.melvaro.simplymaterial.R;

public class PreviewIconDialog extends DialogFragment {

    private int iconRes;
    private String iconName;

    public PreviewIconDialog() {

    }

    public static PreviewIconDialog newInstance(int iconRes, String iconName) {
        PreviewIconDialog dialog = new PreviewIconDialog();
        Bundle args = new Bundle();
        // The key "iconUri" holds the int resource id, and onCreate reads the same key, so the two
        // must stay the same.
        args.putInt("iconUri", iconRes);
        args.putString("iconName", iconName);
        dialog.setArguments(args);
        return dialog;
    }

    public static void show(FragmentManager fm, int iconRes, String iconName) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("com.simplymaterial.dashboard.previewicon");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(newInstance(iconRes, iconName), "com.simplymaterial.dashboard.previewicon").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iconRes = getArguments().getInt("iconUri");
        iconName = getArguments().getString("iconName");
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent because the dialog supplies the container; this is
        // the lint warning the annotation silences.
        View customView = getActivity().getLayoutInflater().inflate(R.layout.dialog_preview_icon, null);
        ImageView dialog_icon = (ImageView) customView.findViewById(R.id.dialog_icon);
        TextView dialog_iconName = (TextView) customView.findViewById(R.id.dialog_iconname);

        dialog_icon.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + iconRes));
        dialog_iconName.setText(iconName);

        AlertDialogPro.Builder builder = new AlertDialogPro.Builder(getActivity());
        builder.setView(customView);
        // The null listener means the button only closes the dialog.
        builder.setPositiveButton(getActivity().getResources().getString(R.string.close), null);
        return builder.create();
    }
}
