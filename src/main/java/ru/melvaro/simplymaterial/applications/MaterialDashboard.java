/*
 * Creates the shared Database and Settings in the application's onCreate, before any activity
 * starts, and initialises the image loader with defaults; other classes reach them through the
 * static fields.
 */
package ru.melvaro.simplymaterial.applications;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ru.melvaro.simplymaterial.helpers.Database;
import ru.melvaro.simplymaterial.helpers.Settings;

public class MaterialDashboard extends Application {

    public static Database database;
    public static Settings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        database = new Database(this);
        settings = new Settings(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
