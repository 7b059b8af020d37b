/*
 * Lists the home list's row types, pairing each int type code with a column count, and maps a raw
 * code back to its count. Codes run from 0 to 12 in declaration order. Every type has a count of 3
 * except GRID_ITEM, which has 1.
 */
package com.daldalia.xradio.home.adapter.homeadapter;

public enum ItemType {
    TITLE(0, 3),
    LINEAR_ITEM(1, 3),
    GRID_ITEM(2, 1),
    SCROLL_H_ITEM(3, 3),
    SCROLL_H_PAGER_ITEM(4, 3),
    LINEAR_ITEM_AUDIO(5, 3),
    SCROLL_H_PAGER_LARGE_ITEM(6, 3),
    LINEAR_ITEM_LIVE_UPDATE(7,3),
    BANNER_ITEM(8,3),
    BEAD_ITEM(9,3),
    FM_CARD_ITEM(10,3),
    HISTORY_ITEM(11,3),
    PICTURE_TEXT_ITEM(12,3);
    public final int type;
    public final int columnCount;

    ItemType(int type, int columnCount) {
        this.type = type;
        this.columnCount = columnCount;
    }

    /**
     * Compares the code with each constant in turn. GRID_ITEM has no branch of its own, so it and
     * any unknown code both get GRID_ITEM's count, which starts the result. For example, 7 gives
     * 3, while 2 and 99 both give 1.
     */
    public static int getColumnCountByType(int type) {
        int columnCount = GRID_ITEM.columnCount;
        if (type == TITLE.type) {
            columnCount = TITLE.columnCount;
        }else if (type == LINEAR_ITEM.type){
            columnCount = LINEAR_ITEM.columnCount;
        }else if (type == SCROLL_H_ITEM.type){
            columnCount = SCROLL_H_ITEM.columnCount;
        }else if (type == SCROLL_H_PAGER_ITEM.type){
            columnCount = SCROLL_H_PAGER_ITEM.columnCount;
        }else if (type == LINEAR_ITEM_AUDIO.type){
            columnCount = LINEAR_ITEM_AUDIO.columnCount;
        }else if (type == SCROLL_H_PAGER_LARGE_ITEM.type){
            columnCount = SCROLL_H_PAGER_LARGE_ITEM.columnCount;
        }else if (type == LINEAR_ITEM_LIVE_UPDATE.type){
            columnCount = LINEAR_ITEM_LIVE_UPDATE.columnCount;
        }else if (type == BANNER_ITEM.type){
            columnCount = BANNER_ITEM.columnCount;
        }else if (type == BEAD_ITEM.type){
            columnCount = BEAD_ITEM.columnCount;
        }else if (type == FM_CARD_ITEM.type){
            columnCount = FM_CARD_ITEM.columnCount;
        }else if (type == HISTORY_ITEM.type){
            columnCount = HISTORY_ITEM.columnCount;
        }else if (type == PICTURE_TEXT_ITEM.type){
            columnCount = PICTURE_TEXT_ITEM.columnCount;
        }
        return columnCount;
    }

}
