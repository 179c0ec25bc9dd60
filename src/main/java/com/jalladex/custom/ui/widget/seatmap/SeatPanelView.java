/*
 * Turns SeatMapData into a grid of Seat objects, draws each seat with a drawable chosen by its
 * flag, and maps taps back to grid cells. setSeats builds rows and columns; onMeasure derives
 * cellSize and offsetX from them, and both onDraw and onTouchEvent depend on those two values.
 * toggleSeat, selectArea and clearSelection change seat flags and keep the shared selected list in
 * step with them.
 */
package com.jalladex.custom.ui.widget.seatmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.Seat;
import com.jalladex.custom.entity.SeatFenquInfo;
import com.jalladex.custom.net.entity.SeatMapData;

import java.util.ArrayList;
import java.util.List;

import app.ui.flow.ToastUtils;
import util.NumberUtils;
import utils.ScreenUtils;

/**
 * The hall's seat grid. Each seat_data cell is "seatId:areaId:status" (status 0 free, 1 sold,
 * 2 locked) or "" for an aisle; the seat id is row * 100 + column. A tap on a free seat selects it
 * (at most SeatMapConfig.maxSeats), a tap on a selected seat frees it; sold and locked seats can't
 * be chosen. The selected seats are kept in the list handed to setSeats, in the order of choice.
 */
public class SeatPanelView extends View {

    public interface OnSeatChangeListener {
        void onSeatChanged(Seat seat);
    }

    /**
     * Row y of seat_data is at index y and cell x at index x; aisles are null entries, and rows
     * may differ in length.
     */
    private final List<List<Seat>> rows = new ArrayList<List<Seat>>();
    /**
     * Holds the caller's list after setSeats; the list is changed in place, so the caller sees
     * each selection without a callback.
     */
    private ArrayList<Seat> selectedSeats = new ArrayList<Seat>();
    private OnSeatChangeListener listener;
    /**
     * Length of the longest row, which sets the cell size and the horizontal centring.
     */
    private int columns;
    private int cellSize;
    private int offsetX;

    public SeatPanelView(Context context) {
        super(context);
    }

    public SeatPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeatChangeListener(OnSeatChangeListener listener) {
        this.listener = listener;
    }

    /** Builds the seats of the map and empties the selection. */
    public void setSeats(SeatMapData data, ArrayList<Seat> selected) {
        selectedSeats = selected;
        // Cleared because the seats it held belong to the previous map.
        selectedSeats.clear();
        rows.clear();
        columns = 0;
        if (data.seat_data != null) {
            for (List<String> cells : data.seat_data) {
                List<Seat> row = new ArrayList<Seat>();
                for (String cell : cells) {
                    // rows.size() and row.size() are read before the add, so they give this cell's
                    // y and x.
                    row.add(parseSeat(data, cell, rows.size(), row.size()));
                }
                columns = Math.max(columns, row.size());
                rows.add(row);
            }
        }
        // Layout is redone because the measured height depends on the row count and the cell size
        // on columns.
        requestLayout();
        invalidate();
    }

    private Seat parseSeat(SeatMapData data, String cell, int y, int x) {
        // Aisles become null entries, which onDraw skips and onTouchEvent ignores.
        if (cell == null || Seat.SEAT_EMPTY.equals(cell)) {
            return null;
        }
        String[] parts = cell.split(":");
        int id = NumberUtils.toInt(parts[0]);
        Seat seat = new Seat();
        seat.setSitid(parts[0]);
        // Missing fields default to no area and to status "0", a free seat.
        seat.setFenquId(parts.length > 1 ? parts[1] : "");
        seat.setStatus(parts.length > 2 ? parts[2] : "0");
        seat.setType(String.valueOf(Seat.Type_Null));
        seat.setOrdinate_horizontal(String.valueOf(x));
        seat.setOrdinate_vertical(String.valueOf(y));
        // Seat id 1205 gives the name 12排5座.
        seat.setSitname(id / 100 + "排" + id % 100 + "座");
        // Only status "0" is selectable; sold, locked or unknown statuses get Status_Null and are
        // drawn as unavailable.
        seat.setSeatFlag("0".equals(seat.getStatus()) ? Seat.Status_CanSelect : Seat.Status_Null);
        float price = NumberUtils.parsePrice(data.price);
        // With area pricing on, a seat whose area id matches takes that area's price; if several
        // areas match, the last one wins, and no match keeps data.price.
        if (!"0".equals(data.area_flag) && data.area_price != null) {
            for (SeatFenquInfo area : data.area_price) {
                if (seat.getFenquId().equals(area.area_id)) {
                    price = NumberUtils.parsePrice(area.price);
                }
            }
        }
        seat.setSeatPrice(price);
        return seat;
    }

    /** Selects a free seat or frees a selected one. */
    public void toggleSeat(Seat seat) {
        if (seat.getSeatFlag() == Seat.Status_Select || seat.getSeatFlag() == Seat.Status_Select_Best) {
            seat.setSeatFlag(Seat.Status_CanSelect);
            selectedSeats.remove(seat);
        } else if (seat.getSeatFlag() == Seat.Status_CanSelect) {
            // At the limit the seat keeps its flag and no redraw happens; a maxSeats of 0 blocks
            // every selection.
            if (selectedSeats.size() >= SeatMapConfig.maxSeats) {
                ToastUtils.show(getContext(), getContext().getString(R.string.seat_max_tip, SeatMapConfig.maxSeats));
                return;
            }
            seat.setSeatFlag(Seat.Status_Select);
            selectedSeats.add(seat);
        }
        invalidate();
    }

    public void clearSelection() {
        for (Seat seat : selectedSeats) {
            seat.setSeatFlag(Seat.Status_CanSelect);
        }
        selectedSeats.clear();
        invalidate();
    }

    /**
     * Recommends count free seats side by side: the row nearest the middle of the hall that has
     * them, and there the block nearest the centre. Selects nothing when no row has such a block.
     */
    public void selectArea(int count) {
        // Counts outside 1..maxSeats are ignored.
        if (count <= 0 || count > SeatMapConfig.maxSeats) {
            return;
        }
        List<Seat> best = null;
        int bestScore = Integer.MAX_VALUE;
        for (int y = 0; y < rows.size(); y++) {
            List<Seat> row = rows.get(y);
            for (int x = 0; x + count <= row.size(); x++) {
                boolean free = true;
                for (int i = x; i < x + count && free; i++) {
                    free = row.get(i) != null && row.get(i).getSeatFlag() == Seat.Status_CanSelect;
                }
                // distance of the block centre from the hall centre, rows weighing more
                int score = Math.abs(2 * y - rows.size()) * 1000 + Math.abs(2 * x + count - columns);
                // Strict less-than keeps the first block found on a tie, scanning top to bottom
                // and left to right. With 10 rows, 20 columns and count 2, x=9 scores 0 on row 5
                // and 2000 on row 4.
                if (free && score < bestScore) {
                    bestScore = score;
                    // subList is a view of the row, so the flags set below change the same seats
                    // that rows draws.
                    best = row.subList(x, x + count);
                }
            }
        }
        if (best != null) {
            for (Seat seat : best) {
                // Best-pick seats get their own flag and drawable, but toggleSeat and
                // clearSelection treat them as selected.
                seat.setSeatFlag(Seat.Status_Select_Best);
                selectedSeats.add(seat);
            }
        }
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int max = ScreenUtils.dip2px(getContext(), 32);
        // Capped at 32dp and shrunk so every column fits: 1080px over 40 columns gives 27px; an
        // empty map uses the cap.
        cellSize = columns == 0 ? max : Math.min(max, width / columns);
        // Centres the grid: at density 3, 10 columns get 96px cells and (1080 - 960) / 2 = 60px on
        // each side.
        offsetX = (width - cellSize * columns) / 2;
        setMeasuredDimension(width, cellSize * rows.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each drawable is inset by an eighth of the cell, e.g. 12px in a 96px cell.
        int gap = cellSize / 8;
        for (int y = 0; y < rows.size(); y++) {
            for (int x = 0; x < rows.get(y).size(); x++) {
                Seat seat = rows.get(y).get(x);
                if (seat == null) {
                    continue;
                }
                int res = seat.getSeatFlag() == Seat.Status_Null ? Seat.SeatTypeImage_UnSelect
                        : seat.getSeatFlag() == Seat.Status_CanSelect ? Seat.SeatTypeImage_CanSelect
                        : seat.getSeatFlag() == Seat.Status_Select_Best ? Seat.SeatTypeImage_Best : Seat.SeatTypeImage_Select;
                Drawable d = getResources().getDrawable(res, null);
                int left = offsetX + x * cellSize;
                d.setBounds(left + gap, y * cellSize + gap, left + cellSize - gap, (y + 1) * cellSize - gap);
                d.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a touch acts; a cellSize of 0 before the first measure would otherwise
        // divide by zero.
        if (event.getAction() == MotionEvent.ACTION_UP && cellSize > 0) {
            int x = ((int) event.getX() - offsetX) / cellSize;
            int y = (int) event.getY() / cellSize;
            // Integer division rounds toward zero, so a tap up to one cell left of the grid would
            // map to column 0; the getX check excludes it.
            if (event.getX() >= offsetX && y < rows.size() && x < rows.get(y).size() && rows.get(y).get(x) != null) {
                Seat seat = rows.get(y).get(x);
                toggleSeat(seat);
                if (listener != null) {
                    listener.onSeatChanged(seat);
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, is what lets the view receive the later
        // ACTION_UP.
        return true;
    }
}
