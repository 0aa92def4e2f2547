/*
 * Loads the wallpaper list for a FragmentWallpapers screen in the background and then binds it to
 * the screen's grid. doInBackground reuses the JSON stored in MaterialDashboard.database unless
 * its "Wallpapers" array is empty or the fragment is refreshing. In those two cases it downloads
 * the JSON with a GET request, parses it with LoganSquare and writes it to the database. It then
 * parses it again from the database. onPreExecute and onPostExecute read the fragment's refreshing
 * flag to choose between the progress view and the swipe indicator. The task reads and writes the
 * fragment's fields directly, so those views must exist before execute is called.
 */
package ru.melvaro.simplymaterial.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.adapters.WallpapersAdapter;
import ru.melvaro.simplymaterial.applications.MaterialDashboard;
import ru.melvaro.simplymaterial.helpers.LogTags;
import ru.melvaro.simplymaterial.items.StoredEntry;
import ru.melvaro.simplymaterial.items.Wallpaper;

class WallpaperLoadTask extends AsyncTask<String, Void, Boolean> {

    final FragmentWallpapers wallpapers;
    final String url;
    /**
     * Parsed result, written in doInBackground and read in onPostExecute; it stays null when
     * loading fails before anything is parsed.
     */
    Wallpaper wallpaper;

    WallpaperLoadTask(final FragmentWallpapers wallpapers, final String url) {
        this.wallpapers = wallpapers;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The centred progress view is shown only for a plain load; a refresh is ended in
        // onPostExecute through setRefreshing on the swipe view instead.
        if (!wallpapers.refreshing) {
            wallpapers.progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (!isCancelled()) {
            try {
                JSONObject jsonObject = MaterialDashboard.database.getWallpapersJson();
                // The network is used only when the stored array is empty or on refresh; otherwise
                // the stored copy is parsed at the else branch below. If the stored JSON has no
                // "Wallpapers" key, getJSONArray throws, and the catch returns false.
                if (jsonObject.getJSONArray("Wallpapers").length() <= 0 || wallpapers.refreshing) {
                    URL wallpapersUrl = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) wallpapersUrl.openConnection();
                    urlConnection.setRequestMethod("GET");
                    // Both limits are 15000 ms; a timeout throws into the outer catch, so the task
                    // reports failure.
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setReadTimeout(15000);
                    // Only status 200 counts as success; any other code, including a redirect,
                    // takes the failure branch.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        try {
                            wallpaper = LoganSquare.parse(inputStream, Wallpaper.class);
                        } finally {
                            inputStream.close();
                            urlConnection.disconnect();
                        }

                        if (wallpapers.refreshing) {
                            // On refresh the stored data is rebuilt, keeping the stored entries
                            List<StoredEntry> entries = MaterialDashboard.database.getStoredEntries();
                            // The stored entries are read before clear, which wipes the database,
                            // and they are re-added afterwards, so a refresh replaces only the
                            // wallpaper data; reading them after clear would lose them.
                            MaterialDashboard.database.clear();
                            MaterialDashboard.database.addWallpapers(wallpaper);
                            for (StoredEntry entry : entries) {
                                MaterialDashboard.database.addStoredEntry(entry.getKey(), entry.getValue());
                            }
                            // The result is re-read from the database so the adapter sees what was
                            // stored; an empty stored array leaves wallpaper null while the task
                            // still returns true.
                            jsonObject = MaterialDashboard.database.getWallpapersJson();
                            if (jsonObject.getJSONArray("Wallpapers").length() > 0) {
                                wallpaper = LoganSquare.parse(jsonObject.toString(), Wallpaper.class);
                            } else {
                                wallpaper = null;
                            }
                        } else {
                            // This branch runs only when the stored array was empty, so the
                            // download is added without clearing and then re-parsed from the
                            // stored JSON.
                            MaterialDashboard.database.addWallpapers(wallpaper);
                            wallpaper = LoganSquare.parse(MaterialDashboard.database.getWallpapersJson().toString(), Wallpaper.class);
                        }
                    } else {
                        // The finally above covers only the 200 branch, so the connection is
                        // closed here.
                        urlConnection.disconnect();
                        Log.d(LogTags.getTag(), "Connection Error");
                        return false;
                    }
                } else {
                    wallpaper = LoganSquare.parse(jsonObject.toString(), Wallpaper.class);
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
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        try {
            // Hiding the indicator has its own try, so a failure there does not stop the result
            // from being shown.
            if (!wallpapers.refreshing) {
                wallpapers.progress.setVisibility(View.GONE);
            } else {
                wallpapers.setRefreshing(wallpapers.swipe, false, false);
            }
        } catch (Exception e) {
            Log.d(LogTags.getTag(), Log.getStackTraceString(e));
        }
        try {
            if (success) {
                if (wallpapers.empty.getVisibility() == View.VISIBLE) {
                    wallpapers.empty.setVisibility(View.GONE);
                }
                // A successful run with null wallpaper happens only on refresh, when the database
                // returned an empty array after the rewrite.
                if (wallpaper != null) {
                    wallpapers.wallpapersAdapter = new WallpapersAdapter(wallpapers.getActivity(), wallpaper);
                    wallpapers.wallpapergrid.setAdapter(wallpapers.wallpapersAdapter);
                    // When a refresh is scheduled, a successful load at once starts another
                    // refresh with the swipe indicator on and tells the user with a toast.
                    if (MaterialDashboard.settings.isRefreshScheduled()) {
                        wallpapers.setRefreshing(wallpapers.swipe, true, true);
                        Toast.makeText(wallpapers.getActivity(), wallpapers.getActivity().getResources().getString(R.string.schedule_refresh), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(wallpapers.getActivity(), "There's a problem with dashboard, contact developer to fix this", Toast.LENGTH_LONG).show();
                }
            } else {
                // The empty view appears only if nothing was parsed; if the download parsed but a
                // later step threw, the grid keeps its old adapter and only the toast shows.
                if (wallpaper == null) {
                    wallpapers.empty.setVisibility(View.VISIBLE);
                }
                Toast.makeText(wallpapers.getActivity(), wallpapers.getActivity().getResources().getString(R.string.load_json_failed), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d(LogTags.getTag(), Log.getStackTraceString(e));
        }
    }
}
