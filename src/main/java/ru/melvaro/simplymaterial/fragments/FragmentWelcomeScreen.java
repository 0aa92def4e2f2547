/*
 * Builds the start screen and gives its six job views one shared listener from
 * WelcomeScreenClickListener.create. handleClick, reached through that listener, opens the
 * matching dialog. For icon request and wallpapers it first checks the licensed flag on the host
 * MainActivity and shows a licence-failed dialog when that flag is false.
 */
package ru.melvaro.simplymaterial.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.activities.MainActivity;
import ru.melvaro.simplymaterial.fragments.dialogs.ChangelogDialog;
import ru.melvaro.simplymaterial.fragments.dialogs.DonationDialog;
import ru.melvaro.simplymaterial.fragments.dialogs.IntentChooserDialog;
import ru.melvaro.simplymaterial.fragments.dialogs.LicenseFailedDialog;
import ru.melvaro.simplymaterial.fragments.dialogs.PremiumRequestDialog;
import ru.melvaro.simplymaterial.fragments.dialogs.PreviewIconDialog;

/**
 * The start screen: one view for each job, each opening it through handleClick.
 */
public class FragmentWelcomeScreen extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_screen, container, false);
        View.OnClickListener listener = WelcomeScreenClickListener.create(this);
        // Every id here must exist in the layout, or findViewById gives null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.welcome_icon, R.id.welcome_changelog, R.id.welcome_donate, R.id.welcome_premium_request, R.id.welcome_icon_request, R.id.welcome_wallpapers}) {
            view.findViewById(id).setOnClickListener(listener);
        }
        return view;
    }

    void handleClick(View v) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Requires the host to be MainActivity; the flag is read on each click, so it reflects the
        // check made in the activity's latest onCreate.
        boolean licensed = ((MainActivity) getActivity()).licensed;
        switch (v.getId()) {
            case R.id.welcome_icon:
                // Passes the drawable and its entry name, ic_preview, which the dialog shows as
                // the label.
                PreviewIconDialog.show(fm, R.drawable.ic_preview, getResources().getResourceEntryName(R.drawable.ic_preview));
                break;
            case R.id.welcome_changelog:
                ChangelogDialog.show(fm);
                break;
            case R.id.welcome_donate:
                DonationDialog.show(fm);
                break;
            case R.id.welcome_premium_request:
                PremiumRequestDialog.show(fm);
                break;
            case R.id.welcome_icon_request:
                if (licensed) {
                    // Subject is R.string.iconrequest; no text, no attachment, and 0 for the last
                    // argument.
                    IntentChooserDialog.show(fm, Intent.ACTION_SENDTO, getResources().getString(R.string.iconrequest), null, null, 0);
                } else {
                    LicenseFailedDialog.show(fm, 2);
                }
                break;
            case R.id.welcome_wallpapers:
                if (licensed) {
                    // Replaces this fragment in its own container, android.R.id.content here, and
                    // adds it to the back stack so Back returns to the welcome screen.
                    fm.beginTransaction().replace(getId(), new FragmentWallpapers()).addToBackStack(null).commit();
                } else {
                    LicenseFailedDialog.show(fm, 1);
                }
                break;
        }
    }
}
