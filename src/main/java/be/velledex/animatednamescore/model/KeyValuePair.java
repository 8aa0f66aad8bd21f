/*
 * Immutable string pair, set once by the constructor and read through getKey and getValue; either
 * may be null.
 */
package be.velledex.animatednamescore.model;

/**
 * Key Value Pair
 */
public class KeyValuePair {
    private String key;
    private String value;

    public KeyValuePair(String key, String value) {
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
