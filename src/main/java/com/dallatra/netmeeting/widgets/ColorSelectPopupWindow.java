/*
 * Shows a popup grid of ten fixed color swatches and reports the picked color's hex string to a
 * listener. The constructor builds all content at once: a RecyclerView five columns wide with item
 * spacing, fed by an inner adapter that loads each swatch drawable through Glide. Tapping a swatch
 * dismisses the popup first and then, if a listener was set, passes the tapped view and that
 * swatch's color string on. The listener is read only at click time, so it can be set any time
 * before a tap.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.vo.ColorItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ColorSelectPopupWindow extends BasePopupWindow {
    private IColorSelectedListener colorSelectedListener;

    public ColorSelectPopupWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable and focusable lets the popup
        // react to taps outside it while drawing no frame of its own.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setFocusable(true);

        // Inflated with a null parent, so the root layout's own layout params are ignored and the
        // window size comes from the WRAP_CONTENT values set above.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.color_select_view, null);
        ColorListAdapter colorListAdapter = new ColorListAdapter(getContext());
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_color_list);
        // Five columns over the ten palette entries gives exactly two full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Top and bottom use the qb_px_15 dimension and left and right use qb_px_10, keyed by side
        // name; the 5 handed to the decoration matches the grid's span count.
        HashMap<String, Integer> space_pair = new HashMap<>();
        space_pair.put("top_space", getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_15));
        space_pair.put("bottom_space", getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_15));
        space_pair.put("left_space", getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        space_pair.put("right_space", getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        recyclerView.addItemDecoration(new SpacesItemDecoration(5, space_pair, true));
        recyclerView.setAdapter(colorListAdapter);
        setContentView(contentView);
    }

    public void setColorSelectedListener(IColorSelectedListener colorSelectedListener) {
        this.colorSelectedListener = colorSelectedListener;
    }

    public static interface IColorSelectedListener {
        /**
         * Receives the tapped swatch view and its color string, for example "#3297DB" for the
         * third swatch.
         */
        void onSelected(View view, String text);
    }

    /**
     * Looks up the swatch ImageView once, when the item view is inflated, so binds do not search
     * the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_color;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_color = itemView.findViewById(R.id.iv_color);
        }
    }

    private class ColorListAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Each entry pairs a swatch drawable with the hex string given to the listener, and list
         * order is grid order. Arrays.asList gives a fixed-size list, so entries can be replaced
         * but not added or removed.
         */
        private final List<ColorItem> colors = Arrays.asList(
                new ColorItem(R.drawable.color_list_item1_background, "#F00F00"),
                new ColorItem(R.drawable.color_list_item2_background, "#F2C510"),
                new ColorItem(R.drawable.color_list_item3_background, "#3297DB"),
                new ColorItem(R.drawable.color_list_item4_background, "#2DCC70"),
                new ColorItem(R.drawable.color_list_item5_background, "#22303D"),
                new ColorItem(R.drawable.color_list_item6_background, "#DDE7E9"),
                new ColorItem(R.drawable.color_list_item7_background, "#A463BF"),
                new ColorItem(R.drawable.color_list_item8_background, "#BEC3C9"),
                new ColorItem(R.drawable.color_list_item9_background, "#1BA085"),
                new ColorItem(R.drawable.color_list_item10_background, "#DC143C")
        );

        private final Context context;
        public ColorListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ColorItem item = this.colors.get(position);
            // The swatch picture comes from the drawable resource, not from the hex string, so the
            // two must be kept in agreement by hand.
            Glide.with(this.context).load(item.getResourceId()).into(holder.iv_color);
            // The listener is set again on every bind so that a recycled holder reports the item
            // it now shows, not the one it was first bound to.
            holder.iv_color.setOnClickListener(v -> {
                notifyColorSelected(item, v);
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.color_list_item, parent, false));
        }

        private void notifyColorSelected(ColorItem colorItem, View view) {
            // Dismissing comes before the callback, so the popup is already closing when the
            // listener runs; with no listener set, a tap only closes the popup.
            dismiss();
            if (colorSelectedListener != null) {
                colorSelectedListener.onSelected(view, colorItem.getColor());
            }
        }
    }
}
