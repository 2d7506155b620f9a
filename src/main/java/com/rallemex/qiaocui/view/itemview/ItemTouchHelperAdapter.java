/*
 * Implemented by the adapter that SimpleItemTouchHelperCallback calls on every drag step.
 */
package com.rallemex.qiaocui.view.itemview;

/**
 * Adapter side of drag-to-reorder: moves its item and tells the list.
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);
}
