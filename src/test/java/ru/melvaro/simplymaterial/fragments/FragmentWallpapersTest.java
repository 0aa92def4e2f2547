/*
 * Tests the wallpaper screen against a local HttpServer on the port taken from
 * R.string.wallpapers_url. The handler serves the number of generated items set in served, answers
 * with the HTTP code in status and counts hits in requests. Each test sets these fields before
 * opening the fragment. It then waits until the progress bar is gone and refreshing is false
 * before checking the grid, the database and the settings.
 */
package ru.melvaro.simplymaterial.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import ru.melvaro.simplymaterial.MainActivityTest;
import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.activities.MainActivity;
import ru.melvaro.simplymaterial.applications.MaterialDashboard;

/** The wallpaper grid against a list served on this machine, at the URL the app names. */
@RunWith(RobolectricTestRunner.class)
public class FragmentWallpapersTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private HttpServer server;
    private int status = 200;
    private int served;
    private int requests;

    @Before
    public void startServer() throws Exception {
        // Only the port is taken; the server binds to loopback, so the URL's host must resolve to
        // this machine.
        int port = URI.create(activity.getResources().getString(R.string.wallpapers_url)).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wallpapers.json", exchange -> {
            requests++;
            StringBuilder json = new StringBuilder("{\"Wallpapers\": [");
            for (int i = 0; i < served; i++) {
                // For served 2 the body is {"Wallpapers": [{"name": "W0", ...}, {"name": "W1",
                // ...}]}, each url pointing back at this server.
                json.append(i > 0 ? "," : "").append("{\"name\": \"W").append(i).append("\", \"author\": \"A\", \"url\": \"http://localhost:").append(port).append("/w.png\"}");
            }
            byte[] body = json.append("]}").toString().getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        MaterialDashboard.database.close();
    }

    /** Opens the wallpapers in place of the welcome screen, as the licensed app does. */
    private FragmentWallpapers open() throws InterruptedException {
        FragmentWallpapers fragment = new FragmentWallpapers();
        // Replaces the welcome screen directly, skipping the licence check that the welcome screen
        // makes.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        waitForLoad(fragment);
        return fragment;
    }

    private void waitForLoad(FragmentWallpapers fragment) throws InterruptedException {
        // Both must hold: the plain load leaves refreshing false, while a swipe load sets it true
        // and the test expects it cleared when done.
        MainActivityTest.idleUntil(() -> fragment.progress.getVisibility() == View.GONE && !fragment.refreshing);
    }

    @Test
    public void loadsFromNetworkThenFromDatabase() throws Exception {
        served = 2;
        assertEquals(2, open().wallpapergrid.getAdapter().getCount());
        assertEquals(2, MaterialDashboard.database.getWallpapersJson().getJSONArray("Wallpapers").length());
        // With the server down, the second open can only get its two items from the database.
        server.stop(0);
        assertEquals(2, open().wallpapergrid.getAdapter().getCount());
    }

    @Test
    public void pullToRefreshDownloadsAgainAndKeepsStoredEntries() throws Exception {
        served = 2;
        FragmentWallpapers fragment = open();
        MaterialDashboard.database.addStoredEntry("premium_request_5", "5");
        served = 3;
        long now = SystemClock.uptimeMillis();
        // A press near the top, then a move 990 pixels down, which the test expects to fire the
        // refresh listener.
        fragment.swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        fragment.swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 1000, 0));
        waitForLoad(fragment);
        // Two hits: the plain load on open and the swipe refresh.
        assertEquals(2, requests);
        assertEquals(3, fragment.wallpapergrid.getAdapter().getCount());
        // The stored entry added between the loads must survive the refresh.
        assertEquals("5", MaterialDashboard.database.getStoredEntries().get(0).getValue());
    }

    @Test
    public void failedLoadShowsEmptyViewAndToast() throws Exception {
        status = 404;
        FragmentWallpapers fragment = open();
        assertEquals(View.VISIBLE, fragment.empty.getVisibility());
        assertEquals(activity.getResources().getString(R.string.load_json_failed), ShadowToast.getTextOfLatestToast());
        assertNull(fragment.wallpapergrid.getAdapter());
    }

    @Test
    public void scheduledRefreshRunsOnceAfterPlainLoad() throws Exception {
        MaterialDashboard.settings.setRefreshScheduled(true);
        served = 2;
        open();
        // No swipe here, yet two requests: the scheduled flag leads to one extra refresh after the
        // plain load, and the flag is then cleared.
        assertEquals(2, requests);
        assertFalse(MaterialDashboard.settings.isRefreshScheduled());
    }
}
