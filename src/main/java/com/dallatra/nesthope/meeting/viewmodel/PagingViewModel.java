/*
 * Turns a paging data source into a LiveData of paged lists with placeholders enabled. Page size,
 * initial load hint and prefetch distance are read once from app properties and shared by every
 * instance. setDataSource must come before the first getConvertList, which builds the list once
 * and keeps it. networkStatus is only exposed here, for callers to read and write.
 */
package com.dallatra.nesthope.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.utils.PropertiesUtils;

public class PagingViewModel<T> extends ViewModel {
    private static final PagedList.Config config;

    private final MutableLiveData<Constant.NetworkStatus> networkStatus = new MutableLiveData<>();
    private DataSource.Factory<Integer, T> dataSource;
    private LiveData<PagedList<T>> mDataList;

    static {
        // Runs once when the class loads. A missing or non-numeric property makes parseInt throw,
        // so class initialization fails.
        final int pageSize = Integer.parseInt(PropertiesUtils.getInstance().getProperty("PAGE_SIZE"));
        final int initialLoadSizeHint = Integer.parseInt(PropertiesUtils.getInstance().getProperty("INITIAL_LOAD_SIZE_HINT"));
        final int prefetchDistance = Integer.parseInt(PropertiesUtils.getInstance().getProperty("PREFETCH_DISTANCE"));
        config = new PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(pageSize)
                .setPrefetchDistance(prefetchDistance)
                .setInitialLoadSizeHint(initialLoadSizeHint)
                .build();
    }

    public void setDataSource(DataSource.Factory<Integer, T> dataSource) {
        this.dataSource = dataSource;
    }

    public LiveData<PagedList<T>> getConvertList() {
        // Later setDataSource calls do not rebuild a list that already exists.
        if (mDataList == null) {
            mDataList = new LivePagedListBuilder<>(dataSource, config).build();
        }
        return mDataList;
    }

    public MutableLiveData<Constant.NetworkStatus> getNetworkStatus() {
        return networkStatus;
    }
}
