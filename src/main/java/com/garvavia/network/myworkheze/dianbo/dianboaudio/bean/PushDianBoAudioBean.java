package com.garvavia.network.myworkheze.dianbo.dianboaudio.bean;

import java.util.List;

/**
 * An audio news item as the news detail request (url_xinwenDetailurl) returns it: its name,
 * pictures, share url, column and the audio files in vodList.
 */
public class PushDianBoAudioBean {
    private String name;
    private String newsPic;
    private String newsurl;
    private String nodeid;
    private NodeInfoBean nodeInfo;
    private List<VodListBean> vodList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public NodeInfoBean getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(NodeInfoBean nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public List<VodListBean> getVodList() {
        return vodList;
    }

    public void setVodList(List<VodListBean> vodList) {
        this.vodList = vodList;
    }

    /** The column the item belongs to. */
    public static class NodeInfoBean {
        private String nodePic2;

        public String getNodePic2() {
            return nodePic2;
        }

        public void setNodePic2(String nodePic2) {
            this.nodePic2 = nodePic2;
        }
    }

    /** One audio file of the item: play url, download url and its duration (dun). */
    public static class VodListBean {
        private String url;
        private String downloadUrl;
        private String dun;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getDun() {
            return dun;
        }

        public void setDun(String dun) {
            this.dun = dun;
        }
    }
}
