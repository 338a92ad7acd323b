/*
 * Shows a popup of meeting action entries, either as a five-column grid or as a horizontal row,
 * and passes taps to one listener. build() fills an ordered map keyed by tag according to the
 * current user's role checks. It then picks a layout from the entry count and hands the adapter a
 * fresh list of the map's values. showTip, hideTip and updateMarkBtnStatus each replace one entry
 * with a changed copy and push the whole list again, so they do nothing until build() has added
 * that entry. A tap dismisses the popup and then hands the tapped entry to the listener.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

public class MeetingMorePopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * These tags are the keys of itemList and the identity the adapter's diff uses to match old
     * and new entries.
     */
    public static final String TAG_SCREEN_SHOT = "screen_shot";
    public static final String TAG_SCREEN_SHARE = "screen_share";
    public static final String TAG_MARK = "mark";
    public static final String TAG_CHAT = "chat";
    public static final String TAG_PANORAMA = "panorama";
    public static final String TAG_MODEL = "model";
    public static final String TAG_SETTINGS = "settings";

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    public static class Item {
        private String tag;
        private int resId;
        private String label;
        private boolean enabled;
        private boolean redPoint;
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    private NoAnimationRecyclerView rvList;
    /**
     * The map's insertion order is the display order. Calling put on a key that is already present
     * keeps its position, so a replaced entry stays in place.
     */
    private LinkedHashMap<String, Item> itemList;
    private CommonAdapter<Item> adapter;
    private SpacesItemDecoration spacesItemDecoration;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private OnItemClickListener onItemClickListener;

    public MeetingMorePopupWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that touches outside the popup can dismiss it. It is fully
        // transparent, so only the inflated layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);

        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.meeting_more_view, null);
        rvList = root.findViewById(R.id.rv_list);
        rvList.setNestedScrollingEnabled(false);
        itemList = new LinkedHashMap<>();
        // The adapter starts with no data; rows appear only once build() calls setData.
        adapter = new CommonAdapter<Item>(null, new CommonAdapter.OnBindDataListener<Item>() {
            @Override
            public void onBindViewHolder(Item item, CommonViewHolder holder, int position, int viewType) {
                RedPointRTextView itemLayout = (RedPointRTextView) holder.getView(R.id.item_layout);
                // resId may name a mipmap or a drawable. The mark entry uses a drawable resource,
                // so both kinds are loaded through AppCompatResources.
                itemLayout.setIconNormal(AppCompatResources.getDrawable(getContext(), item.getResId()));
                itemLayout.setText(item.getLabel());
                // A disabled view does not deliver clicks. The mark entry, which build() creates
                // with enabled false, therefore cannot reach onClick until
                // updateMarkBtnStatus(true) is called.
                itemLayout.setEnabled(item.isEnabled());
                if (item.isRedPoint()) {
                    int size = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_15);
                    int margin = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_8);
                    itemLayout.showRedPoint(size, margin);
                } else {
                    itemLayout.hideRedPoint();
                }
                // The whole Item is stored on the view, so onClick can recover it without looking
                // up the adapter position.
                itemLayout.setTag(item);
                itemLayout.setOnClickListener(MeetingMorePopupWindow.this);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.meeting_more_list_item;
            }

            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                // Entries with the same tag count as the same row. Replacing the chat entry with a
                // copy is therefore seen as a content change, not as a removal plus an insertion.
                return oldItem.getTag().equals(newItem.getTag());
            }

            @Override
            public boolean areContentsTheSame(Item oldItem, Item newItem) {
                return oldItem.equals(newItem);
            }
        }) {
            @Override
            public void doWhenOnCreateViewHolder(CommonViewHolder holder) {
                super.doWhenOnCreateViewHolder(holder);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Each cell is a fifth of the qb_px_326 dimension wide, to match the five columns.
                // For example, 326 px gives 65 px per cell after integer division.
                layoutParams.width = MeetingMorePopupWindow.this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_326) / 5;
            }
        };
        this.rvList.setAdapter(adapter);

        setContentView(root);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void showTip() {
        Item item = itemList.get(TAG_CHAT);
        if (item != null) {
            // The stored entry is replaced by JsonUtils.copy's result rather than edited in place.
            // Editing the instance the adapter already holds would make areContentsTheSame compare
            // that object with itself and miss the change.
            item = JsonUtils.copy(item, Item.class);
            item.setRedPoint(true);
            itemList.put(TAG_CHAT, item);
            adapter.setData(new ArrayList<>(itemList.values()));
        }
    }

    public void hideTip() {
        Item item = itemList.get(TAG_CHAT);
        if (item != null) {
            item = JsonUtils.copy(item, Item.class);
            item.setRedPoint(false);
            itemList.put(TAG_CHAT, item);
            adapter.setData(new ArrayList<>(itemList.values()));
        }
    }

    public void updateMarkBtnStatus(boolean enable) {
        // The mark entry exists only when build() ran for an emcee. For any other user this method
        // does nothing.
        Item item = itemList.get(TAG_MARK);
        if (item != null) {
            item = JsonUtils.copy(item, Item.class);
            item.setEnabled(enable);
            itemList.put(TAG_MARK, item);
            adapter.setData(new ArrayList<>(itemList.values()));
        }
    }

    public void build() {
        // Clearing first means each call reflects the current role checks. It also resets any red
        // point set by showTip and the mark entry's enabled state back to their built defaults.
        itemList.clear();
        itemList.put(TAG_SCREEN_SHOT, Item.builder().tag(TAG_SCREEN_SHOT).resId(R.mipmap.screen_shot_light).label(getContext().getString(R.string.screen_shot)).enabled(true).build());
        itemList.put(TAG_SCREEN_SHARE, Item.builder().tag(TAG_SCREEN_SHARE).resId(R.mipmap.screen_share).label(getContext().getString(R.string.screen_share)).enabled(true).build());
        // The order is screen shot, screen share, mark (emcee only), chat, then settings (highest
        // auth only). That gives three to five entries.
        if (AuthManager.getInstance().isEmcee()) {
            itemList.put(TAG_MARK, Item.builder().tag(TAG_MARK).resId(R.drawable.meeting_nav_item_mark_background).label(getContext().getString(R.string.interaction_mark)).enabled(false).build());
        }
        itemList.put(TAG_CHAT, Item.builder().tag(TAG_CHAT).resId(R.mipmap.message_light).label(getContext().getString(R.string.chat_and_message)).enabled(true).build());
        if (AuthManager.getInstance().isHighestAuth()) {
            itemList.put(TAG_SETTINGS, Item.builder().tag(TAG_SETTINGS).resId(R.mipmap.settings_light).label(getContext().getString(R.string.settings)).enabled(true).build());
        }

        // Five entries occur only when both role checks pass. For example, an emcee who also has
        // the highest auth gets 5 entries and the five-column grid, while an emcee alone gets 4
        // entries and the horizontal row.
        if (itemList.size() >= 5) {
            if (spacesItemDecoration == null) {
                HashMap<String, Integer> paddingMap = new HashMap<>();
                paddingMap.put("top_space", getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_14));
                paddingMap.put("bottom_space", getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_14));
                paddingMap.put("left_space", 0);
                paddingMap.put("right_space", 0);
                // The decoration is created once and reused. It has five columns, qb_px_14 of
                // space above and below, and no space on the left or right.
                spacesItemDecoration = new SpacesItemDecoration(5, paddingMap, false);
            }
            // Removing the decoration before adding it keeps repeated build() calls from stacking
            // the same decoration more than once.
            rvList.removeItemDecoration(spacesItemDecoration);
            rvList.addItemDecoration(spacesItemDecoration);
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(getContext(), 5);
            }
            rvList.setLayoutManager(gridLayoutManager);
        } else {
            // When switching back to the row, any grid spacing added by an earlier build() is
            // removed.
            if (spacesItemDecoration != null) {
                rvList.removeItemDecoration(spacesItemDecoration);
            }
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            }
            rvList.setLayoutManager(linearLayoutManager);
        }
        adapter.setData(new ArrayList<>(itemList.values()));
    }

    @Override
    public void onClick(View v) {
        // Views without an Item tag are ignored. The popup is dismissed before the listener is
        // told about the tap.
        Item item = (Item) v.getTag();
        if (item != null) {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        }
    }
}
