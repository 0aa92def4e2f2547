package ru.melvaro.simplymaterial.items;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The wallpapers list as served and stored: {"Wallpapers": [{"name", "author", "url"}, ...]}.
 */
@JsonObject
public class Wallpaper {

    @JsonField(name = "Wallpapers")
    public List<Item> wallpapers;

    @JsonObject
    public static class Item {

        @JsonField
        public String name;

        @JsonField
        public String author;

        @JsonField
        public String url;
    }
}
