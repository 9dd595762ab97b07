/*
 * Callback with one method, setreply, taking an id and a text value.
 */
package com.garvavia.network.myworkheze.view;

/**
 * 回复对话框
 */
public interface CommunityReplyInterface {

    void setreply(String id, String value);

}
