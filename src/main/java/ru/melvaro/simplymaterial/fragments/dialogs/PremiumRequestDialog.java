/*
 * Lets the user choose a premium icon request package and buy it through the hosting activity,
 * which must implement PremiumRequestListener. Three arrays are matched by index: the titles from
 * R.array.premium_request_title, the product types from BillingProducts.premiumRequests and the
 * counts from R.array.premium_request_number. selected holds the tapped index until Buy passes the
 * matching type and count.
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
import ru.melvaro.simplymaterial.utils.PremiumRequestListener;

public class PremiumRequestDialog extends DialogFragment {

    private String[] types;
    /**
     * Count per package, at the same index as the matching type and title.
     */
    private int[] numbers;
    /**
     * Starts at 0 to match the item that is checked first.
     */
    private int selected = 0;

    public PremiumRequestDialog() {

    }

    public static PremiumRequestDialog newInstance() {
        return new PremiumRequestDialog();
    }

    public static void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("com.simplymaterial.dashboard.premium.request");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(newInstance(), "com.simplymaterial.dashboard.premium.request").commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        types = BillingProducts.premiumRequests;
        numbers = getActivity().getResources().getIntArray(R.array.premium_request_number);
        AlertDialogPro.Builder builder = new AlertDialogPro.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.premium_request));
        builder.setSingleChoiceItems(getActivity().getResources().getStringArray(R.array.premium_request_title), 0, (dialog, which) -> {
            onTypeSelected(dialog, which);
        });
        builder.setPositiveButton(getActivity().getResources().getString(R.string.buy), (dialog, which) -> {
            onBuyClicked(dialog, which);
        });
        builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel), null);
        return builder.show();
    }

    final void onTypeSelected(DialogInterface dialog, int which) {
        selected = which;
    }

    final void onBuyClicked(DialogInterface dialog, int which) {
        try {
            PremiumRequestListener activity = (PremiumRequestListener) getActivity();
            // For example, choosing the second title sends types[1] and numbers[1]; a wrong host
            // type or a shorter array throws, the error is logged and the dialog stays open.
            activity.buyPremiumRequest(types[selected], numbers[selected]);
            dialog.dismiss();
        } catch (Exception e) {
            Log.d(LogTags.getTag(), Log.getStackTraceString(e));
        }
    }
}
