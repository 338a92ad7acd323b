/*
 * Base for a list of selectable entries. Subclasses supply the rows through getDataList and can
 * decorate each row through onBindViewHolder. initView runs from every constructor: it inflates
 * the layout, sets up the adapter, divider and rounded clipping, then loads getDataList. Because
 * this happens inside the superclass constructor, getDataList runs before any subclass field
 * initialisers. setSelected marks a single entry by id and repaints, and translateX slides the
 * view horizontally.
 */
package com.dallatra.netmeeting.widgets;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.utils.AnimationUtil;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.SizeUtil;

import java.util.List;
import java.util.Objects;

public abstract class BaseChannelControlSelectView extends LinearLayout {
    public final static String TAG_SCREEN_SELECT1 = "screenSelect1";
    public final static String TAG_SCREEN_SELECT2 = "screenSelect2";

    private CommonAdapter<Data> adapter;
    private RecyclerView recyclerView;
    /**
     * Only stored and returned here. It does not change visibility by itself.
     */
    private boolean isHidden = false;

    public BaseChannelControlSelectView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonAdapter<Data> getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void initView(Context context) {
        View.inflate(context, R.layout.screen_select_view, this);
        this.recyclerView = findViewById(R.id.rv_data_list);
        this.adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<Data>() {

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.screen_select_view_list_item;
            }

            @Override
            public boolean areItemsTheSame(Data oldItem, Data newItem) {
                // Rows are matched by name. The content check uses full equals, which includes
                // isSelected, so toggling a selection counts as a content change.
                return oldItem.getName().equals(newItem.getName());
            }

            @Override
            public boolean areContentsTheSame(Data oldItem, Data newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public void onBindViewHolder(Data item, CommonViewHolder holder, int itemType, int position) {
                holder.setText(R.id.tv_name, item.getName());
                // The selected row gets the lighter background, and the others get a darker grey
                // with white text.
                if (item.isSelected()) {
                    holder.getView(R.id.tv_name).setBackgroundColor(Color.parseColor("#F2F2F2"));
                    ((TextView) holder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#C0C0D3"));
                } else {
                    holder.getView(R.id.tv_name).setBackgroundColor(Color.parseColor("#B2B2B2"));
                    ((TextView) holder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Runs after the default colours, so subclass styling can override them.
                BaseChannelControlSelectView.this.onBindViewHolder(item, holder, itemType, position);
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        // getDataList is called here, during construction, so it must not rely on subclass state.
        this.adapter.setData(getDataList());
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(getContext(), 1);
        int dividerColor = context.getColor(R.color.bg1);
        itemDecoration.setDividerColor(dividerColor);
        // Divider thickness comes from the qb_px_1 dimension.
        int dividerWidth = getResources().getDimensionPixelSize(R.dimen.qb_px_1);
        itemDecoration.setDividerWidth(dividerWidth);
        this.recyclerView.addItemDecoration(itemDecoration);
        this.recyclerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius is 9dp, converted to pixels each time the outline is queried.
                int radius = SizeUtil.dip2px(BaseChannelControlSelectView.this.getContext(), 9.0f);
                Rect rect = new Rect();
                rect.set(0, 0, view.getWidth(), view.getHeight());
                // Widened by the radius so only the left corners appear rounded
                Rect rect2 = new Rect(0, 0, rect.right - rect.left - (int) 0 + radius, rect.bottom - rect.top - (int) 0);
                outline.setRoundRect(rect2, radius);
            }
        });
        // Without clipping, the outline would not round the visible corners.
        this.recyclerView.setClipToOutline(true);
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setDataList(List<Data> dataList) {
        this.adapter.setData(dataList);
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    /**
     * Marks the entry whose id equals the given id and clears all the others. A null argument
     * clears every entry, and each entry needs a non-null id.
     */
    public void setSelected(Long id) {
        List<Data> dataList = adapter.getData();
        for (Data data : dataList) {
            data.setSelected(data.getId().equals(id));
        }
        // A full refresh is used because any number of rows may have changed selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * Gets the screen width and passes width minus the view's measured width as the start and the
     * width as the end. For example, a 1080 px screen and a 300 px view give 780 to 1080.
     */
    public void translateX() {
        Point point = new Point();
        CommonUtil.scanForActivity(getContext()).getWindowManager().getDefaultDisplay().getSize(point);
        int width = this.getMeasuredWidth();
        AnimationUtil.translationX(this, point.x - width, point.x);
    }

    public BaseChannelControlSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseChannelControlSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public abstract List<Data> getDataList();

    /**
     * Empty by default. It is called after the base binding has set the name and the selection
     * colours.
     */
    protected void onBindViewHolder(Data item, CommonViewHolder holder, int itemType, int position){

    }

    /**
     * One selectable entry. Its id is what setSelected matches on.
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

        public String getChannelNum() {
            return channelNum;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Data data = (Data) o;
            // Equality covers all four fields, isSelected included.
            return isSelected == data.isSelected && Objects.equals(id, data.id) && Objects.equals(channelNum, data.channelNum) && Objects.equals(name, data.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, channelNum, name, isSelected);
        }
    }
}
