/*
 * Backs the wallpaper grid with the list inside one Wallpaper object. Each item gets a cell that
 * shows its name and hands its url to the shared image loader, which fills the ImageView later.
 */
package ru.melvaro.simplymaterial.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.melvaro.simplymaterial.R;
import ru.melvaro.simplymaterial.items.Wallpaper;

/**
 * One grid cell per wallpaper: its picture, loaded from its url, and its name.
 */
public class WallpapersAdapter extends BaseAdapter {

    private final Context context;
    private final Wallpaper wallpaper;

    public WallpapersAdapter(Context context, Wallpaper wallpaper) {
        this.context = context;
        this.wallpaper = wallpaper;
    }

    @Override
    public int getCount() {
        // wallpaper.wallpapers must be non-null; a null list throws here.
        return wallpaper.wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpaper.wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        }
        Wallpaper.Item item = wallpaper.wallpapers.get(position);
        ((TextView) convertView.findViewById(R.id.wallpaper_name)).setText(item.name);
        // Needs ImageLoader initialised first, as MaterialDashboard.onCreate does; a recycled
        // cell's ImageView is simply given the new url.
        ImageLoader.getInstance().displayImage(item.url, (ImageView) convertView.findViewById(R.id.wallpaper_image));
        return convertView;
    }
}
