/*
 * Caches child lookups per row: the row's tag holds a SparseArray from view id to child, so
 * findViewById runs once per id. A non-null tag of another type fails the cast.
 */
package com.garvavia.network.myworkheze.adpater;

import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder {

    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
