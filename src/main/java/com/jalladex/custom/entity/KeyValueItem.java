package com.jalladex.custom.entity;

/**
 * One label/value row of the cinema detail list.
 */
public class KeyValueItem {

    private String key;
    private String value;

    public KeyValueItem(String key, String value) {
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
