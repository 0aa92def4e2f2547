/*
 * Drives the welcome screen through Robolectric as a user would. Each test clicks a job view, runs
 * the main looper so the fragment transaction commits and the dialog shows, then checks the dialog
 * or what it started. The billing service's paid flag and request list are static, so tearDown
 * resets them after each test. Chooser tests wait on background loading with idleUntil, which
 * other test classes reuse.
 */
package ru.melvaro.simplymaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import ru.melvaro.simplymaterial.activities.MainActivity;
import ru.melvaro.simplymaterial.applications.MaterialDashboard;
import ru.melvaro.simplymaterial.billing.BillingProducts;
import ru.melvaro.simplymaterial.fragments.dialogs.IntentChooserDialog;
import ru.melvaro.simplymaterial.items.StoredEntry;

/** The jobs the welcome screen opens, clicked as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built fresh for each test, as JUnit makes a new instance per test; setup runs the activity
     * through create, start and resume, so the welcome screen is on show.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void tearDown() {
        BillingService.setPaid(false);
        BillingService.requested.clear();
        // Each test's application builds a new Database in onCreate, so the one left from this
        // test is closed here.
        MaterialDashboard.database.close();
    }

    private AlertDialog click(int view, String tag) {
        activity.findViewById(view).performClick();
        // Runs the posted work so the dialog fragment's commit and show complete before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Throws ClassCastException if the fragment's dialog is not an AlertDialog, and
        // NullPointerException if no fragment has the tag.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Runs the main looper until done holds, while a background task works; at most 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 tries of 50 ms each bound the wait at 10 s; results posted from a background thread
        // only arrive when the looper is idled.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test here when done never held within the limit.
        assertTrue(done.getAsBoolean());
    }

    private String string(int id) {
        return activity.getResources().getString(id);
    }

    @Test
    public void changelogShowsItsTitleAndText() {
        AlertDialog dialog = click(R.id.welcome_changelog, "com.simplymaterial.dashboard.changelog");
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.changelog_title), shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1.0"));
    }

    @Test
    public void iconShowsPreviewWithBitmapAndName() {
        AlertDialog dialog = click(R.id.welcome_icon, "com.simplymaterial.dashboard.previewicon");
        ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_icon);
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        assertEquals("ic_preview", ((TextView) dialog.findViewById(R.id.dialog_iconname)).getText().toString());
    }

    @Test
    public void paidFeaturesShowLicenseFailedAndGetPaidOpensStore() {
        // Both paid jobs end in this dialog because licensed is false in this environment.
        AlertDialog dialog = click(R.id.welcome_icon_request, "com.simplymaterial.dashboard.license.failed");
        assertEquals(string(R.string.iconrequest_feature), shadowOf(dialog).getMessage().toString());
        dialog = click(R.id.welcome_wallpapers, "com.simplymaterial.dashboard.license.failed");
        assertEquals(string(R.string.cloud_wallpapers_feature), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(string(R.string.paid_content), intent.getDataString());
    }

    /** Opens the dialog behind view, chooses its second item and presses its positive button. */
    private AlertDialog chooseSecond(int view, String tag) {
        AlertDialog dialog = click(view, tag);
        // The dialog builder's setSingleChoiceItems installs a ListView as the dialog's view, so
        // getView returns that list.
        ListView list = (ListView) shadowOf(dialog).getView();
        // Position 1 with id 1 picks the second item, e.g. donations[1] in the donation dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void donateAsksStoreForChosenAmount() {
        AlertDialog dialog = chooseSecond(R.id.welcome_donate, "com.simplymaterial.dashboard.donation");
        // requested is expected to hold each product id passed to the billing service, so one call
        // with the chosen product gives a one-item list.
        assertEquals(List.of(BillingProducts.donations[1]), BillingService.requested);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void paidPremiumRequestIsStored() {
        // Makes the purchase succeed, so MainActivity stores the entry.
        BillingService.setPaid(true);
        chooseSecond(R.id.welcome_premium_request, "com.simplymaterial.dashboard.premium.request");
        List<StoredEntry> entries = MaterialDashboard.database.getStoredEntries();
        assertEquals(1, entries.size());
        assertEquals(BillingProducts.premiumRequests[1], entries.get(0).getKey());
        // The value is the second number of R.array.premium_request_number, stored as text.
        assertEquals(String.valueOf(activity.getResources().getIntArray(R.array.premium_request_number)[1]), entries.get(0).getValue());
    }

    @Test
    public void unpaidPremiumRequestIsNotStored() {
        // The paid flag is not set here, so the purchase is requested but nothing is stored.
        chooseSecond(R.id.welcome_premium_request, "com.simplymaterial.dashboard.premium.request");
        assertEquals(List.of(BillingProducts.premiumRequests[1]), BillingService.requested);
        assertTrue(MaterialDashboard.database.getStoredEntries().isEmpty());
    }

    private DialogFragment showIntentChooser() {
        IntentChooserDialog.show(activity.getSupportFragmentManager(), Intent.ACTION_SENDTO, "Icons", null, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("com.simplymaterial.dashboard.intent.chooser");
    }

    @Test
    public void intentChooserSendsThroughTappedMailApp() throws InterruptedException {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Registers one fake mail activity that accepts ACTION_SENDTO with the mailto scheme, so
        // it is the only app the chooser can list.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        DialogFragment chooser = showIntentChooser();
        ListView list = (ListView) chooser.getDialog().findViewById(R.id.intent_list);
        // The app list fills in the background; this waits until its one row exists.
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(mail, intent.getComponent());
        assertEquals("Icons", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(string(R.string.dashboard_developer_email), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The chooser must be gone, dismissed by the adapter after it starts the app.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("com.simplymaterial.dashboard.intent.chooser"));
    }

    @Test
    public void intentChooserWithoutMailAppSaysSoAndCanBeCancelled() throws InterruptedException {
        DialogFragment chooser = showIntentChooser();
        TextView empty = (TextView) chooser.getDialog().findViewById(R.id.intent_noapp);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.no_email_app), empty.getText().toString());
        // Cancelable, so the user can leave a chooser with nothing in it.
        assertTrue(chooser.isCancelable());
    }
}
