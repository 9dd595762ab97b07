/*
 * Middle guide page: it inflates its image layout and sets the caption with 2f letter spacing on
 * the custom spaced text view. It has no buttons, so moving on is left to the hosting pager.
 */
package com.garvavia.network.myworkheze.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.network.myworkheze.R;

public class Spleash_ImageTwoFragment extends Fragment {

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.spleash_layout_img_two, container, false);

        ShangshabanChangeTextSpaceView tv=(ShangshabanChangeTextSpaceView) view.findViewById(R.id.zixun_text);
        tv.setText("直播点播随时收看收听");
        tv.setSpacing(2f);
        return view;
    }
    /**
     * Returns a new fragment with no arguments and does not use the instance it is called on.
     */
    public Spleash_ImageTwoFragment getInstance() {
        Spleash_ImageTwoFragment fragment = new Spleash_ImageTwoFragment();

        return fragment;
    }
}
