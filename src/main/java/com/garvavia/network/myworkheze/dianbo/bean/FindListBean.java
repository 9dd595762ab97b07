/*
 * Holds one child column of a node as the server reply describes it: an id, a display name, two
 * picture urls and an integer display type. It is Serializable so it can be passed whole in an
 * Intent or Bundle.
 */
package com.garvavia.network.myworkheze.dianbo.bean;

import java.io.Serializable;

/**
 * A child column of a node (getNodeInfo&parentID=, getFindColumUrl): showType 3 marks a topic list.
 */
public class FindListBean implements Serializable {

    private String nodeID;
    private String name;
    private String nodePic;
    private String nodePic2;
    /**
     * A primitive int, so a reply that leaves it out gives 0 rather than null, and 0 is not the
     * topic-list value.
     */
    private int showType;

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodePic() {
        return nodePic;
    }

    public void setNodePic(String nodePic) {
        this.nodePic = nodePic;
    }

    public String getNodePic2() {
        return nodePic2;
    }

    public void setNodePic2(String nodePic2) {
        this.nodePic2 = nodePic2;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
