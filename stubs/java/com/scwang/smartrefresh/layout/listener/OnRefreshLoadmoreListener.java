// Replacement written for this project: the SmartRefreshLayout 1.0 listener for both pulls.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
