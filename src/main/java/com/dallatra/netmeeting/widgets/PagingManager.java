/*
 * Connects Android Paging (a page-keyed data source, LivePagedListBuilder and a PagedListAdapter)
 * to an IPageCallback that loads pages by number and creates and binds rows. MyDataSource asks the
 * callback for 1-based pages, works out the next page key from the reported total, and posts each
 * load state to networkStatus. build makes the adapter observe that LiveData, and the adapter then
 * appends one status row that shows loading, finished or failed with tap-to-retry. A failed load
 * leaves a retry task in failTask, which the status row runs on the IO executor. Callers construct
 * the manager, then call setCallback and build, then observe getDataList and submit each list to
 * the adapter.
 */
package com.dallatra.netmeeting.widgets;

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

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.utils.PropertiesUtils;
import com.dallatra.netmeeting.vo.Page;

public class PagingManager<T,VH extends RecyclerView.ViewHolder> {

    /**
     * Placeholders are off, so the list contains only loaded items. The sizes come from properties
     * parsed with Integer.parseInt, so a missing or non-numeric value makes class initialization
     * fail.
     */
    private static final PagedList.Config CONFIG = new PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(Integer.parseInt(PropertiesUtils.getInstance().getProperty("PAGE_SIZE")))
            .setPrefetchDistance(Integer.parseInt(PropertiesUtils.getInstance().getProperty("PREFETCH_DISTANCE")))
            .setInitialLoadSizeHint(Integer.parseInt(PropertiesUtils.getInstance().getProperty("INITIAL_LOAD_SIZE_HINT")))
            .build();

    /**
     * View types the adapter reserves for the status row and for null items; the callback's own
     * view types must not use these values.
     */
    public static final int LOADING_TYPE = 1000;
    public static final int EMPTY_TYPE = 1001;

    private DataSource.Factory<Integer, T> dataSourceFactory;
    private PagingAdapter adapter;
    private final LiveData<PagedList<T>> mDataList;
    private final MutableLiveData<Constant.NetworkStatus> networkStatus = new MutableLiveData<>();
    private IPageCallback<T, VH> callback;
    /**
     * The last failed load, wrapped with its original params and callback; it is written on the
     * loading thread and consumed by a tap on the status row.
     */
    private Runnable failTask;


    public interface IPageCallback<T,VH extends RecyclerView.ViewHolder> {

        RecyclerView bindRecyclerView();

        /**
         * init is true only for the first load and page starts at 1; returning null skips the
         * result, so nothing is delivered for that page.
         */
        Page<T> loadPaging(boolean init, int page, int pageSize) throws Exception;

        void onBindViewHolder(VH holder, int position, T model);

        VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        void onViewRecycled(VH holder);

        long getItemId(T m);

        int getItemViewType(T item, int position);
    }

    private class MyDataSource extends PageKeyedDataSource<Integer, T> {

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
            // If there is no callback, or it returns null, onResult is never called and the status
            // stays LOADING.
            networkStatus.postValue(Constant.NetworkStatus.LOADING);
            try {
                Page<T> page = null;
                if (PagingManager.this.callback != null) {
                    page = PagingManager.this.callback.loadPaging(true, 1, params.requestedLoadSize);
                }
                if (page != null) {
                    // The initial size is the initial load size hint. Example: with a size of 20
                    // and a total of 45, the key is 2 and the status is SUCCESS; with a total of
                    // 20 the key is null and the status is COMPLETE.
                    Integer key = page.getTotal() > params.requestedLoadSize ? 2 : null;
                    if (key != null) {
                        networkStatus.postValue(Constant.NetworkStatus.SUCCESS);
                    } else {
                        networkStatus.postValue(Constant.NetworkStatus.COMPLETE);
                    }
                    // Position 0 and the server total are passed; the previous key is null because
                    // loadBefore loads nothing.
                    callback.onResult(page.getRecords(), 0, (int) page.getTotal(), null, key);
                }
            } catch (Exception e) {
                // The retry captures these params and callback, so the same initial request is
                // made again.
                failTask = () -> retryLoadInitial(params, callback);//重试
                networkStatus.postValue(Constant.NetworkStatus.FAILURE);
            }
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
            //previous page is not supported
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
            networkStatus.postValue(Constant.NetworkStatus.LOADING);
            try {
                Page<T> page = null;
                if (PagingManager.this.callback != null) {
                    page = PagingManager.this.callback.loadPaging(false, params.key, params.requestedLoadSize);
                }
                if (page != null) {
                    // Example with a page size of 20: at key 2 a total of 45 is greater than 40,
                    // so the next key is 3; at key 3, 45 is not greater than 60, so the key is
                    // null and loading stops.
                    Integer key = page.getTotal() > (long) params.requestedLoadSize * params.key ? params.key + 1 : null;
                    if (key != null) {
                        networkStatus.postValue(Constant.NetworkStatus.SUCCESS);
                    } else {
                        networkStatus.postValue(Constant.NetworkStatus.COMPLETE);
                    }
                    callback.onResult(page.getRecords(), key);
                }
            } catch (Exception e) {
                failTask = () -> retryLoadAfter(params, callback);//重试
                networkStatus.postValue(Constant.NetworkStatus.FAILURE);
            }
        }


        private void retryLoadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, T> callback) {
            //这里重新加载与loadInitial里面一样
            loadInitial(params, callback);
        }

        private void retryLoadAfter(LoadParams<Integer> params, LoadCallback<Integer, T> callback) {
            //这里重新加载与loadAfter里面一样
            loadAfter(params, callback);
        }

    }

    private class MyDataSourceFactory extends DataSource.Factory<Integer, T> {
        @NonNull
        @Override
        public DataSource<Integer, T> create() {
            return new MyDataSource();
        }
    }

    public class PagingAdapter extends PagedListAdapter<T, RecyclerView.ViewHolder> {
        /**
         * Shadows the outer LiveData. It is null until the first status arrives, and from then on
         * getItemCount reports one extra row.
         */
        Constant.NetworkStatus networkStatus;

        PagingAdapter(DiffUtil.ItemCallback<T> diffCallback) {
            super(diffCallback);
        }

        void onNetworkStatusChange(Constant.NetworkStatus networkStatus) {
            this.networkStatus = networkStatus;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // One extra row at the end shows the loading status once a status is known.
            return super.getItemCount() + (networkStatus != null ? 1 : 0);
        }

        @Override
        public long getItemId(int position) {
            // The status row gets NO_ID. Because build turns on stable ids, the callback's
            // getItemId must return a distinct id for each item.
            if (position >= super.getItemCount()) {
                return RecyclerView.NO_ID;
            }
            // Without a callback, the position itself is used as the id.
            long id = position;
            if (PagingManager.this.callback != null) {
                id = PagingManager.this.callback.getItemId(getItem(position));
            }
            return id;
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= super.getItemCount()) {
                return LOADING_TYPE;
            }
            // Null items get their own type and are bound as hidden rows.
            if (getItem(position) == null) {
                return EMPTY_TYPE;
            }
            int type = super.getItemViewType(position);
            if (PagingManager.this.callback != null) {
                type = PagingManager.this.callback.getItemViewType(getItem(position), position);
            }
            return type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LoadingViewHolder) {
                // The row is only added once a status exists, so this guard covers a bind that
                // runs before then.
                if (networkStatus == null) return;
                final LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                loadingHolder.text.setText(networkStatus.getMessage());
                if (networkStatus == Constant.NetworkStatus.LOADING) {
                    loadingHolder.itemView.setVisibility(View.VISIBLE);
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.itemView.setClickable(false);
                    loadingHolder.itemView.setOnClickListener(null);
                } else if (networkStatus == Constant.NetworkStatus.SUCCESS) {
                    // On SUCCESS the row is hidden, because further pages load automatically as
                    // the list scrolls toward its end.
                    loadingHolder.itemView.setVisibility(View.GONE);
                    loadingHolder.itemView.setClickable(false);
                    loadingHolder.itemView.setOnClickListener(null);
                } else if (networkStatus == Constant.NetworkStatus.COMPLETE) {
                    // COMPLETE keeps the row visible with only its message, and the spinner is
                    // hidden.
                    loadingHolder.itemView.setVisibility(View.VISIBLE);
                    loadingHolder.progressBar.setVisibility(View.GONE);
                    loadingHolder.itemView.setClickable(false);
                    loadingHolder.itemView.setOnClickListener(null);
                } else if (networkStatus == Constant.NetworkStatus.FAILURE) {
                    loadingHolder.itemView.setVisibility(View.VISIBLE);
                    loadingHolder.progressBar.setVisibility(View.GONE);
                    loadingHolder.itemView.setClickable(true);
                    // Only FAILURE makes the row tappable, and a tap retries the failed load.
                    loadingHolder.itemView.setOnClickListener(PagingAdapter.this::onRetryClick);
                }
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.itemView.setVisibility(View.GONE);
            } else {
                T item = getItem(position);
                if (item == null) {
                    return;
                }
                if (PagingManager.this.callback != null) {
                    PagingManager.this.callback.onBindViewHolder((VH) holder, position, item);
                }
            }
        }

        private void onRetryClick(View v) {
            if (failTask != null) {
                // The retry is posted to the IO executor instead of running inside the click
                // handler.
                ArchTaskExecutor.getIOThreadExecutor().execute(this::retryFailedTask);
            }
        }

        private void retryFailedTask() {
            try {
                // failTask is cleared before the task runs, so a second tap cannot repeat the same
                // retry; if the load fails again, it stores a new task.
                Runnable task = failTask;
                failTask = null;
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == LOADING_TYPE) {
                return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paging_loading_view, parent, false));
            } else if (viewType == EMPTY_TYPE) {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false));
            }
            if (PagingManager.this.callback != null) {
                // Any type other than the two reserved types is created by the callback.
                return PagingManager.this.callback.onCreateViewHolder(parent, viewType);
            }
            return null;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // The status and empty holders are not VH instances, so they are not passed to the
            // callback.
            if (holder instanceof EmptyViewHolder || holder instanceof LoadingViewHolder) {
                return;
            }
            if (PagingManager.this.callback != null) {
                PagingManager.this.callback.onViewRecycled((VH) holder);
            }
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        /**
         * This field shadows ViewHolder.itemView and points at the child with id itemView, so
         * visibility changes apply to that inner layout.
         */
        LinearLayout itemView;
        ProgressBar progressBar;

        LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.text);
            this.itemView = itemView.findViewById(R.id.itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemView;

        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.itemView);
        }
    }

    public PagingManager() {
        dataSourceFactory = new MyDataSourceFactory();
        // LivePagedListBuilder asks the factory for a new MyDataSource after each invalidation and
        // runs loads on its background fetch executor.
        mDataList = new LivePagedListBuilder<Integer, T>(dataSourceFactory, CONFIG).build();
    }

    /**
     * With an outside factory, MyDataSource is not used, so networkStatus never changes and no
     * status row appears.
     */
    public PagingManager(DataSource.Factory<Integer, T> factory) {
        dataSourceFactory = factory;
        mDataList = new LivePagedListBuilder<Integer, T>(dataSourceFactory, CONFIG).build();
    }

    public void build(DiffUtil.ItemCallback<T> diffCallback) {
        adapter = new PagingAdapter(diffCallback);
        adapter.setHasStableIds(true);
        // postValue calls from the loading thread reach the adapter on the main thread;
        // observeForever delivers them whatever the lifecycle state.
        networkStatus.observeForever(adapter::onNetworkStatusChange);
    }

    public PagingManager<T,VH> setCallback(IPageCallback<T, VH> callback) {
        this.callback = callback;
        return this;
    }

    public PagingAdapter getAdapter() {
        return adapter;
    }

    public void invalidate() {
        if (adapter != null){
            // Before the first list has been emitted there is nothing to invalidate.
            PagedList<T> currentList = mDataList.getValue();
            if (currentList == null){
                return;
            }
            currentList.getDataSource().invalidate();
        }
    }

    public void clear(){
        if (adapter != null){
            // This removes every data row; the status row still counts if a status has been
            // posted.
            adapter.submitList(null);
        }
    }

    /**
     * Builds a list outside the LiveData from a new data source. The initial load runs on the
     * calling thread; later pages are fetched on the IO executor and notified on the main thread.
     */
    private PagedList<T> createNewPagedList(){

        // clear
        return new PagedList.Builder<>(dataSourceFactory.create(), CONFIG)
                .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
                .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                .build();
    }

    /**
     * The fragment observes this LiveData and passes each emitted list to the adapter through
     * submitList.
     */
    public LiveData<PagedList<T>> getDataList() {
        return mDataList;
    }
}
