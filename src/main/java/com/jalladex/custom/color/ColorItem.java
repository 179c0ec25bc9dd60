package com.jalladex.custom.color;

/**
 * One row of the colour table: the label shown in the colour settings and the colour's key.
 */
public class ColorItem {
    public final int labelRes;
    public final String key;

    public ColorItem(int labelRes, String key) {
        this.labelRes = labelRes;
        this.key = key;
    }
}
