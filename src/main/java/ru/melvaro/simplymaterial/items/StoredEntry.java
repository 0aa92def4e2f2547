/*
 * Immutable key and value, such as a product id and its icon count.
 */
package ru.melvaro.simplymaterial.items;

public class StoredEntry {

    private final String key;
    private final String value;

    public StoredEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
