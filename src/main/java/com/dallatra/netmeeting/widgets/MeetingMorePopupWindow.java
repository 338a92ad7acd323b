/*
 * A popup window that shows meeting actions as icon-and-label cells and reports which one was
 * tapped. build() fills an insertion-ordered map keyed by tag, adding the mark entry only for an
 * emcee and the settings entry only for the highest auth level. It then picks a five-column grid
 * or a horizontal list from the item count and gives the adapter a fresh list. showTip, hideTip
 * and updateMarkBtnStatus each replace one entry with a changed copy and resend the list, so they
 * only act after build() has added that entry.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

public class MeetingMorePopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * These tags are the keys of itemList and the identity used by areItemsTheSame; build() adds
     * only the screen shot, screen share, mark, chat and settings tags.
     */
    public static final String TAG_MODEL = "model";
    public static final String TAG_PANORAMA = "panorama";
    public static final String TAG_SCREEN_SHOT = "screen_shot";
    public static final String TAG_SCREEN_SHARE = "screen_share";
    public static final String TAG_MARK = "mark";
    public static final String TAG_CHAT = "chat";
    public static final String TAG_SETTINGS = "settings";
    private OnItemClickListener onItemClickListener;
    private NoAnimationRecyclerView rvList;
    private CommonAdapter<Item> adapter;
    /**
     * Keyed by tag. Insertion order is the order cells appear, and putting a new value under an
     * existing key keeps that key's position, so the updaters never reorder cells.
     */
    private LinkedHashMap<String, Item> itemList;

    /**
     * The decoration and both layout managers are created lazily, once, and reused by every later
     * build() call.
     */
    private SpacesItemDecoration spacesItemDecoration;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    public MeetingMorePopupWindow(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the non-null background, outside touch and focus let a tap outside the
        // window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);

        ViewGroup inflate = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.meeting_more_view, null);

        rvList = inflate.findViewById(R.id.rv_list);
        rvList.setNestedScrollingEnabled(false);
        itemList = new LinkedHashMap<>();

        // The adapter starts with no data; cells exist only after build() calls setData.
        adapter = new CommonAdapter<Item>(null, new CommonAdapter.OnBindDataListener<Item>() {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.meeting_more_list_item;
            }

            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                // Cells are matched by tag, so a replacement Item with the same tag counts as the
                // same cell being updated.
                return oldItem.getTag().equals(newItem.getTag());
            }

            @Override
            public boolean areContentsTheSame(Item oldItem, Item newItem) {
                // Lombok's @Data equals compares all five fields, so flipping enabled or redPoint
                // on a copy makes the contents differ.
                return oldItem.equals(newItem);
            }

            @Override
            public void onBindViewHolder(Item model, CommonViewHolder viewHolder, int position, int payloadSize) {
                RedPointRTextView layout = viewHolder.getView(R.id.item_layout);
                layout.setIconNormal(AppCompatResources.getDrawable(MeetingMorePopupWindow.this.getContext(), model.getResId()));
                layout.setText(model.getLabel());
                // A disabled view does not perform clicks, so the mark cell, built disabled, stays
                // inert until updateMarkBtnStatus(true).
                layout.setEnabled(model.isEnabled());

                if (model.isRedPoint()) {
                    layout.showRedPoint(MeetingMorePopupWindow.this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_15), MeetingMorePopupWindow.this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_8));
                } else {
                    layout.hideRedPoint();
                }

                // View holders are recycled, so the Item is stored on the view at every bind, and
                // onClick reads it back from there.
                layout.setTag(model);
                layout.setOnClickListener(MeetingMorePopupWindow.this);
            }
        }) {
            @Override
            public void doWhenOnCreateViewHolder(CommonViewHolder viewHolder) {
                // Integer division: if qb_px_326 resolves to 326 px, each cell is 65 px wide.
                super.doWhenOnCreateViewHolder(viewHolder);
                // five items per row
                viewHolder.itemView.getLayoutParams().width = MeetingMorePopupWindow.this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_326) / 5;
            }
        };
        rvList.setAdapter(adapter);

        setContentView(inflate);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void build() {
        // Clearing first makes each call rebuild from the current auth state, so an entry whose
        // permission was lost disappears.
        itemList.clear();
        itemList.put(TAG_SCREEN_SHOT, Item.builder().tag(TAG_SCREEN_SHOT).resId(R.mipmap.screen_shot_light).label(getContext().getString(R.string.screen_shot)).enabled(true).build());

        itemList.put(TAG_SCREEN_SHARE, Item.builder().tag(TAG_SCREEN_SHARE).resId(R.mipmap.screen_share).label(getContext().getString(R.string.screen_share)).enabled(true).build());

        if (AuthManager.getInstance().isEmcee()) {
            // The mark entry starts disabled and only updateMarkBtnStatus changes that.
            itemList.put(TAG_MARK, Item.builder().tag(TAG_MARK).resId(R.drawable.meeting_nav_item_mark_background).label(getContext().getString(R.string.interaction_mark)).enabled(false).build());
        }

        itemList.put(TAG_CHAT, Item.builder().tag(TAG_CHAT).resId(R.mipmap.message_light).label(getContext().getString(R.string.chat_and_message)).enabled(true).build());

        if (AuthManager.getInstance().isHighestAuth()) {
            itemList.put(TAG_SETTINGS, Item.builder().tag(TAG_SETTINGS).resId(R.mipmap.settings_light).label(getContext().getString(R.string.settings)).enabled(true).build());
        }

        // At most five entries can be added, three always plus mark and settings, so the grid is
        // used only when all five are present. For example, an emcee without the highest auth gets
        // four entries and the horizontal list.
        if (itemList.size() >= 5) {
            if (spacesItemDecoration == null) {
                HashMap<String, Integer> spaceMap = new HashMap<>();
                spaceMap.put("top_space", getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_14));
                spaceMap.put("bottom_space", getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_14));
                spaceMap.put("left_space", 0);
                spaceMap.put("right_space", 0);
                // The spacing map gives qb_px_14 above and below each cell and zero at the sides,
                // for a span count of 5.
                spacesItemDecoration = new SpacesItemDecoration(5, spaceMap, false);
            }
            // Removing before adding keeps repeated build() calls from stacking the same
            // decoration more than once.
            rvList.removeItemDecoration(spacesItemDecoration);
            rvList.addItemDecoration(spacesItemDecoration);
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(getContext(), 5);
            }
            rvList.setLayoutManager(gridLayoutManager);
        } else {
            // Grid spacing is dropped when a later build() falls back to the horizontal list.
            if (spacesItemDecoration != null) {
                rvList.removeItemDecoration(spacesItemDecoration);
            }
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            }
            rvList.setLayoutManager(linearLayoutManager);
        }

        // A new ArrayList snapshot of the values, in map order, so later map edits do not change
        // the list the adapter holds.
        adapter.setData(new ArrayList<Item>(itemList.values()));
    }

    /**
     * If build() has not added the chat entry yet, nothing happens. Otherwise the entry is
     * replaced by a copy with redPoint set instead of being mutated, so the old and new Items are
     * unequal.
     */
    public void showTip() {
        Item item = itemList.get(TAG_CHAT);
        if (item != null) {
            Item item2 = JsonUtils.copy(item, Item.class);
            item2.setRedPoint(true);
            itemList.put(TAG_CHAT, item2);
            adapter.setData(new ArrayList<Item>(itemList.values()));
        }
    }

    /**
     * Mirrors showTip, clearing the chat entry's red point on a fresh copy.
     */
    public void hideTip() {
        Item item = itemList.get(TAG_CHAT);
        if (item != null) {
            Item item2 = JsonUtils.copy(item, Item.class);
            item2.setRedPoint(false);
            itemList.put(TAG_CHAT, item2);
            adapter.setData(new ArrayList<Item>(itemList.values()));
        }
    }

    /**
     * Takes effect only if the last build() ran while AuthManager reported an emcee, since only
     * then does the mark entry exist.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateMarkBtnStatus(boolean enable) {
        Item item = itemList.get(TAG_MARK);
        if (item != null) {
            Item item2 = JsonUtils.copy(item, Item.class);
            item2.setEnabled(enable);
            itemList.put(TAG_MARK, item2);
            adapter.setData(new ArrayList<Item>(itemList.values()));
        }
    }

    @Override
    public void onClick(View v) {
        // Views without an Item tag are ignored. Otherwise the window closes before the listener
        // runs.
        Item item = (Item) v.getTag();
        if (item != null) {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(Item item);

    }

    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    @Data
    public static class Item {
        private String tag;
        private int resId;
        private String label;
        private boolean enabled;
        private boolean redPoint;
    }
}
