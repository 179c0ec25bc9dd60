package com.jalladex.custom.ui.widget.seatmap;

/**
 * Seat map settings shared by the seat screen: maxSeats is how many seats one order may take,
 * set from the show's seat map.
 */
public class SeatMapConfig {
    public static int maxSeats;
}
