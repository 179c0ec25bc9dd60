/*
 * Serializable city with an id and a name.
 */
package com.jalladex.custom.entity;

import java.io.Serializable;

public class City implements Serializable {

    public String id;
    public String name;
}
