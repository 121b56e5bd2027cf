package com.example.fengyoung.swipe.interfaces;

/**
 * One of the main interface.
 * Each Adapter item(View) has a layout so we need an id.
 */
//适配器界面
public interface SwipeAdapterInterface {
    /**
     * Returns the layout resource id of the swipe layout for the adapter item at this position.
     */
    public int getSwipeLayoutResourceId(int position);
}
