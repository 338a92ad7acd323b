/*
 * A drawer-style panel that lists AR materials from a public or private resource library in a
 * paged RecyclerView, where the user can filter by material type, search by text, step into and
 * back out of folders, and apply up to five items. Each change of filter, search or folder clears
 * or moves the folder path and invalidates the PagingManager, which calls back into loadPaging for
 * pages and into getItemViewType, onCreateViewHolder and onBindViewHolder to show them. User
 * actions are passed out through OnItemClickListener rather than acted on here. Panorama items
 * that are not on disk show download controls. Progress snapshots pushed in through
 * doUpdateDownloadProgress go through a main-looper handler, which holds them back while the list
 * scrolls or the view is hidden, and then reach the matching visible row. init must run once, with
 * a Context that is a LifecycleOwner, before the list can load.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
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
import com.dallatra.nesthope.component.location.adapter.ItemDecoration;
import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.base.BaseEnum;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.nesthope.meeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.nesthope.meeting.module.reslib.download.Snapshot;
import com.dallatra.nesthope.meeting.module.reslib.download.oss.OssClient;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.QueryArMaterialResponse;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.FileSizeUtil;
import com.dallatra.nesthope.meeting.utils.MeetingUtil;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.vo.ArMaterialType;
import com.dallatra.nesthope.meeting.vo.Page;
import com.dallatra.nesthope.meeting.vo.ResourceLibraryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.csdn.roundview.RoundFrameLayout;

import org.apache.commons.collections.CollectionUtils;

/**
 * Acts as its own paging callback, as the click handler for the back button and as the list's
 * scroll listener, so all three roles share the fields below directly.
 */
public class ArMaterialView extends LinearLayout
        implements PagingManager.IPageCallback<ArMaterialListVo, RecyclerView.ViewHolder>, View.OnClickListener,
        AutoLoadRecyclerView.IOnScrollListener {

    /**
     * Codes for the main-looper handler: show an incoming download snapshot, or replay the
     * completed snapshots held back while scrolling or hidden.
     */
    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int MSG_RE_UPDATE_PROGRESS = 2;
    /**
     * 普通类型
     */
    private static final int TYPE_NORMAL = 1;

    /**
     * 目录类型
     */
    private static final int TYPE_FOLDER = 2;

    /**
     * 定制模型类型
     */
    private static final int TYPE_CUSTOMIZED_MODEL = 3;

    /**
     * 包间选房类型
     */
    private static final int TYPE_ROOM_SELECT = 4;

    /**
     * 满屏展示类型
     */
    private static final int TYPE_FULL_SCREEN_AVAILABLE = 5;

    /**
     * 下载类型
     */
    private static final int TYPE_DOWNLOADABLE = 6;

    /**
     * 背景板类型
     */
    private static final int TYPE_BG_BOARD = 7;
    private TextView tvTitle;
    private AutoLoadRecyclerView rvMaterialList;
    private EditText etSearch;
    private TextView tvMaterialType;
    private RTextView tvSwitchResourceLibrary;
    private SpinnerPopupWindow<ArMaterialType> arMaterialTypeSpinner;
    private SpinnerPopupWindow<ResourceLibraryType> resourceLibraryTypeSpinner;
    /**
     * Null until init runs; init uses that null as its run-once guard.
     */
    private PagingManager<ArMaterialListVo, RecyclerView.ViewHolder> pagingManager;
    private OnItemClickListener onItemClickListener;
    /**
     * Id of the folder currently shown; null or "0" counts as the top level (see isTopLevel), and
     * the value is sent as the parent filter on each query.
     */
    private String curParentId;
    /**
     * Set on every init call and read when typing items and building queries.
     */
    private int meetingType;
    /**
     * Ids of materials reported as applied through notifyItem; drives the applied badge on each
     * row and the five-item limit on clicks.
     */
    private final Set<String> selectedKeys = new HashSet<>();
    /**
     * Thumbnail width in pixels; materialMinHeight is the floor for the height computed from the
     * cover's aspect ratio.
     */
    private int materialWidth;
    private int materialMinHeight;
    /**
     * Stack of parent ids: one is pushed per folder opened and one is popped by the back button,
     * so the last element is where back returns to.
     */
    private final List<String> preParentIds = new ArrayList<>();
    private RequestBuilder<Bitmap> bitmapRequestBuilder;
    private RequestBuilder<GifDrawable> gifRequestBuilder;
    /**
     * Synthetic background-board entry, created once by getBgBoardArMaterial and reused, so a
     * color set by updateBgBoardColor survives reloads.
     */
    private ArMaterialListVo bgBoardArMaterial;
    /**
     * Bound to the main looper, so snapshot updates posted from any thread touch views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_UPDATE_PROGRESS == msg.what) {
                Snapshot snapshot = (Snapshot) msg.obj;
                // While scrolling or hidden, in-between progress snapshots are dropped and only
                // finished ones (progress 100) are queued, because a later tick replaces earlier
                // progress but the completion is the last update a row receives.
                if (isScrolling || !isShow()) {
                    if (snapshot.progress == 100) {
                        if (onScrollDownloadFinished == null)
                            onScrollDownloadFinished = new ArrayList<>();
                        onScrollDownloadFinished.add(snapshot);
                    }
                    return;
                }
                updateProgress(snapshot);
            } else if (MSG_RE_UPDATE_PROGRESS == msg.what) {
                isScrolling = false;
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
    /**
     * Completed snapshots deferred while scrolling or hidden; created on first need.
     */
    private List<Snapshot> onScrollDownloadFinished;
    /**
     * Maps a snapshot's objectKey, compared against the item name, to the visible row last found
     * for it, so every progress tick does not have to scan the children; entries are checked
     * against the row's current tag before use.
     */
    private Map<String, DownloadableViewHolder> downloadViewHolderCaches;
    /**
     * Set by onScrollStart and cleared only when MSG_RE_UPDATE_PROGRESS is handled.
     */
    private boolean isScrolling;


    public ArMaterialView(Context context) {
        this(context, null);
    }

    public ArMaterialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and wires the listeners; the adapter, spinners and paging
     * are set up later in init.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.ar_material_draw_layout, this);
        this.tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClose();
            }
        });
        rvMaterialList = findViewById(R.id.rv_material_list);
        rvMaterialList.setOnScrollListener(this);
        etSearch = findViewById(R.id.et_search);
        tvMaterialType = findViewById(R.id.tv_material_type);
        tvSwitchResourceLibrary = findViewById(R.id.tv_switch_resource_library);
        findViewById(R.id.iv_back).setOnClickListener(this);

        rvMaterialList.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows cached, so rows scrolled back into view can be
        // reattached without rebinding.
        rvMaterialList.setItemViewCacheSize(200);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvMaterialList.setLayoutManager(linearLayoutManager);
        rvMaterialList.addItemDecoration(new ItemDecoration(
                0, getResources().getDimensionPixelSize(R.dimen.qb_px_12),
                0, 0)
        );

        // Tints the search icon to the text6 color and sizes it to a qb_px_13 square;
        // setCompoundDrawables needs explicit bounds, unlike the intrinsic-size variant.
        Drawable searchDrawable = AppCompatResources.getDrawable(context, R.mipmap.search2);
        ColorStateList colorStateList = ColorStateList.valueOf(getContext().getColor(R.color.text6));
        searchDrawable = BitmapUtils.tintDrawable(searchDrawable, colorStateList);
        if (null != searchDrawable) {
            int dimen = getResources().getDimensionPixelSize(R.dimen.qb_px_13);
            searchDrawable.setBounds(0, 0, dimen, dimen);
            etSearch.setCompoundDrawables(searchDrawable, null, null, null);
        }
        // Only the IME search action triggers a reload. It hides the keyboard and does nothing
        // when offline; otherwise it resets to the top level, so the query is sent with no parent
        // folder, and then invalidates. Returning true consumes the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.hideKeyboard(etSearch);
                if (!NetworkUtils.isNetworkAvailable()) {
                    return true;
                }
                clearParentId();
                pagingManager.invalidate();
                return true;
            }
            return false;
        });
        materialWidth = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_192);
        materialMinHeight = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_100);
    }

    /**
     * Resets folder navigation to the top level. It is called whenever the query inputs change, so
     * a back press cannot return into a folder of the old listing.
     */
    private void clearParentId() {
        curParentId = null;
        preParentIds.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The first call builds both spinners, the Glide request builders and the PagingManager, binds
     * the adapter and starts observing its list; later calls only update the meetingType field.
     * The spinner listeners capture the first call's meetingType parameter, while item typing and
     * queries read the field.
     */
    public void init(int meetingType) {
        this.meetingType = meetingType;
        if (pagingManager == null) {
            getResourceLibraryTypeSpinner()
                    .setData(MeetingUtil.getResourceLibraryTypes(meetingType))
                    .setSyncText(false)
                    .setXOffset(-getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_80))
                    .bindTarget(this.tvSwitchResourceLibrary)
                    .setOnItemClickListener(new SpinnerPopupWindow.OnItemClickListener<ResourceLibraryType>() {

                        @Override
                        public boolean supportClick(ResourceLibraryType value) {
                            return MeetingUtil.supportResourceLibraryType(meetingType, value);
                        }

                        // Choosing a library resets the folder path, shows the library's name as
                        // the title, puts the type filter back to ALL and reloads.
                        @Override
                        public void onItemClick(SpinnerPopupWindow<ResourceLibraryType> spinnerPopupWindow, ResourceLibraryType data) {
                            clearParentId();
                            tvTitle.setText(data.getName());
                            getArMaterialTypeSpinner()
                                    .setSelectedItem(ArMaterialType.ALL);
                            pagingManager.invalidate();
                        }
                    });
            // Read right after setData, so the title starts from the library spinner's initial
            // selection.
            ResourceLibraryType resourceLibraryType = getResourceLibraryTypeSpinner().getSelectedItem();
            getArMaterialTypeSpinner()
                    .setData(MeetingUtil.getArMaterialTypes(meetingType))
                    .bindTarget(this.tvMaterialType)
                    .setXOffset(-getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_18))
                    .setOnItemClickListener(new SpinnerPopupWindow.OnItemClickListener<ArMaterialType>() {

                        @Override
                        public boolean supportClick(ArMaterialType value) {
                            return MeetingUtil.supportArMaterialType(meetingType, value);
                        }

                        @Override
                        public void onItemClick(SpinnerPopupWindow<ArMaterialType> spinnerPopupWindow, ArMaterialType data) {
                            clearParentId();
                            pagingManager.invalidate();
                        }
                    });
            tvTitle.setText(resourceLibraryType.getName());
            // Two shared Glide builders, one for bitmaps and one for GIFs, both with a white
            // placeholder and full disk caching; onBindViewHolder picks one by the ending of the
            // source string.
            bitmapRequestBuilder = Glide.with(getContext())
                    .asBitmap()
                    .placeholder(R.drawable.white_background)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            gifRequestBuilder = Glide.with(getContext())
                    .asGif()
                    .placeholder(R.drawable.white_background)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Items are diffed by id and then by equals, so ids must stay stable across reloads,
            // and ArMaterialListVo.equals decides whether a row rebinds.
            pagingManager = new PagingManager<>();
            pagingManager.setCallback(this)
                    .build(new DiffUtil.ItemCallback<ArMaterialListVo>() {
                        @Override
                        public boolean areItemsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                            return oldItem.getId().equals(newItem.getId());
                        }

                        @SuppressLint("DiffUtilEquals")
                        @Override
                        public boolean areContentsTheSame(@NonNull ArMaterialListVo oldItem, @NonNull ArMaterialListVo newItem) {
                            return oldItem.equals(newItem);
                        }
                    });

            PagingManager.PagingAdapter adapter = pagingManager.getAdapter();
            // When a refreshed list inserts at position 0, the list jumps to the top so the new
            // first page is in view instead of keeping the old scroll position.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (positionStart == 0 && rvMaterialList != null) {
                        rvMaterialList.scrollToPosition(0);
                    }
                }
            });

            rvMaterialList.setAdapter(adapter);
            // The cast requires the hosting Context to be a LifecycleOwner; each list it emits is
            // submitted to the adapter for diffing.
            pagingManager.getDataList().observe((LifecycleOwner) getContext(), adapter::submitList);
        }
    }

    /**
     * Lazy getter shared by init, loadPaging, doUpdateDownloadProgress and updateBgBoardColor, so
     * all of them see the same popup and its selection.
     */
    private SpinnerPopupWindow<ArMaterialType> getArMaterialTypeSpinner() {
        if (arMaterialTypeSpinner == null) {
            arMaterialTypeSpinner = new SpinnerPopupWindow<>(getContext());
        }
        return arMaterialTypeSpinner;
    }

    private SpinnerPopupWindow<ResourceLibraryType> getResourceLibraryTypeSpinner() {
        if (resourceLibraryTypeSpinner == null) {
            resourceLibraryTypeSpinner = new SpinnerPopupWindow<>(getContext());
        }
        return resourceLibraryTypeSpinner;
    }

    @Override
    public long getItemId(ArMaterialListVo item) {
        return Long.parseLong(item.getId());
    }

    @Override
    public int getItemViewType(ArMaterialListVo item, int position) {
        if (item != null) {
            if (item.getIsFolder()) {
                return TYPE_FOLDER;
            }

            if (Objects.equals(Constant.MeetingType.ONE_TO_ONE.getCode(), meetingType)) {
                return TYPE_NORMAL;
            }

            if (item.customModelFlag()) {
                return TYPE_FULL_SCREEN_AVAILABLE;
            }

            if (item.panoramaFlag()) {
                if (!FileDownloadUtil.exists(item)) {
                    return TYPE_DOWNLOADABLE;
                } else {
                    return TYPE_NORMAL;
                }
            } else if (item.customizedModelFlag()) {
                return TYPE_CUSTOMIZED_MODEL;
            } else if (item.roomSelectSysFlag()) {
                return TYPE_ROOM_SELECT;
            } else if (item.bgBoardFlag()) {
                return TYPE_BG_BOARD;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            // A null item (type 0) falls through to the normal layout in onCreateViewHolder.
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, ArMaterialListVo item) {
        if (holder instanceof FolderViewHolder) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            folderViewHolder.tvMaterialName.setText(item.getMaterialName());
            // Opening a folder pushes the folder's own parentId as the return point, clears the
            // search text so the folder's contents are not filtered, and reloads.
            folderViewHolder.rootView.setOnClickListener(v -> {
                curParentId = item.getId();
                preParentIds.add(item.getParentId());
                etSearch.setText("");
                pagingManager.invalidate();
            });
        } else if (holder instanceof NormalViewHolder) {
            final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Height follows the cover's aspect ratio at a fixed width and is floored at
            // materialMinHeight. With a width of 192 px and a minimum of 100 px: a 1080x1920 cover
            // gives 192*1920/1080 = 341, a 1920x1080 cover gives 108, and a 400x100 cover gives
            // 48, which is raised to 100.
            ViewGroup.LayoutParams lp = normalViewHolder.ivThumb.getLayoutParams();
            lp.width = materialWidth;
            lp.height = (int) ((float) materialWidth * item.getCoverHeight() / item.getCoverWidth());
            if (lp.height < materialMinHeight) {
                lp.height = materialMinHeight;
            }
            normalViewHolder.ivThumb.setLayoutParams(lp);
            // The source falls back from cover to default cover to link; the first non-empty one
            // is used.
            String src;
            if (TextUtils.isEmpty(item.getCover())) {
                if (TextUtils.isEmpty(item.getDefaultCover())) {
                    src = item.getLink();
                } else {
                    src = item.getDefaultCover();
                }
            } else {
                src = item.getCover();
            }
            if (!TextUtils.isEmpty(src)) {
                // A source whose string ends in "gif" is loaded as an animated GIF, anything else
                // as a bitmap; a null resource shows the white background.
                if (src.endsWith("gif")) {
                    gifRequestBuilder.load(src).into(new ImageViewTarget<GifDrawable>(normalViewHolder.ivThumb) {
                        @Override
                        protected void setResource(@Nullable GifDrawable resource) {
                            if (resource != null) {
                                normalViewHolder.ivThumb.setImageDrawable(resource);
                            } else {
                                normalViewHolder.ivThumb.setImageResource(R.drawable.white_background);
                            }
                        }
                    });
                } else {
                    bitmapRequestBuilder.load(src).into(new ImageViewTarget<Bitmap>(normalViewHolder.ivThumb) {
                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            if (resource != null) {
                                normalViewHolder.ivThumb.setImageBitmap(resource);
                            } else {
                                normalViewHolder.ivThumb.setImageResource(R.drawable.white_background);
                            }
                        }
                    });
                }
            } else {
                // With no source, any pending Glide request on this reused view is cleared first,
                // so an earlier image cannot land on it later.
                Glide.with(getContext()).clear(normalViewHolder.ivThumb);
                normalViewHolder.ivThumb.setImageResource(R.drawable.white_background);
            }
            normalViewHolder.tvMaterialType.setVisibility(View.VISIBLE);
            // Model-category items are labelled by sub type through Constant.ModelType, and all
            // others by type through Constant.ArMaterialType.
            if (item.modelCategoryFlag()) {
                normalViewHolder.tvMaterialType.setText(BaseEnum.getMessageByCode(Constant.ModelType.class, item.getSubType()));
            } else {
                normalViewHolder.tvMaterialType.setText(BaseEnum.getMessageByCode(Constant.ArMaterialType.class, item.getType()));
            }

            // Full-screen items go straight to onFullScreenClick. Others are forwarded only while
            // fewer than five items are applied, so once five are applied even an already applied
            // item gets the limit toast. selectedKeys grows only through notifyItem, not here.
            normalViewHolder.rootView.setOnClickListener(v -> {
                if (item.fullScreenShow()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFullScreenClick(item);
                    }
                } else {
                    if (selectedKeys.size() >= 5) {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.almost_add_five_ar_material));
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(item, position);
                        }
                    }
                }
            });

            normalViewHolder.tvMaterialName.setText(item.getMaterialName());
            // The applied badge reflects selectedKeys, so a row changes only when notifyItem,
            // clearApplied or clearAllApplied rebinds it.
            normalViewHolder.layoutApplied.setVisibility(selectedKeys.contains(item.getId()) ? View.VISIBLE : View.GONE);

            // Subclass extras are bound after the shared NormalViewHolder part;
            // RoomSelectViewHolder has none.
            if (holder instanceof CustomizedModelViewHolder) {
                CustomizedModelViewHolder customizedModelViewHolder = (CustomizedModelViewHolder) holder;
                customizedModelViewHolder.ivCameraLabel.setVisibility(item.getCameraFlag() ? View.VISIBLE : View.GONE);
                customizedModelViewHolder.ivPanoramaLabel.setVisibility(item.getPanoramaFlag() ? View.VISIBLE : View.GONE);
            } else if (holder instanceof FullScreenAvailableViewHolder) {
                FullScreenAvailableViewHolder fullScreenAvailableViewHolder = (FullScreenAvailableViewHolder) holder;
                fullScreenAvailableViewHolder.ivFullScreen.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFullScreenClick(item);
                    }
                });
            } else if (holder instanceof DownloadableViewHolder) {
                DownloadableViewHolder downloadableViewHolder = (DownloadableViewHolder) holder;
                // The file size is scaled by 1024*1024 before formatting, so it is treated as
                // megabytes: a value of 3 is passed on as 3145728 bytes.
                downloadableViewHolder.tvFileSize.setText(FileSizeUtil.format(((long) (item.getFileSize() * 1024 * 1024))));
                // Tagging the progress view with the item ties the reused row to its current
                // material; updateProgress and handleDownloadViewHolderUpdate compare this tag's
                // name with a snapshot's objectKey before drawing.
                downloadableViewHolder.progress.setTag(item);
                ArMaterialTypeDto type = ArMaterialTypeDto.of(item);
                downloadableViewHolder.ivDownload.setOnClickListener(v -> download(item, type));
                // Tapping the progress ring toggles pause and resume. The starting state is drawn
                // from the stored snapshot for this type and name, or as idle when there is none.
                downloadableViewHolder.progress.setOnClickListener(v -> resumeOrPauseDownloadTask(downloadableViewHolder, item, type));
                handleDownloadViewHolderUpdate(downloadableViewHolder, item, DownloadSnapshot.getInstance().get(type, item.getName()));
            }
        } else if (holder instanceof BgBoardViewHolder) {
            BgBoardViewHolder bgBoardViewHolder = (BgBoardViewHolder) holder;
            // The background color comes from the param string. Color.parseColor throws
            // IllegalArgumentException for a value it cannot parse, so the param must be a color
            // string such as the default "#FFFFFF".
            bgBoardViewHolder.rootView.setBackgroundColor(Color.parseColor(item.getParam()));
            bgBoardViewHolder.ivColorPicker.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onColorPickerClick();
                }
            });
            // Tapping the board sends it to onFullScreenClick, the same path full-screen items
            // use; the picker icon reports onColorPickerClick, and a chosen color can be applied
            // through updateBgBoardColor.
            bgBoardViewHolder.rootView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onFullScreenClick(item);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }


    @Override
    public RecyclerView bindRecyclerView() {
        return rvMaterialList;
    }

    @Override
    public Page<ArMaterialListVo> loadPaging(boolean isRefresh, int offset, int pageSize) throws Exception {
        ArMaterialType arMaterialType = getArMaterialTypeSpinner().getSelectedItem();
        ResourceLibraryType resourceLibraryType = getResourceLibraryTypeSpinner().getSelectedItem();
        List<ArMaterialTypeDto> types = MeetingUtil.getQueryArMaterialTypes(arMaterialType.getType(), meetingType);
        QueryArMaterialResponse response;
        if (Objects.equals(Constant.ResourceLibraryType.PUBLIC.getCode(), resourceLibraryType.getType())) {
            response = TTApi.getApi().queryArMaterialPublic(offset, pageSize, types, curParentId, etSearch.getText().toString().trim());
        } else {
            response = TTApi.getApi().queryArMaterial(offset, pageSize, types, resourceLibraryType.getType(), curParentId, etSearch.getText().toString().trim());
        }
        if (Objects.equals(ArMaterialType.BACKGROUND, arMaterialType) && offset == 1 && isTopLevel()) {
            Page<ArMaterialListVo> data = response.getData();
            data.setSize(data.getSize() + 1);
            data.setTotal(data.getTotal() + 1);
            data.getRecords().add(0, getBgBoardArMaterial());
        }
        return response.getData();
    }

    /**
     * Top level means no folder is open or the id is the string "0".
     */
    private boolean isTopLevel() {
        return curParentId == null || Objects.equals("0", curParentId);
    }

    /**
     * Removes one applied id and rebinds the whole list, since the id's position is not tracked
     * here; nothing happens when the id was not applied.
     */
    public void clearApplied(String id) {
        if (selectedKeys.remove(id)) {
            pagingManager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Rebinds only when at least one item was applied.
     */
    public void clearAllApplied() {
        if (!selectedKeys.isEmpty()) {
            selectedKeys.clear();
            pagingManager.getAdapter().notifyDataSetChanged();
        }
    }

    public boolean hasSelectedKey() {
        return !selectedKeys.isEmpty();
    }

    /**
     * Marks an item applied and rebinds just its row. When the id was already in the set it
     * returns false and does not rebind, so the caller can tell a duplicate apart.
     */
    public boolean notifyItem(int position, ArMaterialListVo item) {
        if (selectedKeys.add(item.getId())) {
            pagingManager.getAdapter().notifyItemChanged(position);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built on first call with id "1", background type, fixed sub type and a white param; every
     * later call returns the same instance.
     */
    public ArMaterialListVo getBgBoardArMaterial() {
        if (bgBoardArMaterial == null) {
            bgBoardArMaterial = new ArMaterialListVo();
            bgBoardArMaterial.setId("1");
            bgBoardArMaterial.setIsFolder(false);
            bgBoardArMaterial.setType(Constant.ArMaterialType.BACKGROUND.getCode());
            bgBoardArMaterial.setSubType(Constant.BackgroundType.FIXED.getCode());
            bgBoardArMaterial.setParam("#FFFFFF");
        }
        return bgBoardArMaterial;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            if (preParentIds.isEmpty()) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.already_top));
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }
            String parentId = preParentIds.remove(preParentIds.size() - 1);
            curParentId = parentId;
            pagingManager.invalidate();
        }
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        AspectRatioRoundView rootView;
        TextView tvMaterialName;

        public FolderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            tvMaterialName = itemView.findViewById(R.id.tv_material_name);
        }
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        RoundFrameLayout rootView;
        ImageView ivThumb;
        TextView tvMaterialType;
        TextView tvMaterialName;
        LinearLayout layoutApplied;

        public NormalViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvMaterialType = itemView.findViewById(R.id.tv_material_type);
            tvMaterialName = itemView.findViewById(R.id.tv_material_name);
            layoutApplied = itemView.findViewById(R.id.layout_applied);
        }
    }

    public static class CustomizedModelViewHolder extends NormalViewHolder {
        ImageView ivCameraLabel;
        ImageView ivPanoramaLabel;

        public CustomizedModelViewHolder(View itemView) {
            super(itemView);
            ivCameraLabel = itemView.findViewById(R.id.iv_camera_label);
            ivPanoramaLabel = itemView.findViewById(R.id.iv_panorama_label);
        }
    }

    public static class RoomSelectViewHolder extends NormalViewHolder {

        public RoomSelectViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FullScreenAvailableViewHolder extends NormalViewHolder {

        ImageView ivFullScreen;

        public FullScreenAvailableViewHolder(View itemView) {
            super(itemView);
            ivFullScreen = itemView.findViewById(R.id.iv_full_screen);
        }
    }

    /**
     * Row for a panorama that is not yet on disk: a download button, the size text, and a progress
     * ring with a pause/resume status icon inside layoutProgress.
     */
    public static class DownloadableViewHolder extends NormalViewHolder {
        ImageView ivDownload;
        TextView tvFileSize;
        CircleProgressView progress;
        ImageView ivDownloadStatus;
        FrameLayout layoutProgress;

        public DownloadableViewHolder(View itemView) {
            super(itemView);
            // Tags the item view with its own holder, so updateProgress can get the holder back
            // from a child view of the list.
            itemView.setTag(this);
            ivDownload = itemView.findViewById(R.id.iv_download);
            tvFileSize = itemView.findViewById(R.id.tv_file_size);
            progress = itemView.findViewById(R.id.progress);
            ivDownloadStatus = itemView.findViewById(R.id.iv_download_status);
            layoutProgress = itemView.findViewById(R.id.layout_progress);
        }
    }

    /**
     * Row for the synthetic background board; it does not extend NormalViewHolder, so it has no
     * thumbnail or applied badge.
     */
    public static class BgBoardViewHolder extends RecyclerView.ViewHolder {
        RoundFrameLayout rootView;
        TextView tvMaterialType;
        ImageView ivColorPicker;

        public BgBoardViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            tvMaterialType = itemView.findViewById(R.id.tv_material_type);
            ivColorPicker = itemView.findViewById(R.id.iv_color_picker);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (DownloadSnapshot.getInstance().removeAllNotExists(ArMaterialTypeDto.PANORAMA_IMAGE, ArMaterialTypeDto.PANORAMA_VIDEO)) {
                if (pagingManager != null) {
                    pagingManager.getAdapter().notifyDataSetChanged();
                }
            }
            handler.sendEmptyMessage(MSG_RE_UPDATE_PROGRESS);
        }
    }

    /**
     * Taps while offline are ignored. No snapshot, or one paused by the system or by the user,
     * means start or resume through the listener; otherwise the running task is cancelled.
     */
    private void resumeOrPauseDownloadTask(DownloadableViewHolder holder, ArMaterialListVo materialListVo, ArMaterialTypeDto type) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        Snapshot snapshot = DownloadSnapshot.getInstance().get(type, materialListVo.getName());
        if (snapshot == null || snapshot.paused || snapshot.myselfPaused) {
            download(materialListVo, type);
        } else {
            chancelDownload(holder, materialListVo, snapshot);
        }
    }

    private void download(ArMaterialListVo item, ArMaterialTypeDto type) {
        if (onItemClickListener != null) {
            onItemClickListener.onDownloadClick(item, type);
        }
    }

    /**
     * Cancels the OSS task keyed by the item name. On success the snapshot is marked as paused by
     * the user and the row is redrawn with the resume icon; otherwise a loading toast is shown and
     * the state is left as it was.
     */
    private void chancelDownload(DownloadableViewHolder holder, ArMaterialListVo materialListVo, Snapshot snapshot) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (OssClient.getInstance().cancelTask(materialListVo.getName())) {
            snapshot.myselfPaused = true;
            handleDownloadViewHolderUpdate(holder, materialListVo, snapshot);
        } else {
            ToastUtil.showToast(getContext(), R.string.loading);
        }
    }

    /**
     * Finds the visible row for the snapshot, first from the cache and otherwise by scanning the
     * layout manager's children for a DownloadableViewHolder whose tagged item name equals
     * objectKey. A cache entry is discarded if its row now shows another item.
     * handleDownloadViewHolderUpdate checks the tag again, so only the matching row is drawn.
     */
    private void updateProgress(@NonNull Snapshot snapshot) {
        if (rvMaterialList.getLayoutManager() == null) {
            return;
        }
        if (downloadViewHolderCaches == null) {
            downloadViewHolderCaches = new HashMap<>();
        }
        DownloadableViewHolder downloadableViewHolder = downloadViewHolderCaches.get(snapshot.objectKey);
        if (downloadableViewHolder != null) {
            ArMaterialListVo cached = (ArMaterialListVo) downloadableViewHolder.progress.getTag();
            if (cached == null || !Objects.equals(cached.getName(), snapshot.objectKey)) {
                downloadViewHolderCaches.remove(snapshot.objectKey);
                downloadableViewHolder = null;
            }
        }
        if (downloadableViewHolder == null) {
            int childCount = rvMaterialList.getLayoutManager().getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = rvMaterialList.getChildAt(i);
                if (view != null && view.getTag() != null) {
                    RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) view.getTag();
                    if (vh instanceof DownloadableViewHolder) {
                        downloadableViewHolder = (DownloadableViewHolder) vh;
                        ArMaterialListVo item = (ArMaterialListVo) downloadableViewHolder.progress.getTag();
                        if (item != null && Objects.equals(item.getName(), snapshot.objectKey)) {
                            downloadViewHolderCaches.put(snapshot.objectKey, downloadableViewHolder);
                            break;
                        }
                    }
                }
            }
        }
        if (downloadableViewHolder != null) {
            handleDownloadViewHolderUpdate(downloadableViewHolder, (ArMaterialListVo) downloadableViewHolder.progress.getTag(), snapshot);
            // A finished download drops its cache entry, since completion is the last state drawn
            // for that key.
            if (snapshot.progress == 100) {
                downloadViewHolderCaches.remove(snapshot.objectKey);
            }
        }
    }


    /**
     * Three states. No snapshot shows the download button and the formatted size. Progress 100
     * hides the button and the ring and blanks the size. Anything else shows the ring and the
     * percentage as text, for example "42%", with a resume icon when paused or a pause icon while
     * running. A snapshot for an item other than the row's current tag is ignored.
     */
    private void handleDownloadViewHolderUpdate(DownloadableViewHolder downloadableViewHolder, ArMaterialListVo materialListVo, Snapshot snapshot) {
        if (snapshot != null) {
            ArMaterialListVo item = (ArMaterialListVo) downloadableViewHolder.progress.getTag();
            if (item == null || !Objects.equals(item.getName(), snapshot.objectKey)) {
                return;
            }
            if (snapshot.progress == 100) {
                downloadableViewHolder.ivDownload.setVisibility(View.GONE);
                downloadableViewHolder.layoutProgress.setVisibility(View.GONE);
                downloadableViewHolder.tvFileSize.setText("");
            } else {
                downloadableViewHolder.ivDownload.setVisibility(View.GONE);
                downloadableViewHolder.layoutProgress.setVisibility(View.VISIBLE);
                downloadableViewHolder.progress.setProgress(snapshot.progress);
                downloadableViewHolder.tvFileSize.setText(snapshot.progress + "%");
                int resId = snapshot.paused || snapshot.myselfPaused
                        ? R.mipmap.download_resume
                        : R.mipmap.download_pause;
                downloadableViewHolder.ivDownloadStatus.setImageResource(resId);
            }
        } else {
            downloadableViewHolder.ivDownload.setVisibility(View.VISIBLE);
            downloadableViewHolder.layoutProgress.setVisibility(View.GONE);
            downloadableViewHolder.tvFileSize.setText(FileSizeUtil.format(((long) (materialListVo.getFileSize() * 1024 * 1024))));
        }
    }

    /**
     * Forwards only panorama image or video snapshots, and only while the type filter is ALL or
     * PANORAMA; going through the main-looper handler lets any thread call this.
     */
    public void doUpdateDownloadProgress(ArMaterialTypeDto type, Snapshot snapshot) {
        if (Objects.equals(ArMaterialTypeDto.PANORAMA_IMAGE, type) || Objects.equals(ArMaterialTypeDto.PANORAMA_VIDEO, type)) {
            ArMaterialType arMaterialType = getArMaterialTypeSpinner().getSelectedItem();
            if (Objects.equals(ArMaterialType.ALL, arMaterialType) || Objects.equals(ArMaterialType.PANORAMA, arMaterialType)) {
                Message msg = Message.obtain();
                msg.what = MSG_UPDATE_PROGRESS;
                msg.obj = snapshot;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Stores the color on the shared board item. Position 0 is rebound only under the BACKGROUND
     * filter, matching where loadPaging puts the board.
     */
    public void updateBgBoardColor(String color) {
        getBgBoardArMaterial().setParam(color);
        ArMaterialType selectedItem = getArMaterialTypeSpinner().getSelectedItem();
        if (Objects.equals(ArMaterialType.BACKGROUND, selectedItem)) {
            pagingManager.getAdapter().notifyItemChanged(0);
        }
    }

    /**
     * Callbacks for everything the panel leaves to its host: applying an item, closing,
     * full-screen display, color picking and starting a download.
     */
    public interface OnItemClickListener {

        void onItemClick(ArMaterialListVo materialVo, int position);

        void onClose();

        void onFullScreenClick(ArMaterialListVo materialListVo);

        void onColorPickerClick();

        void onDownloadClick(ArMaterialListVo materialListVo, ArMaterialTypeDto type);
    }

    /**
     * True only when both this view and its window are VISIBLE; otherwise progress is deferred as
     * it is during scrolling.
     */
    private boolean isShow() {
        return getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE;
    }

    @Override
    public void onScrollStart() {
        isScrolling = true;
        handler.removeMessages(MSG_RE_UPDATE_PROGRESS);
    }

    @Override
    public void onScrollStop() {
        handler.sendEmptyMessageDelayed(MSG_RE_UPDATE_PROGRESS, 1000);
    }
}
