/*
 * Wraps a paged data source factory supplied by the caller in LiveData of PagedList, using one
 * paging configuration shared by every instance and read from properties once, when the class
 * loads. Callers must call setDataSource before the first getConvertList, which builds the list
 * lazily and then reuses it. A network status LiveData is exposed for callers to set and observe.
 */
package com.dallatra.netmeeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.utils.PropertiesUtils;

public class PagingViewModel<T> extends ViewModel {
    private final static PagedList.Config config;
    private DataSource.Factory<Integer, T> dataSource;
    private LiveData<PagedList<T>> mDataList;
    private final MutableLiveData<Constant.NetworkStatus> networkStatus;

    public LiveData<PagedList<T>> getConvertList() {
        // Built only once: a later setDataSource does not rebuild the list, and with no factory
        // set, dataSource is still null when passed to the builder.
        if (mDataList == null) {
            mDataList = new LivePagedListBuilder<>(dataSource, config).build();
        }
        return mDataList;
    }

    public PagingViewModel() {
        super();
        networkStatus = new MutableLiveData<>();
    }

    public MutableLiveData<Constant.NetworkStatus> getNetworkStatus() {
        return networkStatus;
    }

    public void setDataSource(DataSource.Factory<Integer, T> dataSource) {
        this.dataSource = dataSource;
    }

    static {
        // Each property must hold a decimal integer; otherwise parseInt throws, the class fails to
        // initialize and no PagingViewModel can be created.
        int pageSize = Integer.parseInt(PropertiesUtils.getInstance().getProperty("PAGE_SIZE"));
        int initialLoadSizeHint = Integer.parseInt(PropertiesUtils.getInstance().getProperty("INITIAL_LOAD_SIZE_HINT"));
        int prefetchDistance = Integer.parseInt(PropertiesUtils.getInstance().getProperty("PREFETCH_DISTANCE"));
        config = new PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(pageSize)
                .setPrefetchDistance(prefetchDistance)
                .setInitialLoadSizeHint(initialLoadSizeHint)
                .build();
    }
}
