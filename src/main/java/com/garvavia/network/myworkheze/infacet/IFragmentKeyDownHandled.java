package com.garvavia.network.myworkheze.infacet;

import com.garvavia.network.myworkheze.uiFragment.BaoLiaoFragment;

/**
 * Implemented by the activity that hosts BaoLiaoFragment: the fragment hands itself over on start so
 * that the activity can pass the back key on to it.
 */
public interface IFragmentKeyDownHandled {

    void setSelectedFragment(BaoLiaoFragment selectedFragment);
}
