/*
 * Hosts one DianNewsFragment built for the channel id passed through newInstance, inside this
 * fragment's own container.
 */
package com.garvavia.network.myworkheze.zhibo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uiFragment.DianNewsFragment;

/**
 * 栏目频道：频道的点播栏目，即 DianNewsFragment 按频道 id 列出的节目。
 */
public class LanmuPinDaoFragment extends Fragment {

    public static LanmuPinDaoFragment newInstance(String channid) {
        LanmuPinDaoFragment fragment = new LanmuPinDaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channid", channid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lanmupindao, container, false);
        // The child fragment manager ties the inner list to this fragment's lifecycle, and replace
        // means a repeated onCreateView swaps in a new list instead of stacking a second one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_lanmupindao, new DianNewsFragment(getActivity(), getArguments().getString("channid")))
                .commit();
        return view;
    }
}
