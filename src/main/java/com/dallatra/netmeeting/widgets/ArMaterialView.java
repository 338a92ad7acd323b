/*
 * Shows a paged, searchable list of AR materials, with spinners that pick the resource library and
 * the material type, folder navigation with a back stack, and download progress on panorama rows.
 * init must run once before the list is used: it sets up the spinners, the Glide request builders
 * and the PagingManager, which then calls back into loadPaging, getItemViewType,
 * onCreateViewHolder and onBindViewHolder. A change of spinner, search text, folder or back step
 * updates curParentId and preParentIds and then calls invalidate, so the next loadPaging call
 * reads the new state. Progress snapshots come in through doUpdateDownloadProgress and pass
 * through a main-looper Handler to the matching visible row; finished downloads are held back
 * while the list scrolls or is hidden. Clicks that need the host screen go out through
 * OnItemClickListener.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fanchen.location.adapter.ItemDecoration;
import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.base.BaseEnum;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.netmeeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.netmeeting.module.reslib.download.Snapshot;
import com.dallatra.netmeeting.module.reslib.download.oss.OssClient;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BaseResponse;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.FileSizeUtil;
import com.dallatra.netmeeting.utils.MeetingUtil;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.vo.ArMaterialType;
import com.dallatra.netmeeting.vo.Page;
import com.dallatra.netmeeting.vo.ResourceLibraryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

import net.csdn.roundview.RoundFrameLayout;

/**
 * Acts as the paging callback, so PagingManager drives both loading and binding; it also handles
 * the back button's clicks and gets scroll start and stop events, which hold back progress
 * updates.
 */
public class ArMaterialView extends LinearLayout implements PagingManager.IPageCallback<ArMaterialListVo, RecyclerView.ViewHolder>, View.OnClickListener, AutoLoadRecyclerView.IOnScrollListener {
    /**
     * Ids of materials shown as applied; a row's layoutApplied overlay is visible when its id is
     * in this set. onMaterialClick refuses a new pick once the set holds 5 ids, but ids are added
     * only by notifyItem.
     */
    private final Set<String> selectedKeys = new HashSet<>();

    /**
     * View types returned by getItemViewType and mapped to holders in onCreateViewHolder; any
     * other value, including the 0 returned for a null item, gets the normal holder.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOLDER = 2;
    private static final int TYPE_CUSTOMIZED_MODEL = 3;
    private static final int TYPE_ROOM_SELECT = 4;
    private static final int TYPE_FULL_SCREEN_AVAILABLE = 5;
    private static final int TYPE_DOWNLOADABLE = 6;
    private static final int TYPE_BG_BOARD = 7;

    /**
     * Handler codes: MSG_UPDATE_PROGRESS carries one Snapshot in obj, while MSG_RE_UPDATE_PROGRESS
     * has no payload and ends the scrolling state, then replays held-back finished downloads.
     */
    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int MSG_RE_UPDATE_PROGRESS = 2;
    /**
     * Built once in init and reused for every row; the gif builder is used only when the image URL
     * ends with "gif".
     */
    private RequestBuilder<Bitmap> bitmapRequestBuilder;
    private RequestBuilder<GifDrawable> gifRequestBuilder;
    /**
     * Null until init runs, so the public methods that dereference it without a check need init
     * called first.
     */
    private PagingManager<ArMaterialListVo, RecyclerView.ViewHolder> pagingManager;
    private AutoLoadRecyclerView rvMaterialList;
    private EditText etSearch;
    private TextView tvTitle;
    private SpinnerPopupWindow<ArMaterialType> arMaterialTypeSpinner;
    private SpinnerPopupWindow<ResourceLibraryType> resourceLibraryTypeSpinner;
    private RTextView tvSwitchResourceLibrary;
    private TextView tvMaterialType;
    private int meetingType;
    /**
     * Folder being listed; null or "0" means top level. preParentIds is the back stack of levels
     * to return to, with the most recent one last.
     */
    @Nullable
    private String curParentId;
    private final List<String> preParentIds = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Row image width in pixels and the lower bound on its computed height, both read from
     * dimension resources in initView.
     */
    private int materialWidth;
    private int materialMinHeight;
    /**
     * Synthetic background-board item, created lazily and kept, so a chosen color lasts across
     * reloads.
     */
    private ArMaterialListVo bgBoardArMaterial;
    /**
     * Download rows keyed by snapshot object key, created lazily and filled by updateProgress.
     */
    private Map<String, DownloadableViewHolder> downloadViewHolderCaches;
    /**
     * Set by onScrollStart and cleared only when the replay message runs; while true, incoming
     * progress is not applied to rows.
     */
    private boolean isScrolling;
    /**
     * Finished-download snapshots that came in while the list was scrolling or hidden, waiting for
     * the replay message.
     */
    private List<Snapshot> onScrollDownloadFinished;


    public ArMaterialView(@NonNull Context context) {
        this(context, null);
    }

    public ArMaterialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the fixed views are found before
     * init can be called.
     */
    public ArMaterialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void onCloseClick(View itemView) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onClose();
        }
    }

    /**
     * Returns true only for the IME search action, consuming it; other actions return false so the
     * editor's default handling goes on. When offline the keyboard is still hidden, but the list
     * is not reloaded and the folder position stays.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CommonUtil.hideKeyboard(this.etSearch);
            if (NetworkUtils.isNetworkAvailable()) {
                clearParentId();
                this.pagingManager.invalidate();
            }
            return true;
        }
        return false;
    }

    /**
     * Cancels this material's running task in OssClient, keyed by the material name. When the
     * cancel succeeds, the snapshot is marked myselfPaused and the row switches at once to the
     * resume icon; when it fails, a toast with the loading string is shown. Nothing happens
     * offline.
     */
    private void chancelDownload(DownloadableViewHolder holder, ArMaterialListVo material, Snapshot snapshot) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (OssClient.getInstance().cancelTask(material.getName())) {
                snapshot.myselfPaused = true;
                this.handleDownloadViewHolderUpdate(holder, material, snapshot);
            } else {
                ToastUtil.showToast(this.getContext(), R.string.loading);
            }
        }
    }

    /**
     * Returns navigation to top level by dropping the back stack and the current folder; callers
     * invalidate afterwards to reload.
     */
    private void clearParentId() {
        this.preParentIds.clear();
        this.curParentId = null;
    }

    /**
     * Starting or resuming the download is left to the listener; with no listener set, the click
     * does nothing.
     */
    private void download(ArMaterialListVo material, ArMaterialTypeDto arMaterialTypeDto) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onDownloadClick(material, arMaterialTypeDto);
        }
    }

    /**
     * Pushes the folder's parent id, which is the level being left, so back can return to it.
     * Example: at level "7", opening folder "12" whose parent is "7" leaves curParentId "12" and
     * "7" on top of the stack. The search text is cleared before invalidate because loadPaging
     * reads it.
     */
    private void enterFolder(ArMaterialListVo arMaterialListVo, View view) {
        this.curParentId = arMaterialListVo.getId();
        this.preParentIds.add(arMaterialListVo.getParentId());
        this.etSearch.setText("");
        this.pagingManager.invalidate();
    }

    /**
     * Full-screen items go to onFullScreenClick with no selection limit. Other items are refused
     * with a toast once 5 ids are selected: with 5 applied, a sixth click shows the toast and the
     * listener is not called.
     */
    private void onMaterialClick(ArMaterialListVo item, int index, View itemView) {
        if (item.fullScreenShow()) {
            if (this.onItemClickListener != null) {
                this.onItemClickListener.onFullScreenClick(item);
            }
        } else {
            if (this.selectedKeys.size() >= 5) {
                ToastUtil.showToast(this.getContext(), this.getContext().getString(R.string.almost_add_five_ar_material));
                return;
            }
            if (this.onItemClickListener != null) {
                this.onItemClickListener.onItemClick(item, index);
            }
        }
    }

    /**
     * Both spinners are created on first access, so loadPaging and the progress code can read
     * their selection without a null check; their data and listeners are set only in init.
     */
    private SpinnerPopupWindow<ArMaterialType> getArMaterialTypeSpinner() {
        if (this.arMaterialTypeSpinner == null) {
            this.arMaterialTypeSpinner = new SpinnerPopupWindow<>(this.getContext());
        }
        return this.arMaterialTypeSpinner;
    }

    private SpinnerPopupWindow<ResourceLibraryType> getResourceLibraryTypeSpinner() {
        if (this.resourceLibraryTypeSpinner == null) {
            this.resourceLibraryTypeSpinner = new SpinnerPopupWindow<>(this.getContext());
        }
        return this.resourceLibraryTypeSpinner;
    }

    /**
     * Brings a download row in line with a snapshot. The progress view's tag holds the item the
     * row is bound to now; if that item's name differs from snapshot.objectKey, the row was
     * rebound and the snapshot is ignored. At 100 the download button and progress are hidden and
     * the size text is cleared. Below 100 the percentage is shown, with the resume icon if either
     * paused flag is set and the pause icon otherwise.
     */
    private void handleDownloadViewHolderUpdate(DownloadableViewHolder holder, ArMaterialListVo material, Snapshot snapshot) {
        if (snapshot != null) {
            ArMaterialListVo arMaterialListVo = (ArMaterialListVo) holder.progress.getTag();
            if (arMaterialListVo != null && Objects.equals(arMaterialListVo.getName(), snapshot.objectKey)) {
                if (snapshot.progress == 100) {
                    holder.ivDownload.setVisibility(View.GONE);
                    holder.layoutProgress.setVisibility(View.GONE);
                    holder.tvFileSize.setText("");
                } else {
                    holder.ivDownload.setVisibility(View.GONE);
                    holder.layoutProgress.setVisibility(View.VISIBLE);
                    holder.progress.setProgress(snapshot.progress);
                    holder.tvFileSize.setText(snapshot.progress + "%");
                    holder.ivDownloadStatus.setImageResource(snapshot.paused || snapshot.myselfPaused ? R.mipmap.download_resume : R.mipmap.download_pause);
                }
            }
        } else {
            // No snapshot means no download has begun: show the download button and the file size,
            // which getFileSize gives in megabytes, so 2.5 becomes 2.5 × 1024 × 1024 = 2621440
            // bytes before formatting.
            holder.ivDownload.setVisibility(View.VISIBLE);
            holder.layoutProgress.setVisibility(View.GONE);
            holder.tvFileSize.setText(FileSizeUtil.format((long) (material.getFileSize().doubleValue() * 1024 * 1024)));
        }
    }

    private void onFullScreenIconClick(ArMaterialListVo arMaterialListVo, View view) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onFullScreenClick(arMaterialListVo);
        }
    }

    /**
     * Inflates the layout into this view and wires the fixed controls; the spinners, adapter and
     * Glide builders are set up later, in init.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.ar_material_draw_layout, this);
        this.tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        this.rvMaterialList = findViewById(R.id.rv_material_list);
        this.rvMaterialList.setOnScrollListener(this);
        this.etSearch = findViewById(R.id.et_search);
        this.tvMaterialType = findViewById(R.id.tv_material_type);
        this.tvSwitchResourceLibrary = findViewById(R.id.tv_switch_resource_library);
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.rvMaterialList.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows bound before they go to the recycled pool, so scrolling
        // back rebinds less often.
        this.rvMaterialList.setItemViewCacheSize(200);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        this.rvMaterialList.setLayoutManager(layoutManager);
        this.rvMaterialList.addItemDecoration(new ItemDecoration(0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_12), 0, 0));

        // The search icon is tinted and given explicit bounds, since setCompoundDrawables draws a
        // drawable only with bounds set; if the drawable is null, the box shows no icon.
        Drawable icon = BitmapUtils.tintDrawable(AppCompatResources.getDrawable(context, R.mipmap.search2),
                ColorStateList.valueOf(this.getContext().getColor(R.color.text6)));
        if (icon != null) {
            int iconWidth = this.getResources().getDimensionPixelSize(R.dimen.qb_px_13);
            icon.setBounds(0, 0, iconWidth, iconWidth);
            this.etSearch.setCompoundDrawables(icon, null, null, null);
        }
        this.etSearch.setOnEditorActionListener(this::onSearchAction);

        this.materialWidth = this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_192);
        this.materialMinHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_100);
    }

    /**
     * True only when both this view and its window are visible; the handler holds back progress
     * updates otherwise.
     */
    private boolean isShow() {
        return this.getVisibility() == View.VISIBLE && this.getWindowVisibility() == View.VISIBLE;
    }

    /**
     * loadPaging inserts the background board only when this is true.
     */
    private boolean isTopLevel() {
        return (this.curParentId == null || Objects.equals("0", this.curParentId));
    }


    /**
     * Notifies only when something was cleared, so an empty set causes no redraw.
     */
    public void clearAllApplied() {
        if (!this.selectedKeys.isEmpty()) {
            this.selectedKeys.clear();
            this.pagingManager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row because only the id is known, not its position; an id that wasn't selected
     * causes no redraw.
     */
    public void clearApplied(String id) {
        if (this.selectedKeys.remove(id)) {
            this.pagingManager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Passes on progress only for panorama image and video downloads, and only while the type
     * spinner is on ALL or PANORAMA; other updates are dropped. The snapshot goes to the
     * main-looper handler, so this may be called from any thread, and rows are touched only in
     * handleMessage.
     */
    public void doUpdateDownloadProgress(ArMaterialTypeDto type, Snapshot snapshot) {
        if (Objects.equals(ArMaterialTypeDto.PANORAMA_IMAGE, type) ||
                Objects.equals(ArMaterialTypeDto.PANORAMA_VIDEO, type)) {
            ArMaterialType arMaterialType = this.getArMaterialTypeSpinner().getSelectedItem();
            if (Objects.equals(ArMaterialType.ALL, arMaterialType) ||
                    Objects.equals(ArMaterialType.PANORAMA, arMaterialType)) {
                Message obtain = Message.obtain();
                obtain.what = MSG_UPDATE_PROGRESS;
                obtain.obj = snapshot;
                this.handler.sendMessage(obtain);
            }
        }
    }


    /**
     * The first call builds the board item: id "1", not a folder, background type, fixed subtype
     * and white in param. Later calls return the same instance, so a color set by
     * updateBgBoardColor shows on later binds and reloads.
     */
    public ArMaterialListVo getBgBoardArMaterial() {
        if (this.bgBoardArMaterial == null) {
            this.bgBoardArMaterial = new ArMaterialListVo();
            this.bgBoardArMaterial.setId("1");
            this.bgBoardArMaterial.setIsFolder(false);
            this.bgBoardArMaterial.setType(Constant.ArMaterialType.BACKGROUND.getCode());
            this.bgBoardArMaterial.setSubType(Constant.BackgroundType.FIXED.getCode());
            this.bgBoardArMaterial.setParam("#FFFFFF");
        }
        return this.bgBoardArMaterial;
    }

    public boolean hasSelectedKey() {
        return !this.selectedKeys.isEmpty();
    }

    /**
     * Sets up everything only on the first call, guarded by pagingManager being null; later calls
     * only change meetingType, which loadPaging and getItemViewType read. The supportClick
     * callbacks keep the meetingType of that first call. The context must be a LifecycleOwner,
     * since the paged list is observed with it.
     */
    public void init(int meetingType) {
        this.meetingType = meetingType;
        if (this.pagingManager == null) {
            this.getResourceLibraryTypeSpinner().setData(MeetingUtil.getResourceLibraryTypes(meetingType))
                    .setSyncText(false)
                    .setXOffset(-this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_80))
                    .bindTarget(this.tvSwitchResourceLibrary)
                    .setOnItemClickListener(new SpinnerPopupWindow.OnItemClickListener<ResourceLibraryType>() {
                        @Override
                        public void onItemClick(SpinnerPopupWindow<ResourceLibraryType> target, ResourceLibraryType data) {
                            // Switching library goes back to top level, shows the library name as
                            // the title and resets the type filter to ALL before reloading.
                            ArMaterialView.this.clearParentId();
                            ArMaterialView.this.tvTitle.setText(data.getName());
                            ArMaterialView.this.getArMaterialTypeSpinner().setSelectedItem(ArMaterialType.ALL);
                            ArMaterialView.this.pagingManager.invalidate();
                        }


                        @Override
                        public boolean supportClick(ResourceLibraryType data) {
                            return MeetingUtil.supportResourceLibraryType(meetingType, data);
                        }
                    });
            // Read right after setData, so the title shows the spinner's initial library.
            ResourceLibraryType resourceLibraryType = this.getResourceLibraryTypeSpinner().getSelectedItem();

            this.getArMaterialTypeSpinner().setData(MeetingUtil.getArMaterialTypes(meetingType))
                    .bindTarget(tvMaterialType)
                    .setXOffset(-this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_18))
                    .setOnItemClickListener(new SpinnerPopupWindow.OnItemClickListener<ArMaterialType>() {
                        @Override
                        public void onItemClick(SpinnerPopupWindow<ArMaterialType> target, ArMaterialType data) {
                            ArMaterialView.this.clearParentId();
                            ArMaterialView.this.pagingManager.invalidate();
                        }

                        @Override
                        public boolean supportClick(ArMaterialType data) {
                            return MeetingUtil.supportArMaterialType(meetingType, data);
                        }
                    });
            this.tvTitle.setText(resourceLibraryType.getName());

            // DiskCacheStrategy.ALL caches both source and resized images; dontAnimate turns off
            // the fade-in for bitmap thumbnails.
            this.bitmapRequestBuilder = Glide.with(this.getContext())
                    .asBitmap()
                    .placeholder(R.drawable.white_background)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            this.gifRequestBuilder = Glide.with(this.getContext())
                    .asGif()
                    .placeholder(R.drawable.white_background)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            this.pagingManager = new PagingManager<>();
            this.pagingManager.setCallback(this)
                    .build(new DiffUtil.ItemCallback<ArMaterialListVo>() {
                        // Rows are matched by id, which must therefore be non-null; the item's
                        // equals decides whether a matched row is rebound.
                        @Override
                        public boolean areItemsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                            return oldItem.getId().equals(newItem.getId());
                        }

                        @Override
                        public boolean areContentsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                            return oldItem.equals(newItem);
                        }
                    });
            PagingManager.PagingAdapter adapter = this.pagingManager.getAdapter();
            // Insertions starting at position 0, such as the first page after invalidate, scroll
            // the list back to the top so the new results are seen.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (positionStart == 0 && ArMaterialView.this.rvMaterialList != null) {
                        ArMaterialView.this.rvMaterialList.scrollToPosition(0);
                    }
                }
            });
            this.rvMaterialList.setAdapter(adapter);
            // Each new paged list is passed to submitList, and the adapter diffs it against the
            // current one with the item callback above.
            this.pagingManager.getDataList().observe(((LifecycleOwner) this.getContext()), adapter::submitList);
        }
    }

    @Override
    public RecyclerView bindRecyclerView() {
        return this.rvMaterialList;
    }

    @Override
    public Page<ArMaterialListVo> loadPaging(boolean refresh, int target, int pageSize) throws Exception {
        ArMaterialType arMaterialType = this.getArMaterialTypeSpinner().getSelectedItem();
        ResourceLibraryType resourceLibraryType = this.getResourceLibraryTypeSpinner().getSelectedItem();
        List<ArMaterialTypeDto> arMaterialTypeDtos = MeetingUtil.getQueryArMaterialTypes(arMaterialType.getType(), this.meetingType);
        BaseResponse<Page<ArMaterialListVo>> response;
        if (Objects.equals(Constant.ResourceLibraryType.PUBLIC.getCode(), resourceLibraryType.getType())) {
            response = TTApi.getApi().queryArMaterialPublic(target, pageSize, arMaterialTypeDtos, this.curParentId, this.etSearch.getText().toString().trim());
        } else {
            response = TTApi.getApi().queryArMaterial(target, pageSize, arMaterialTypeDtos, resourceLibraryType.getType(), this.curParentId, this.etSearch.getText().toString().trim());
        }
        // On page 1 at top level with the background filter, the board item is put at index 0 and
        // size and total are each raised by 1; a page of 20 with total 53 becomes 21 with total
        // 54.
        if (Objects.equals(ArMaterialType.BACKGROUND, arMaterialType) && target == 1 && this.isTopLevel()) {
            Page<ArMaterialListVo> data = response.getData();
            data.setSize(data.getSize() + 1);
            data.setTotal(data.getTotal() + 1L);
            data.getRecords().add(0, this.getBgBoardArMaterial());
        }
        return response.getData();
    }


    /**
     * Marks an item applied and redraws just that row; returns false with no redraw if its id was
     * already present.
     */
    public boolean notifyItem(int index, ArMaterialListVo item) {
        boolean added = this.selectedKeys.add(item.getId());
        if (added) {
            this.pagingManager.getAdapter().notifyItemChanged(index);
        }
        return added;
    }

    /**
     * Back pops the last saved level and reloads. With an empty stack a toast says the list is
     * already at the top; offline, nothing happens and the stack is kept.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            if (this.preParentIds.isEmpty()) {
                ToastUtil.showToast(this.getContext(), this.getContext().getString(R.string.already_top));
            } else if (NetworkUtils.isNetworkAvailable()) {
                this.curParentId = this.preParentIds.remove(this.preParentIds.size() - 1);
                this.pagingManager.invalidate();
            }
        }
    }

    /**
     * Download rows are the only ones tagged with their own holder (see DownloadableViewHolder);
     * updateProgress relies on this tag.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_FOLDER == viewType) {
            return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_material_folder_list_item, parent, false));
        } else if (TYPE_CUSTOMIZED_MODEL == viewType) {
            return new CustomizedModelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_material_customized_model_list_item, parent, false));
        } else if (TYPE_ROOM_SELECT == viewType) {
            return new RoomSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_material_room_select_list_item, parent, false));
        } else if (TYPE_FULL_SCREEN_AVAILABLE == viewType) {
            return new FullScreenAvailableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_material_full_screen_available_list_item, parent, false));
        } else if (TYPE_DOWNLOADABLE == viewType) {
            return new DownloadableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_material_downloadable_list_item, parent, false));
        } else if (TYPE_BG_BOARD == viewType) {
            return new BgBoardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_material_bg_board_list_item, parent, false));
        } else {
            return new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_material_list_item, parent, false));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }


    /**
     * The id is parsed as a long, so a non-numeric id throws NumberFormatException.
     */
    @Override
    public long getItemId(ArMaterialListVo item) {
        return Long.parseLong(item.getId());
    }


    /**
     * Checks run in order: folders first; in one-to-one meetings every other item is normal; then
     * full-screen-available, panorama, customized model, room select and background board. A
     * panorama already on disk, according to FileDownloadUtil.exists, falls through to TYPE_NORMAL
     * and has no download controls. A non-null item matching none of these is TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(ArMaterialListVo item, int position) {
        if (item != null) {
            if (item.getIsFolder()) {
                return TYPE_FOLDER;
            }
            if (Objects.equals(Integer.valueOf(Constant.MeetingType.ONE_TO_ONE.getCode()), Integer.valueOf(this.meetingType))) {
                return TYPE_NORMAL;
            }
            if (item.customModelFlag()) {
                return TYPE_FULL_SCREEN_AVAILABLE;
            }
            if (item.panoramaFlag()) {
                if (!FileDownloadUtil.exists(item)) {
                    return TYPE_DOWNLOADABLE;
                }
            } else if (item.customizedModelFlag()) {
                return TYPE_CUSTOMIZED_MODEL;
            } else if (item.roomSelectSysFlag()) {
                return TYPE_ROOM_SELECT;
            } else if (item.bgBoardFlag()) {
                return TYPE_BG_BOARD;
            }
            return TYPE_NORMAL;
        }
        return 0;
    }


    /**
     * Binds by holder class: the subclasses of NormalViewHolder get the shared thumbnail binding
     * first and then their extras. Listeners are set again on every bind, so a recycled row acts
     * on its current item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int target, ArMaterialListVo item) {
        if (holder instanceof ArMaterialView.FolderViewHolder) {
            ArMaterialView.FolderViewHolder viewHolder = (ArMaterialView.FolderViewHolder) holder;
            viewHolder.tvMaterialName.setText(item.getMaterialName());
            viewHolder.rootView.setOnClickListener((view) -> {
                this.enterFolder(item, view);
            });
        } else if (holder instanceof ArMaterialView.NormalViewHolder) {
            ArMaterialView.NormalViewHolder viewHolder = (ArMaterialView.NormalViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = viewHolder.ivThumb.getLayoutParams();
            layoutParams.width = this.materialWidth;
            // Height follows the cover's aspect ratio at the fixed width and is raised to the
            // minimum. If the width were 400, a 1920×1080 cover gives 400 × 1080 / 1920 = 225, and
            // a 1000×100 cover gives 40, which is raised to materialMinHeight.
            layoutParams.height = (int) ((float) this.materialWidth * item.getCoverHeight().intValue() / item.getCoverWidth().intValue());
            if (layoutParams.height < this.materialMinHeight) {
                layoutParams.height = this.materialMinHeight;
            }
            viewHolder.ivThumb.setLayoutParams(layoutParams);
            String imageUrl;
            // Image source priority is cover, then default cover, then the link itself. If all
            // three are empty, no load is started and the placeholder is shown.
            if (TextUtils.isEmpty(item.getCover())) {
                if (TextUtils.isEmpty(item.getDefaultCover())) {
                    imageUrl = item.getLink();
                } else {
                    imageUrl = item.getDefaultCover();
                }
            } else {
                imageUrl = item.getCover();
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                // The suffix check is case sensitive; every other URL is loaded as a still bitmap.
                if (imageUrl.endsWith("gif")) {
                    // Both custom targets show the white background when the loaded resource is
                    // null.
                    this.gifRequestBuilder.load(imageUrl).into(new ImageViewTarget<GifDrawable>(viewHolder.ivThumb) {
                        @Override
                        protected void setResource(@Nullable GifDrawable resource) {
                            if (resource != null) {
                                viewHolder.ivThumb.setImageDrawable(resource);
                            } else {
                                viewHolder.ivThumb.setImageResource(R.drawable.white_background);
                            }
                        }
                    });
                } else {
                    this.bitmapRequestBuilder.load(imageUrl).into(new ImageViewTarget<Bitmap>(viewHolder.ivThumb) {
                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            if (resource != null) {
                                viewHolder.ivThumb.setImageBitmap(resource);
                            } else {
                                viewHolder.ivThumb.setImageResource(R.drawable.white_background);
                            }
                        }
                    });
                }
            } else {
                // Clearing cancels any load still pending from this holder's earlier item, so an
                // old image can't arrive in the recycled row.
                Glide.with(this.getContext()).clear(viewHolder.ivThumb);
                viewHolder.ivThumb.setImageResource(R.drawable.white_background);
            }

            viewHolder.tvMaterialType.setVisibility(View.VISIBLE);
            // Model-category items are labelled by subtype through the ModelType enum, and all
            // others by type through ArMaterialType.
            if (item.modelCategoryFlag()) {
                viewHolder.tvMaterialType.setText(BaseEnum.getMessageByCode(Constant.ModelType.class, item.getSubType()));
            } else {
                viewHolder.tvMaterialType.setText(BaseEnum.getMessageByCode(Constant.ArMaterialType.class, item.getType()));
            }
            viewHolder.rootView.setOnClickListener((view) -> {
                this.onMaterialClick(item, target, view);
            });
            viewHolder.tvMaterialName.setText(item.getMaterialName());
            // The applied overlay is recomputed from selectedKeys on every bind, which is why the
            // clear methods and notifyItem trigger redraws.
            viewHolder.layoutApplied.setVisibility(this.selectedKeys.contains(item.getId()) ? View.VISIBLE : View.GONE);

            if (holder instanceof ArMaterialView.CustomizedModelViewHolder) {
                ArMaterialView.CustomizedModelViewHolder viewHolder1 = (ArMaterialView.CustomizedModelViewHolder) holder;
                // Camera and panorama labels each show only when the item's flag is set.
                viewHolder1.ivCameraLabel.setVisibility(item.getCameraFlag() ? View.VISIBLE : View.GONE);
                viewHolder1.ivPanoramaLabel.setVisibility(item.getPanoramaFlag() ? View.VISIBLE : View.GONE);
            } else if (holder instanceof ArMaterialView.FullScreenAvailableViewHolder) {
                ArMaterialView.FullScreenAvailableViewHolder viewHolder1 = (ArMaterialView.FullScreenAvailableViewHolder) holder;
                viewHolder1.ivFullScreen.setOnClickListener((view) -> {
                    this.onFullScreenIconClick(item, view);
                });
            } else if (holder instanceof ArMaterialView.DownloadableViewHolder) {
                ArMaterialView.DownloadableViewHolder viewHolder1 = (ArMaterialView.DownloadableViewHolder) holder;
                viewHolder1.tvFileSize.setText(FileSizeUtil.format((long) (item.getFileSize().doubleValue() * 1024 * 1024)));
                // The tag records the item this row shows now; handleDownloadViewHolderUpdate and
                // updateProgress compare it with snapshot object keys to skip rows rebound to
                // another item.
                viewHolder1.progress.setTag(item);
                ArMaterialTypeDto arMaterialTypeDto = ArMaterialTypeDto.of(item);
                viewHolder1.ivDownload.setOnClickListener(view -> this.onDownloadIconClick(item, arMaterialTypeDto, view));
                viewHolder1.progress.setOnClickListener(view -> {
                    this.onProgressClick(viewHolder1, item, arMaterialTypeDto, view);
                });
                // Restores the current download state from DownloadSnapshot, or shows the plain
                // download button when it has none.
                this.handleDownloadViewHolderUpdate(viewHolder1, item, DownloadSnapshot.getInstance().get(arMaterialTypeDto, item.getName()));
            }
        } else if (holder instanceof ArMaterialView.BgBoardViewHolder) {
            ArMaterialView.BgBoardViewHolder viewHolder = (ArMaterialView.BgBoardViewHolder) holder;
            // param must be a color string that Color.parseColor accepts, such as #FFFFFF;
            // anything else throws IllegalArgumentException.
            viewHolder.rootView.setBackgroundColor(Color.parseColor(item.getParam()));
            viewHolder.ivColorPicker.setOnClickListener(view -> {
                this.onColorPickerIconClick(view);
            });
            viewHolder.rootView.setOnClickListener(view -> {
                this.onBgBoardClick(item, view);
            });
        }
    }

    @Override
    public void onScrollStart() {
        this.isScrolling = true;
        // Removing a pending replay keeps isScrolling set if a new scroll starts within the delay.
        this.handler.removeMessages(MSG_RE_UPDATE_PROGRESS);
    }

    @Override
    public void onScrollStop() {
        // The replay runs after 1000 ms of rest, and only that message clears isScrolling.
        this.handler.sendEmptyMessageDelayed(MSG_RE_UPDATE_PROGRESS, 1000L);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // On becoming visible, snapshots whose files no longer exist are removed and every row is
        // redrawn if any were removed; finished downloads held back while hidden are then
        // replayed.
        if (visibility == View.VISIBLE) {
            if (DownloadSnapshot.getInstance().removeAllNotExists(ArMaterialTypeDto.PANORAMA_IMAGE, ArMaterialTypeDto.PANORAMA_VIDEO) && this.pagingManager != null) {
                this.pagingManager.getAdapter().notifyDataSetChanged();
            }
            this.handler.sendEmptyMessage(MSG_RE_UPDATE_PROGRESS);
        }
    }

    /**
     * Bound to the main looper, so every row update runs on the UI thread, whatever thread posted
     * the progress.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (MSG_UPDATE_PROGRESS == msg.what) {
                Snapshot snapshot = (Snapshot) msg.obj;
                // Progress below 100 that arrives in this state is discarded, not queued; only the
                // final state of a finished download is kept.
                if (isScrolling || !isShow()) {
                    // finished downloads are replayed once scrolling stops
                    if (snapshot.progress == 100) {
                        if (onScrollDownloadFinished == null) {
                            onScrollDownloadFinished = new ArrayList<>();
                        }
                        onScrollDownloadFinished.add(snapshot);
                    }
                } else {
                    updateProgress(snapshot);
                }

            } else if (MSG_RE_UPDATE_PROGRESS == msg.what) {
                isScrolling = false;
                // Each snapshot is removed after it is applied, so the list is empty before the
                // next scroll.
                if (CollectionUtils.isNotEmpty(onScrollDownloadFinished)) {
                    Iterator<Snapshot> iterator = onScrollDownloadFinished.iterator();
                    while (iterator.hasNext()) {
                        updateProgress(iterator.next());
                        iterator.remove();
                    }
                }
            }
        }
    };

    private void onProgressClick(DownloadableViewHolder viewHolder, ArMaterialListVo item, ArMaterialTypeDto arMaterialTypeDto, View view) {
        this.resumeOrPauseDownloadTask(viewHolder, item, arMaterialTypeDto);
    }


    private void onColorPickerIconClick(View view) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onColorPickerClick();
        }
    }


    private void onBgBoardClick(ArMaterialListVo arMaterialListVo, View view) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onFullScreenClick(arMaterialListVo);
        }
    }

    private void onDownloadIconClick(ArMaterialListVo item, ArMaterialTypeDto arMaterialTypeDto, View view) {
        this.download(item, arMaterialTypeDto);
    }

    /**
     * Needs the network. With no snapshot or either paused flag set, the listener is asked to
     * download; a running download is cancelled instead.
     */
    private void resumeOrPauseDownloadTask(DownloadableViewHolder holder, ArMaterialListVo material, ArMaterialTypeDto arMaterialTypeDto) {
        if (NetworkUtils.isNetworkAvailable()) {
            Snapshot snapshot = DownloadSnapshot.getInstance().get(arMaterialTypeDto, material.getName());
            if (snapshot == null || snapshot.paused || snapshot.myselfPaused) {
                this.download(material, arMaterialTypeDto);
            } else {
                this.chancelDownload(holder, material, snapshot);
            }
        }
    }

    /**
     * Finds the visible download row for a snapshot and updates it. A snapshot for an item that
     * isn't on screen changes nothing here; that row reads DownloadSnapshot when it is bound.
     */
    private void updateProgress(Snapshot snapshot) {
        if (this.rvMaterialList.getLayoutManager() != null) {
            if (this.downloadViewHolderCaches == null) {
                this.downloadViewHolderCaches = new HashMap<>();
            }
            // Cache of download rows keyed by object key, which saves rescanning the children on
            // every progress tick. A holder found here may since have been rebound; such an
            // entry is dropped and the attached children are searched again.
            DownloadableViewHolder viewHolder = this.downloadViewHolderCaches.get(snapshot.objectKey);
            if (viewHolder != null) {
                ArMaterialListVo cached = (ArMaterialListVo) viewHolder.progress.getTag();
                if (cached == null || !Objects.equals(cached.getName(), snapshot.objectKey)) {
                    this.downloadViewHolderCaches.remove(snapshot.objectKey);
                    viewHolder = null;
                }
            }
            if (viewHolder == null) {
                // Only attached children are scanned: the layout manager gives the count, and the
                // children are read from the RecyclerView.
                int count = this.rvMaterialList.getLayoutManager().getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = this.rvMaterialList.getChildAt(i);
                    if (child != null && child.getTag() != null) {
                        RecyclerView.ViewHolder viewHolder1 = (RecyclerView.ViewHolder) child.getTag();
                        if (viewHolder1 instanceof DownloadableViewHolder) {
                            DownloadableViewHolder downloadableViewHolder = (DownloadableViewHolder) viewHolder1;
                            ArMaterialListVo arMaterialListVo = (ArMaterialListVo) downloadableViewHolder.progress.getTag();
                            if (arMaterialListVo != null && Objects.equals(arMaterialListVo.getName(), snapshot.objectKey)) {
                                viewHolder = downloadableViewHolder;
                                this.downloadViewHolderCaches.put(snapshot.objectKey, viewHolder);
                                break;
                            }
                        }
                    }
                }
            }
            if (viewHolder != null) {
                this.handleDownloadViewHolderUpdate(viewHolder, (ArMaterialListVo) viewHolder.progress.getTag(), snapshot);
                // The cache entry is dropped once the download reaches 100.
                if (snapshot.progress == 100) {
                    this.downloadViewHolderCaches.remove(snapshot.objectKey);
                }
            }
        }
    }

    /**
     * Actions handed to the host screen. Starting downloads, applying items and full-screen
     * display happen there, while cancelling a download runs in this view.
     */
    public interface OnItemClickListener {
        /**
         * 返回
         */
        void onClose();

        /**
         * 素材库item 点击
         *
         * @param material 素材信息
         * @param index    位置
         */
        void onItemClick(ArMaterialListVo material, int index);

        /**
         * 全屏图标 点击
         *
         * @param material 当前素材
         */
        void onFullScreenClick(ArMaterialListVo material);

        /**
         * 下载全景图 点击
         *
         * @param material 当前素材
         */
        void onDownloadClick(ArMaterialListVo material, ArMaterialTypeDto arMaterialTypeDto);

        /**
         * 打开取色器
         */
        void onColorPickerClick();
    }

    /**
     * Stores the color on the shared board item and, when the background filter is chosen, redraws
     * position 0, where loadPaging puts the board on the first page at top level.
     */
    public void updateBgBoardColor(String color) {
        this.getBgBoardArMaterial().setParam(color);
        ArMaterialType arMaterialType = this.getArMaterialTypeSpinner().getSelectedItem();
        if (Objects.equals(ArMaterialType.BACKGROUND, arMaterialType)) {
            this.pagingManager.getAdapter().notifyItemChanged(0);
        }
    }


    /**
     * Folder row: a name and a clickable root that opens the folder.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        AspectRatioRoundView rootView;

        TextView tvMaterialName;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.root_view);
            this.tvMaterialName = itemView.findViewById(R.id.tv_material_name);
        }
    }

    /**
     * Base holder for thumbnail rows; four subclasses add controls and reuse its binding in
     * onBindViewHolder.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        RoundFrameLayout rootView;

        ImageView ivThumb;

        TextView tvMaterialType;

        TextView tvMaterialName;

        LinearLayout layoutApplied;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.root_view);
            this.ivThumb = itemView.findViewById(R.id.iv_thumb);
            this.tvMaterialType = itemView.findViewById(R.id.tv_material_type);
            this.tvMaterialName = itemView.findViewById(R.id.tv_material_name);
            this.layoutApplied = itemView.findViewById(R.id.layout_applied);
        }
    }

    /**
     * The board row's root background shows the chosen color. It is not a NormalViewHolder, so it
     * has no thumbnail or applied overlay.
     */
    public static class BgBoardViewHolder extends RecyclerView.ViewHolder {
        RoundFrameLayout rootView;

        TextView tvMaterialType;

        ImageView ivColorPicker;

        public BgBoardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.root_view);
            this.tvMaterialType = itemView.findViewById(R.id.tv_material_type);
            this.ivColorPicker = itemView.findViewById(R.id.iv_color_picker);
        }
    }

    /**
     * Adds camera and panorama labels on top of the normal thumbnail row.
     */
    public static class CustomizedModelViewHolder extends NormalViewHolder {
        ImageView ivCameraLabel;

        ImageView ivPanoramaLabel;

        public CustomizedModelViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivCameraLabel = itemView.findViewById(R.id.iv_camera_label);
            this.ivPanoramaLabel = itemView.findViewById(R.id.iv_panorama_label);
        }
    }

    /**
     * Adds no views; its own view type gives it its own layout.
     */
    public static class RoomSelectViewHolder extends NormalViewHolder {
        public RoomSelectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Adds a full-screen icon that calls onFullScreenClick without going through the selection
     * limit.
     */
    public static class FullScreenAvailableViewHolder extends NormalViewHolder {
        ImageView ivFullScreen;

        public FullScreenAvailableViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivFullScreen = itemView.findViewById(R.id.iv_full_screen);
        }
    }


    /**
     * Adds a download button, size or percent text, a circular progress view and a pause or resume
     * icon.
     */
    public static class DownloadableViewHolder extends NormalViewHolder {
        ImageView ivDownload;

        TextView tvFileSize;

        CircleProgressView progress;

        ImageView ivDownloadStatus;

        FrameLayout layoutProgress;

        public DownloadableViewHolder(@NonNull View itemView) {
            super(itemView);
            // Tags the item view with this holder so updateProgress can get from an attached child
            // view back to it.
            itemView.setTag(this);
            this.ivDownload = itemView.findViewById(R.id.iv_download);
            this.tvFileSize = itemView.findViewById(R.id.tv_file_size);
            this.progress = itemView.findViewById(R.id.progress);
            this.ivDownloadStatus = itemView.findViewById(R.id.iv_download_status);
            this.layoutProgress = itemView.findViewById(R.id.layout_progress);
        }
    }
}
