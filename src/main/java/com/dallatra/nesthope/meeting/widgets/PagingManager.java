/*
 * Pages records fetched through an IPageCallback into a RecyclerView, using the Android Paging
 * library, with a status row for load progress and retry. A new PageKeyedDataSource for each data
 * generation calls IPageCallback.loadPaging with 1-based page numbers. It works out the next page
 * key from the reported total and posts LOADING, SUCCESS, COMPLETE or FAILURE to networkStatus.
 * The adapter observes networkStatus and rebinds its rows on each change. A failed load is kept as
 * failTask, and a tap on the failure row reruns it. setCallback must come before the list from
 * getDataList is observed, and build must run before getAdapter, invalidate or clear do anything.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.utils.PropertiesUtils;
import com.dallatra.nesthope.meeting.vo.Page;

public class PagingManager<T, VH extends RecyclerView.ViewHolder> {
    /**
     * View types reserved for the status row and for null items. IPageCallback.getItemViewType
     * must return other values, because onCreateViewHolder handles these two before asking the
     * callback.
     */
    public static final int LOADING_TYPE = 1000;
    public static final int EMPTY_TYPE = 1001;
    /**
     * Built once, when the class loads, from the PAGE_SIZE, PREFETCH_DISTANCE and
     * INITIAL_LOAD_SIZE_HINT properties. A missing or non-numeric value makes Integer.parseInt
     * throw during class initialisation. Placeholders are off, so the list holds only loaded
     * items.
     */
    private static final PagedList.Config CONFIG = new PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(Integer.parseInt(PropertiesUtils.getInstance().getProperty("PAGE_SIZE")))
            .setPrefetchDistance(Integer.parseInt(PropertiesUtils.getInstance().getProperty("PREFETCH_DISTANCE")))
            .setInitialLoadSizeHint(Integer.parseInt(PropertiesUtils.getInstance().getProperty("INITIAL_LOAD_SIZE_HINT")))
            .build();
    /**
     * Written with postValue from the data source's background thread, and read by the adapter
     * through observeForever once build has run.
     */
    private final MutableLiveData<Constant.NetworkStatus> networkStatus;
    private final LiveData<PagedList<T>> mDataList;
    private IPageCallback<T, VH> callback;
    /**
     * Rerun of the latest failed load. It is set in the catch blocks of MyDataSource and consumed
     * by a tap on the failure row.
     */
    private Runnable failTask;
    private DataSource.Factory<Integer, T> dataSourceFactory;
    private PagingAdapter adapter;

    public PagingManager() {
        networkStatus = new MutableLiveData<>();
        dataSourceFactory = new MyDataSourceFactory();
        // The LiveData starts loading through MyDataSourceFactory when it is observed. With no
        // callback set at that point, loadInitial posts LOADING but never calls onResult.
        mDataList = new LivePagedListBuilder<>(dataSourceFactory, CONFIG).build();
    }

    /**
     * Uses the given factory, not MyDataSourceFactory, for both getDataList and clear.
     */
    public PagingManager(DataSource.Factory<Integer, T> dataSourceFactory) {
        networkStatus = new MutableLiveData<>();
        this.dataSourceFactory = dataSourceFactory;
        mDataList = new LivePagedListBuilder<>(dataSourceFactory, CONFIG).build();
    }

    /**
     * Returns this so the call can be chained with build.
     */
    public PagingManager<T, VH> setCallback(IPageCallback<T, VH> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The observer is tied to no lifecycle, so status changes reach the adapter whether or not a
     * screen is active. Stable ids come from IPageCallback.getItemId.
     */
    public void build(DiffUtil.ItemCallback<T> diffUtil) {
        adapter = new PagingAdapter(diffUtil);
        adapter.setHasStableIds(true);
        networkStatus.observeForever(adapter::onNetworkStatusChange);
    }

    public PagingAdapter getAdapter() {
        return adapter;
    }

    public LiveData<PagedList<T>> getDataList() {
        return mDataList;
    }

    /**
     * Invalidates the data source behind the adapter's current list. When that list came from
     * getDataList, LivePagedListBuilder then emits a new list from the factory, starting again at
     * page 1. Nothing happens if build has not run or no list has been submitted.
     */
    public void invalidate() {
        if (adapter != null) {
            PagedList<T> currentList = adapter.getCurrentList();
            if (currentList != null) {
                currentList.getDataSource().invalidate();
            }
        }
    }

    /**
     * Replaces the adapter's list with a newly built one, bypassing getDataList. Building the list
     * runs the new data source's initial load on the calling thread, so it is done on the IO
     * executor, and only submitList goes back to the main thread.
     */
    public void clear() {
        if (adapter != null) {
            ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                PagedList<T> list = createNewPagedList();
                ArchTaskExecutor.getMainThreadExecutor().execute(() -> adapter.submitList(list));
            });
        }
    }

    private PagedList<T> createNewPagedList() {
        return new PagedList.Builder<>(dataSourceFactory.create(), CONFIG)
                .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
                .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                .build();
    }

    /**
     * Supplies data and views to the adapter. loadPaging gets a 1-based page number and a
     * requested size, and signals failure by throwing, which becomes FAILURE status and a retry
     * task.
     */
    public interface IPageCallback<T, VH extends RecyclerView.ViewHolder> {
        Page<T> loadPaging(boolean firstPage, int pageNumber, int pageSize) throws Exception;

        long getItemId(T t);

        VH onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(VH holder, int position, T t);

        void onViewRecycled(VH holder);

        int getItemViewType(T t, int position);

        RecyclerView bindRecyclerView();
    }

    public class PagingAdapter extends PagedListAdapter<T, RecyclerView.ViewHolder> {
        Constant.NetworkStatus netWorkStatus;

        PagingAdapter(DiffUtil.ItemCallback<T> diffCallback) {
            super(diffCallback);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id when no callback is set.
            long itemId = position;
            if (callback != null) {
                itemId = callback.getItemId(getItem(position));
            }
            return itemId;
        }

        @Override
        public int getItemViewType(int position) {
            // A null item gets the empty row, which onBindViewHolder hides.
            if (getItem(position) == null) {
                return EMPTY_TYPE;
            }
            if (callback != null) {
                return callback.getItemViewType(getItem(position), position);
            }
            // Without a callback, every non-null item uses the default type 0.
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == LOADING_TYPE) {
                return new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.paging_loading_view, parent, false));
            }
            if (viewType == EMPTY_TYPE) {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_view, parent, false));
            }
            if (callback != null) {
                return callback.onCreateViewHolder(parent, viewType);
            }
            return null;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // The status rows are created here, not by the callback, so they are never passed to
            // it. The raw cast lets a base ViewHolder reach the callback's VH-typed method.
            if (!(holder instanceof EmptyViewHolder) && !(holder instanceof LoadingViewHolder)) {
                //noinspection unchecked
                if (callback != null) {
                    ((IPageCallback) callback).onViewRecycled(holder);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Used for holders created for LOADING_TYPE. The text always shows the current status
            // message, and the branches set visibility and clickability per status. COMPLETE hides
            // only the spinner and leaves the row's visibility unchanged.
            if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                if (netWorkStatus != null) {
                    loadingViewHolder.text.setText(netWorkStatus.getMessage());
                    if (netWorkStatus == Constant.NetworkStatus.LOADING) {
                        loadingViewHolder.itemView.setVisibility(View.VISIBLE);
                        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                        loadingViewHolder.itemView.setClickable(false);
                        loadingViewHolder.itemView.setOnClickListener(null);
                    } else if (netWorkStatus == Constant.NetworkStatus.SUCCESS) {
                        loadingViewHolder.itemView.setVisibility(View.GONE);
                        loadingViewHolder.itemView.setClickable(false);
                        loadingViewHolder.itemView.setOnClickListener(null);
                    } else if (netWorkStatus == Constant.NetworkStatus.COMPLETE) {
                        loadingViewHolder.progressBar.setVisibility(View.GONE);
                        loadingViewHolder.itemView.setClickable(false);
                        loadingViewHolder.itemView.setOnClickListener(null);
                    } else if (netWorkStatus == Constant.NetworkStatus.FAILURE) {
                        loadingViewHolder.itemView.setVisibility(View.VISIBLE);
                        loadingViewHolder.progressBar.setVisibility(View.GONE);
                        loadingViewHolder.itemView.setClickable(true);
                        // Tapping the failure row retries the last failed load
                        loadingViewHolder.itemView.setOnClickListener(v -> {
                            if (failTask != null) {
                                // The retry runs on the IO executor, and failTask is cleared
                                // before the rerun starts.
                                ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                                    try {
                                        // Clearing before running matters: if the rerun fails
                                        // again, its catch block stores a new failTask, which
                                        // clearing afterwards would wipe out.
                                        Runnable task = failTask;
                                        failTask = null;
                                        task.run();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        });
                    }
                }
            } else if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).itemView.setVisibility(View.GONE);
            } else {
                // Binding is skipped for null items and when no callback is set.
                T t = getItem(position);
                if (t != null) {
                    if (callback != null) {
                        //noinspection unchecked
                        ((IPageCallback) callback).onBindViewHolder(holder, position, t);
                    }
                }
            }
        }

        /**
         * Runs on the main thread as a LiveData observer. Every row is rebound because the status
         * row's content depends on the stored status.
         */
        void onNetworkStatusChange(Constant.NetworkStatus status) {
            this.netWorkStatus = status;
            notifyDataSetChanged();
        }
    }

    private class MyDataSourceFactory extends DataSource.Factory<Integer, T> {
        @Override
        public DataSource<Integer, T> create() {
            return new MyDataSource();
        }
    }

    /**
     * Keys pages by 1-based page number. Each instance serves one data generation and is replaced
     * by the factory after invalidation.
     */
    private class MyDataSource extends PageKeyedDataSource<Integer, T> {
        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
            networkStatus.postValue(Constant.NetworkStatus.LOADING);
            try {
                Page<T> paging = null;
                if (PagingManager.this.callback != null) {
                    // The first load always asks for page 1, with the size from the initial load
                    // size hint.
                    paging = PagingManager.this.callback.loadPaging(true, 1, params.requestedLoadSize);
                }
                if (paging != null) {
                    Integer nextKey = null;
                    // More pages are expected only when the total exceeds the amount just
                    // requested. For example, total 25 with 10 requested gives next key 2 and
                    // SUCCESS. Total 8 gives no next key and COMPLETE, and then loadAfter is not
                    // called.
                    if (paging.getTotal() <= params.requestedLoadSize) {
                        networkStatus.postValue(Constant.NetworkStatus.COMPLETE);
                    } else {
                        nextKey = 2;
                        networkStatus.postValue(Constant.NetworkStatus.SUCCESS);
                    }
                    // Position 0 with a null previous key means nothing is ever loaded before the
                    // first page. The long total is narrowed to int for the count argument.
                    callback.onResult(paging.getRecords(), 0, (int) paging.getTotal(), null, nextKey);
                }
            } catch (Exception e) {
                // Captures the same params and callback, so a retry repeats exactly this load and
                // delivers into the same PagedList.
                failTask = () -> MyDataSource.this.loadInitial(params, callback);
                networkStatus.postValue(Constant.NetworkStatus.FAILURE);
            }
        }

        /**
         * Never requested, because the initial load reports no previous key.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
            networkStatus.postValue(Constant.NetworkStatus.LOADING);
            try {
                Page<T> paging = null;
                if (PagingManager.this.callback != null) {
                    paging = PagingManager.this.callback.loadPaging(false, params.key, params.requestedLoadSize);
                }
                if (paging != null) {
                    Integer nextKey = null;
                    // Compares the total with all items up to and including this page, and the
                    // long cast keeps size times key from overflowing int. With page size and
                    // initial size both 10 and total 25: key 2 checks 25 <= 20 and gives next key
                    // 3, then key 3 checks 25 <= 30 and completes.
                    if (paging.getTotal() <= (long) params.requestedLoadSize * params.key) {
                        networkStatus.postValue(Constant.NetworkStatus.COMPLETE);
                    } else {
                        nextKey = params.key + 1;
                        networkStatus.postValue(Constant.NetworkStatus.SUCCESS);
                    }
                    callback.onResult(paging.getRecords(), nextKey);
                }
            } catch (Exception e) {
                // Same retry capture as in loadInitial, for this page's key.
                failTask = () -> MyDataSource.this.loadAfter(params, callback);
                networkStatus.postValue(Constant.NetworkStatus.FAILURE);
            }
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        /**
         * Hides the inherited ViewHolder.itemView. This field is the view that has id itemView in
         * the inflated layout, so onBindViewHolder changes the visibility of that view.
         */
        LinearLayout itemView;
        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            itemView = view.findViewById(R.id.itemView);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemView;

        EmptyViewHolder(View view) {
            super(view);
            // Like LoadingViewHolder, the view with id itemView, which onBindViewHolder sets to
            // GONE.
            itemView = view.findViewById(R.id.itemView);
        }
    }
}
