/*
 * A guide page with five tappable items, each of which toggles its own checkbox. The items fan out
 * from a shared starting point when the page becomes visible and fold back when it is left.
 * setUserVisibleHint drives both animations and treats the view field set in onCreateView as the
 * sign that the items exist. The entry AnimatorSets are kept in fields so the exit path can cancel
 * them before starting its own. Entries are staggered: item 1 starts at 10 ms, 2 at 500, 4 at
 * 1000, 5 at 1500 and 3 at 2000, and each runs for 500 ms.
 */
package com.garvavia.network.myworkheze.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.garvavia.network.myworkheze.R;

public class Spleash_AnimFragment extends Fragment implements View.OnClickListener{

    /**
     * Root view from onCreateView; it stays null until then, and setUserVisibleHint checks it for
     * that reason.
     */
    private View view;
    /**
     * The five animated item containers; their ids are the cases in onClick.
     */
    private View rl_1,rl_2,rl_3,rl_4,rl_5;
    /**
     * Checkboxes paired one to one with rl_1 to rl_5; a tap on an item toggles its checkbox.
     */
    private CheckBox cb_1,cb_2,cb_3,cb_4,cb_5;
    private View fab;
    private Toast toast;
    private Button centerItem;
    /**
     * Entry animations from the last time the page became visible, kept so the exit path can
     * cancel them; null until the first entry.
     */
    private AnimatorSet set1,set2,set3,set4,set5;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };


    /**
     * Returns a new fragment with no arguments; the receiver's own state is not used.
     */
    public Spleash_AnimFragment getInstance() {
        Spleash_AnimFragment spleash_animFragment = new Spleash_AnimFragment();

        return spleash_animFragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because a fragment returns its view and the
        // FragmentManager adds it.
        view =  inflater.inflate(R.layout.spleash_layout_thread, container, false);
        rl_1 = view.findViewById(R.id.Rl_1);
        rl_2 = view.findViewById(R.id.Rl_2);
        rl_3 = view.findViewById(R.id.Rl_3);
        rl_4 = view.findViewById(R.id.Rl_4);
        rl_5 = view.findViewById(R.id.Rl_5);
        centerItem = (Button) view.findViewById(R.id.center_item);
        // Clicks on the center button reach onClick but match no case, so they change nothing.
        centerItem.setOnClickListener(this);
        fab = view.findViewById(R.id.fab);

        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_5.setOnClickListener(this);
        cb_1 = (CheckBox) view.findViewById(R.id.cb_1);
        cb_2 = (CheckBox) view.findViewById(R.id.cb_2);
        cb_3 = (CheckBox) view.findViewById(R.id.cb_3);
        cb_4 = (CheckBox) view.findViewById(R.id.cb_4);
        cb_5 = (CheckBox) view.findViewById(R.id.cb_5);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // FragmentPagerAdapter can call this before the view exists (passing false when it creates
        // a page) and again as pages change, hence the view null check in both branches.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(view!=null){
                // Items are made visible before the animators start so the scale and alpha changes
                // can be seen.
                rl_1.setVisibility(View.VISIBLE);
                rl_2.setVisibility(View.VISIBLE);
                rl_3.setVisibility(View.VISIBLE);
                rl_4.setVisibility(View.VISIBLE);
                rl_5.setVisibility(View.VISIBLE);
                // Item 1 goes from scale and alpha 0 to 1 and moves 150 px left and 300 px up. A
                // translation animator given one value starts from the current translation, and
                // the exit path resets that to 0.
                set1 = new AnimatorSet();
                set1.playTogether(
                        ObjectAnimator.ofFloat(rl_1, "scaleX", 0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "scaleY",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "alpha",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "translationY",-300).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "translationX",-150).setDuration(500)
                );
                // The set's 500 ms duration applies to every child; OvershootInterpolator carries
                // each value past its target and then back, which gives a spring effect.
                set1.setDuration(500).setInterpolator(new OvershootInterpolator());
                set1.setStartDelay(10);
                set1.start();

                // Item 2 mirrors item 1 to the right, moving 150 px right and 300 px up, and
                // starts at 500 ms.
                set2 = new AnimatorSet();
                set2.playTogether(
                        ObjectAnimator.ofFloat(rl_2, "scaleX", 0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "scaleY",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "alpha",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "translationY",-300).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "translationX",150).setDuration(500)
                );
                set2.setDuration(500).setInterpolator(new OvershootInterpolator());
                set2.setStartDelay(500);
                set2.start();

                // Item 3 moves 250 px left on the same row and starts last, at 2000 ms.
                set3 = new AnimatorSet();
                set3.playTogether(
                        ObjectAnimator.ofFloat(rl_3, "scaleX", 0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "scaleY",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "alpha",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "translationX",-250).setDuration(500)
                );
                set3.setDuration(500).setInterpolator(new OvershootInterpolator());
                set3.setStartDelay(2000);
                set3.start();

                // Item 4 moves 250 px right at 1000 ms, so the right-hand item appears a second
                // before the left-hand one.
                set4 = new AnimatorSet();
                set4.playTogether(
                        ObjectAnimator.ofFloat(rl_4, "scaleX", 0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "scaleY",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "alpha",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "translationX",250).setDuration(500)
                );
                set4.setDuration(500).setInterpolator(new OvershootInterpolator());
                set4.setStartDelay(1000);
                set4.start();

                // Item 5 moves 150 px down at 1500 ms.
                set5 = new AnimatorSet();
                set5.playTogether(
                        ObjectAnimator.ofFloat(rl_5, "scaleX", 0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "scaleY",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "alpha",0,1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "translationY",150).setDuration(500)
                );
                set5.setDuration(500).setInterpolator(new OvershootInterpolator());
                set5.setStartDelay(1500);
                set5.start();
            }

        } else {
            if(view!=null){
                // Cancelling stops each entry set where it is, so the exit animations below start
                // from the items' current scale, alpha and position, even partway through an
                // entry.
                if(set1!=null)  set1.cancel();
                if(set2 !=null) set2.cancel();
                if(set3 !=null) set3.cancel();
                if(set4 !=null) set4.cancel();
                if(set5!=null)  set5.cancel();
                // Each exit set returns its item to scale 0, alpha 0 and translation 0, the state
                // the next entry starts from.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(rl_1, "scaleX", 1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "scaleY",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "alpha",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "translationY",0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "translationX", 0).setDuration(500)
                );
                set.setDuration(500).setInterpolator(new OvershootInterpolator());
                set.start();

                // These set1 to set4 are local variables that shadow the fields, so the fields
                // still refer to the entry sets; the locals animate rl_2 to rl_5, one index off
                // from their names.
                AnimatorSet set1 = new AnimatorSet();
                set1.playTogether(
                        ObjectAnimator.ofFloat(rl_2, "scaleX", 1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "scaleY",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "alpha",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "translationY",0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "translationX", 0).setDuration(500)
                );
                set1.setDuration(500).setInterpolator(new OvershootInterpolator());
                set1.start();

                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(
                        ObjectAnimator.ofFloat(rl_3, "scaleX", 1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "scaleY",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "alpha",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "translationX", 0).setDuration(500)
                );
                set2.setDuration(500).setInterpolator(new OvershootInterpolator());
                set2.start();

                AnimatorSet set3 = new AnimatorSet();
                set3.playTogether(
                        ObjectAnimator.ofFloat(rl_4, "scaleX", 1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "scaleY",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "alpha",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "translationX", 0).setDuration(500)
                );
                set3.setDuration(500).setInterpolator(new OvershootInterpolator());
                set3.start();

                AnimatorSet set4 = new AnimatorSet();
                set4.playTogether(
                        ObjectAnimator.ofFloat(rl_5, "scaleX", 1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "scaleY",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "alpha",1,0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "translationY", 0).setDuration(500)
                );
                set4.setDuration(500).setInterpolator(new OvershootInterpolator());
                set4.start();

                // The items become invisible right away, while the exit sets keep resetting their
                // properties for the next entry.
                rl_1.setVisibility(View.INVISIBLE);
                rl_2.setVisibility(View.INVISIBLE);
                rl_3.setVisibility(View.INVISIBLE);
                rl_4.setVisibility(View.INVISIBLE);
                rl_5.setVisibility(View.INVISIBLE);

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onClick(View v) {
        // Each item container toggles its own checkbox; ids with no case, such as the center
        // button, go to default and change nothing.
        switch (v.getId()) {
            case R.id.Rl_1:
                if(cb_1.isChecked()){
                    cb_1.setChecked(false);
                }else{
                    cb_1.setChecked(true);
                }
                break;
            case R.id.Rl_2:
                if(cb_2.isChecked()){
                    cb_2.setChecked(false);
                }else{
                    cb_2.setChecked(true);
                }
                break;
            case R.id.Rl_3:
                if(cb_3.isChecked()){
                    cb_3.setChecked(false);
                }else{
                    cb_3.setChecked(true);
                }
                break;
            case R.id.Rl_4:
                if(cb_4.isChecked()){
                    cb_4.setChecked(false);
                }else{
                    cb_4.setChecked(true);
                }
                break;
            case R.id.Rl_5:
                if(cb_5.isChecked()){
                    cb_5.setChecked(false);
                }else{
                    cb_5.setChecked(true);
                }
                break;

            default:
                break;
        }
    }
}
