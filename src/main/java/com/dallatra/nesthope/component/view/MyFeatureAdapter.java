/*
 * Supplies a fixed three-cell grid to the chat input's custom menu. Parallel arrays pair an icon
 * with a string resource at each position, and getView fills a recycled or newly inflated cell
 * from them. Position and item id are the same number.
 */
package com.dallatra.nesthope.component.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatra.nesthope.component.R;

/**
 * Items of the chat's "add" menu: album, file, camera (positions 0, 1, 2).
 */
public class MyFeatureAdapter extends BaseAdapter {
    /**
     * ICONS and NAMES are indexed together, so they must keep the same length and order. getCount
     * reads only NAMES.
     */
    private static final int[] ICONS = {R.drawable.pic_msg, R.drawable.file_msg, R.drawable.camera_msg};
    private static final int[] NAMES = {R.string.photo_album, R.string.file, R.string.take_photo};

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id boxed as an Integer, not the text.
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_base_feature, parent, false);
        ((ImageView) view.findViewById(R.id.iv_feature)).setImageResource(ICONS[position]);
        ((TextView) view.findViewById(R.id.tv_feature)).setText(NAMES[position]);
        return view;
    }
}
