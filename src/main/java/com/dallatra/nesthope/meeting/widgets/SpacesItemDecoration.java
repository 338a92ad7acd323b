package com.dallatra.nesthope.meeting.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Gaps around the items of a grid with spanCount columns, in px under the keys "top_space",
 * "bottom_space", "left_space" and "right_space". Every item gets the top and bottom gaps. The
 * side gaps are shared out between neighbouring columns as in the usual grid spacing: with
 * includeEdge the outer sides of the first and last columns get them too, without it only the
 * gaps between columns do.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final Map<String, Integer> spaces;
    private final boolean includeEdge;

    public SpacesItemDecoration(int spanCount, Map<String, Integer> spaces, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spaces = spaces;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        int left = spaces.get("left_space");
        int right = spaces.get("right_space");
        if (includeEdge) {
            outRect.left = left - column * left / spanCount;
            outRect.right = (column + 1) * right / spanCount;
        } else {
            outRect.left = column * left / spanCount;
            outRect.right = right - (column + 1) * right / spanCount;
        }
        outRect.top = spaces.get("top_space");
        outRect.bottom = spaces.get("bottom_space");
    }
}
