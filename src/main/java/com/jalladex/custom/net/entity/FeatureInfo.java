/*
 * Serializable cinema feature: a name and its description.
 */
package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 影院特色 (cinema feature).
 */
public class FeatureInfo implements Serializable {

    public String name;
    public String desc;
}
