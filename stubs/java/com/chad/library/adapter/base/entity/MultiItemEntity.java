// Replacement written for this project: the item-type contract of the BRVAH 2.x multi-type adapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
