/*
 * Defers data loading to the first onResume after the view has been created. isOk marks that the
 * view exists, and isFirst makes loadData run at most once per fragment instance.
 */
package com.dallatra.nesthope.meeting;

import android.os.Bundle;
import android.view.View;

public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isOk = false;
    private boolean isFirst = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isOk = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        initLoadData();
    }

    private void initLoadData() {
        if (isOk && isFirst) {
            loadData();
            isFirst = false;
        }
    }

    public void loadData() {
        //动态加载数据
    }
}
