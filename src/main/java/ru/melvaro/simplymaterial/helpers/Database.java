/*
 * Stores two plain tables in dashboard.db, created on the first open. The wallpapers table holds
 * one row per list item. The entries table holds key-value pairs, such as a premium request's
 * product id and icon count. Rows have no key, so nothing stops duplicates. getWallpapersJson
 * turns the wallpapers back into the same {"Wallpapers": [...]} shape the Wallpaper class maps.
 */
package ru.melvaro.simplymaterial.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.melvaro.simplymaterial.items.StoredEntry;
import ru.melvaro.simplymaterial.items.Wallpaper;

/**
 * Keeps the wallpapers list and the stored entries (such as bought premium requests).
 */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        // Version 1; onCreate runs only when the database file does not exist yet.
        super(context, "dashboard.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE wallpapers (name TEXT, author TEXT, url TEXT)");
        db.execSQL("CREATE TABLE entries (key TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored wallpapers as {"Wallpapers": [...]}, an empty array when there are none. */
    public JSONObject getWallpapersJson() throws JSONException {
        JSONArray array = new JSONArray();
        Cursor cursor = getReadableDatabase().query("wallpapers", new String[]{"name", "author", "url"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Columns are read by their position in the projection above: 0 is name, 1 is author,
            // 2 is url.
            array.put(new JSONObject().put("name", cursor.getString(0)).put("author", cursor.getString(1)).put("url", cursor.getString(2)));
        }
        cursor.close();
        return new JSONObject().put("Wallpapers", array);
    }

    public void addWallpapers(Wallpaper wallpaper) {
        SQLiteDatabase db = getWritableDatabase();
        // Appends: existing rows stay, so the same list added twice appears twice; a null list
        // throws.
        for (Wallpaper.Item item : wallpaper.wallpapers) {
            ContentValues values = new ContentValues();
            values.put("name", item.name);
            values.put("author", item.author);
            values.put("url", item.url);
            db.insert("wallpapers", null, values);
        }
    }

    public List<StoredEntry> getStoredEntries() {
        List<StoredEntry> entries = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("entries", new String[]{"key", "value"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            entries.add(new StoredEntry(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return entries;
    }

    /**
     * Inserts even when the key already exists, so buying the same product twice gives two
     * entries.
     */
    public void addStoredEntry(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        getWritableDatabase().insert("entries", null, values);
    }

    /** Empties both tables. */
    public void clear() {
        getWritableDatabase().delete("wallpapers", null, null);
        getWritableDatabase().delete("entries", null, null);
    }
}
