/*
 * Shows the wallpaper grid. Opening the view starts a load with the indicator off, while a swipe
 * starts one with the indicator on and clears the scheduled-refresh setting. Each load runs in a
 * new WallpaperLoadTask handed this fragment and the list URL. The fields are package-visible, and
 * the tests read them directly.
 */
package ru.melvaro.simplymaterial.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.adapters.WallpapersAdapter;
import ru.melvaro.simplymaterial.applications.MaterialDashboard;

/**
 * The wallpaper grid. Opening it runs a plain load; pulling the swipe starts a refresh.
 */
public class FragmentWallpapers extends Fragment {

    /**
     * Last value passed to setRefreshing; the tests wait for it to be false.
     */
    boolean refreshing;
    ProgressBar progress;
    SwipeRefreshLayout swipe;
    TextView empty;
    WallpapersAdapter wallpapersAdapter;
    GridView wallpapergrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        empty = (TextView) view.findViewById(R.id.empty);
        wallpapergrid = (GridView) view.findViewById(R.id.wallpapergrid);
        swipe.setOnRefreshListener(() -> setRefreshing(swipe, true, true));
        // Runs on every view creation, including a return from the back stack, so a new load task
        // starts each time the grid is shown.
        setRefreshing(swipe, false, true);
        return view;
    }

    /**
     * Sets the flag and the swipe indicator; with load, starts a WallpaperLoadTask. A refresh that
     * starts clears a scheduled one.
     */
    void setRefreshing(SwipeRefreshLayout swipe, boolean refreshing, boolean load) {
        this.refreshing = refreshing;
        swipe.setRefreshing(refreshing);
        if (load) {
            if (refreshing) {
                MaterialDashboard.settings.setRefreshScheduled(false);
            }
            // Needs the fragment attached, since getResources throws otherwise.
            new WallpaperLoadTask(this, getResources().getString(R.string.wallpapers_url)).execute();
        }
    }
}
