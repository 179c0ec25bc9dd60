/*
 * Serializable pair of an area ID and its price, both as strings.
 */
package com.jalladex.custom.entity;

import java.io.Serializable;

public class SeatFenquInfo implements Serializable {
	public String area_id;
	public String price;
}
