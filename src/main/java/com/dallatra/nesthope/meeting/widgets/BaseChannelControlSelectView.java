/*
 * An abstract side panel that lists named channels in a rounded list, highlighting the selected
 * one. Subclasses supply the initial rows through getDataList and may add per-row binding through
 * the onBindViewHolder hook. Callers replace rows with setDataList, mark one row by id with
 * setSelected, and slide the panel with translateX. isHidden is only a stored flag and drives
 * nothing in this class.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.utils.AnimationUtil;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.SizeUtil;

import java.util.List;
import java.util.Objects;

public abstract class BaseChannelControlSelectView extends LinearLayout{

    public static final String TAG_SCREEN_SELECT1 = "screenSelect1";
    public static final String TAG_SCREEN_SELECT2 = "screenSelect2";
    private RecyclerView recyclerView;
    private CommonAdapter<Data> adapter;
    private boolean isHidden;

    public BaseChannelControlSelectView(Context context) {
        super(context);
        initView(context);
    }

    public BaseChannelControlSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseChannelControlSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Every constructor calls this. It calls getDataList while the base constructor is still
     * running, before a subclass's own field initializers, so an override must not depend on them.
     */
    protected void initView(Context context) {
        inflate(context, R.layout.screen_select_view, this);
        recyclerView = findViewById(R.id.rv_data_list);
        adapter = new CommonAdapter<Data>(null, new CommonAdapter.OnBindDataListener<Data>() {
            @Override
            public void onBindViewHolder(Data data, CommonViewHolder holder, int position, int itemType) {
                holder.setText(R.id.tv_name, data.getName());
                // Selected rows get a light grey background. Unselected rows get a darker grey
                // background with white text.
                if (data.isSelected()) {
                    holder.getView(R.id.tv_name).setBackgroundColor(Color.parseColor("#F2F2F2"));
                    ((TextView) holder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#C0C0D3"));
                } else {
                    holder.getView(R.id.tv_name).setBackgroundColor(Color.parseColor("#B2B2B2"));
                    ((TextView) holder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#FFFFFF"));
                }
                // The base styling runs first, so the subclass hook can override it per row.
                BaseChannelControlSelectView.this.onBindViewHolder(data, holder, position, itemType);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.screen_select_view_list_item;
            }

            @Override
            public boolean areItemsTheSame(Data oldItem, Data newItem) {
                // Rows are matched by name. The old item's name must not be null, and two rows
                // sharing a name count as the same row.
                return oldItem.getName().equals(newItem.getName());
            }

            @Override
            public boolean areContentsTheSame(Data oldItem, Data newItem) {
                // Content equality includes isSelected, so a change in selection alone is enough
                // to redraw a row.
                return oldItem.equals(newItem);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setData(getDataList());
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        myDividerItemDecoration.setDividerColor(context.getColor(R.color.bg1));
        // The divider color and thickness come from resources, one qb_px_1 thick.
        myDividerItemDecoration.setDividerWidth(getResources().getDimensionPixelSize(R.dimen.qb_px_1));
        recyclerView.addItemDecoration(myDividerItemDecoration);
        recyclerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // widened by the radius so only the left corners show as rounded
                int px9 = SizeUtil.dip2px(getContext(), 9);
                Rect rect = new Rect();
                rect.set(0, 0, view.getWidth(), view.getHeight());
                // Size comes from the view's own width and height. For example, a 300 x 600 px area
                // with 9dp = 27px at 3x density gives a 327 x 600 outline. While partly off
                // screen, the outline still covers the whole view.
                outline.setRoundRect(new Rect(0, 0, rect.right - rect.left + px9, rect.bottom - rect.top), px9);
            }
        });
        // Without clipping, the rounded outline would only shape the shadow and the corners would
        // not be cut.
        recyclerView.setClipToOutline(true);
    }

    protected void onBindViewHolder(Data data, CommonViewHolder holder, int position, int itemType){

    }

    /**
     * Passes screen width minus measured width, then screen width, to the animation. For example,
     * with a 1920 px screen and a 400 px panel it passes 1520 and 1920. Before the first measure,
     * the width is 0.
     */
    public void translateX() {
        Point point = new Point();
        CommonUtil.scanForActivity(getContext()).getWindowManager().getDefaultDisplay().getSize(point);
        int width = getMeasuredWidth();
        AnimationUtil.translationX(this, point.x - width, point.x);
    }

    public void setDataList(List<Data> dataList) {
        adapter.setData(dataList);
    }

    public abstract List<Data> getDataList();

    /**
     * Selection changes the existing row objects in place, so a list diff would see no change.
     * notifyDataSetChanged forces every row to redraw. A null id deselects every row, and each
     * row's own id must be non-null.
     */
    public void setSelected(Long id) {
        List<Data> dataList = adapter.getData();
        for (Data data : dataList) {
            data.setSelected(data.getId().equals(id));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The row model for the panel. equals and hashCode cover id, channel number, name and
     * selection.
     */
    public static class Data {
        private Long id;
        private String channelNum;
        private String name;

        private boolean isSelected;

        public Data() {
        }

        public Data(Long id, String channelNum, String name, boolean isSelected) {
            this.id = id;
            this.channelNum = channelNum;
            this.name = name;
            this.isSelected = isSelected;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Data data = (Data) o;
            return isSelected == data.isSelected && Objects.equals(id, data.id) && Objects.equals(channelNum, data.channelNum) && Objects.equals(name, data.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, channelNum, name, isSelected);
        }
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public CommonAdapter<Data> getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
