/*
 * Lets the user pick a donation amount from a single-choice list and pass it on to the hosting
 * activity, which must implement DonationListener. The labels come from R.array.amount_donation
 * and the product ids from BillingProducts.donations. The two are matched by index, so both arrays
 * must share order and length. selected records the tapped index until Donate sends the matching
 * product.
 */
package ru.melvaro.simplymaterial.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alertdialogpro.AlertDialogPro;

import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.billing.BillingProducts;
import ru.melvaro.simplymaterial.helpers.LogTags;
import ru.melvaro.simplymaterial.utils.DonationListener;

public class DonationDialog extends DialogFragment {

    private String[] amounts;
    /**
     * Starts at 0 to match the item that setSingleChoiceItems checks first, so Donate without a
     * tap sends the first product.
     */
    private int selected = 0;

    public DonationDialog() {

    }

    public static DonationDialog newInstance() {
        return new DonationDialog();
    }

    public static void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("com.simplymaterial.dashboard.donation");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(newInstance(), "com.simplymaterial.dashboard.donation").commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        amounts = BillingProducts.donations;
        AlertDialogPro.Builder builder = new AlertDialogPro.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.drawer_donate));
        // Tapping an item only records its index; nothing is bought until the positive button is
        // pressed.
        builder.setSingleChoiceItems(getActivity().getResources().getStringArray(R.array.amount_donation), 0, (dialog, which) -> {
            onAmountSelected(dialog, which);
        });
        builder.setPositiveButton(getActivity().getResources().getString(R.string.donate), (dialog, which) -> {
            onDonateClicked(dialog, which);
        });
        builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel), null);
        return builder.show();
    }

    final void onAmountSelected(DialogInterface dialog, int which) {
        selected = which;
    }

    final void onDonateClicked(DialogInterface dialog, int which) {
        try {
            ((DonationListener) getActivity()).donate(amounts[selected]);
            dialog.dismiss();
        } catch (Exception e) {
            Log.d(LogTags.getTag(), Log.getStackTraceString(e));
        }
    }
}
