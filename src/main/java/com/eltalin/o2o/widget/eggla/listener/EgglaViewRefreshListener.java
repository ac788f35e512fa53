package com.eltalin.o2o.widget.eggla.listener;

/**
 * A home/mine/shop-car block that reloads its own data when the page containing it refreshes
 * (EgglaContainerView calls onRefresh on each child that implements it).
 */
public interface EgglaViewRefreshListener {
    void onRefresh();
}
