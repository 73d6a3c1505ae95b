/*
 * Returns the entry with the smallest differ from a list of position and differ pairs. The list
 * must not be empty, because get(0) seeds the search.
 */
package com.belranex.themestore.view.WearableRecycler;

import java.util.List;

public class CenterItemUtils {
    public static class CenterViewItem {
        public int position;
        public int differ;
        public CenterViewItem(int position,int differ) {
            this.position = position;
            this.differ = differ;
        }
    }

    public static CenterViewItem getMinDifferItem(List<CenterViewItem> itemList) {
        CenterViewItem item = itemList.get(0);
        for (int i = 0; i < itemList.size(); i++) {
            // Because the test is <=, a tie goes to the last matching entry. For differ values 3,
            // 1, 1, the entry at index 2 is returned.
            if(itemList.get(i).differ <= item.differ) {
                item = itemList.get(i);
            }
        }
        return item;
    }
}
