/*
 * Gives every RecyclerView item the same fixed left, top, right and bottom offsets, passed in that
 * order to the generated constructor.
 */
package com.dallatra.nesthope.component.location.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lombok.AllArgsConstructor;

/**
 * The same spacing, in pixels, around every item.
 */
@AllArgsConstructor
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets ignore the item's position, so in a vertical list a bottom of 8 plus a top of 8
        // leaves 16 pixels between rows.
        outRect.set(left, top, right, bottom);
    }
}
