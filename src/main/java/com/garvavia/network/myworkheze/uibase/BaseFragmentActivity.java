package com.garvavia.network.myworkheze.uibase;

/**
 * The base of the screens that name it: BaseActivity (a FragmentActivity with getData/getFile and
 * the initDataOn* callbacks, the loading dialog, grey mode and the floating player).
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
