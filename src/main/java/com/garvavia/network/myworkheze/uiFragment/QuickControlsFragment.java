package com.garvavia.network.myworkheze.uiFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.network.myworkheze.R;

/**
 * The floating player control as a fragment, with the stopwindow layout that BaseActivity shows
 * as a window while audio plays. BaseActivity keeps a slot of this type (BaseActivity.fragment)
 * that nothing fills.
 */
public class QuickControlsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stopwindow, container, false);
    }
}
