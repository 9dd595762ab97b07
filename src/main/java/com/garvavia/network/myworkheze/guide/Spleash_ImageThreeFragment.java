/*
 * Last page of the guide. It inflates its layout and sets the caption on the custom spaced text
 * view with 2f spacing. Its enter button starts HomeActivity and finishes the activity that hosts
 * the guide.
 */
package com.garvavia.network.myworkheze.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;

public class Spleash_ImageThreeFragment extends Fragment {

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.spleash_layout_img_three, container, false);

        // The cast relies on zixun_text being declared as this custom view in the layout.
        ShangshabanChangeTextSpaceView tv=(ShangshabanChangeTextSpaceView) view.findViewById(R.id.zixun_text);
        tv.setText("身边事随手爆料");
        tv.setSpacing(2f);
        //最后一页进入主页
        view.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeActivity.class));
                // Finishing the host keeps the guide from staying behind HomeActivity.
                getActivity().finish();
            }
        });
        return view;
    }
    /**
     * An instance method that returns a new fragment with no arguments. It needs an existing
     * instance to call on and does not use that receiver.
     */
    public Spleash_ImageThreeFragment getInstance() {
        Spleash_ImageThreeFragment fragment = new Spleash_ImageThreeFragment();

        return fragment;
    }
}
