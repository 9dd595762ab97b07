// Stand-in for ImmersionBar 3 (com.gyf.immersionbar), which no registry serves: a support Fragment
// that calls initImmersionBar once its activity exists and whenever it becomes visible to the user.
package com.gyf.immersionbar.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class SimpleImmersionFragment extends Fragment {
    private boolean activityCreated;

    public abstract void initImmersionBar();

    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        if (getUserVisibleHint() && immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activityCreated && isVisibleToUser && immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (activityCreated && !hidden && immersionBarEnabled()) {
            initImmersionBar();
        }
    }
}
