/*
 * Models nested playback adverts: the outer bean holds a list of PlayAdvertBean, and each of those
 * holds a list of PlayTypeBean entries. Field names keep underscores such as play_advert, so any
 * mapper that fills fields by name needs exactly those keys. Lists left unset stay null, so
 * callers check them before iterating.
 */
package com.garvavia.network.myworkheze.bean;

import java.util.List;

public class PlayLiveBean {
    private List<PlayAdvertBean> play_advert;

    public List<PlayAdvertBean> getPlay_advert() {
        return play_advert;
    }

    public void setPlay_advert(List<PlayAdvertBean> play_advert) {
        this.play_advert = play_advert;
    }

    /**
     * Static nested class, so it can be created without an enclosing PlayLiveBean instance.
     */
    public static class PlayAdvertBean {
        private int play_control;
        private int play_where;
        /**
         * Renaming this field would stop a by-name mapper from filling it from the totle_type key.
         */
        private int totle_type;
        private List<PlayTypeBean> play_type;

        public int getPlay_control() {
            return play_control;
        }

        public void setPlay_control(int play_control) {
            this.play_control = play_control;
        }

        public int getPlay_where() {
            return play_where;
        }

        public void setPlay_where(int play_where) {
            this.play_where = play_where;
        }

        public int getTotle_type() {
            return totle_type;
        }

        public void setTotle_type(int totle_type) {
            this.totle_type = totle_type;
        }

        public List<PlayTypeBean> getPlay_type() {
            return play_type;
        }

        public void setPlay_type(List<PlayTypeBean> play_type) {
            this.play_type = play_type;
        }

        /**
         * Also static, nested two levels deep, and created without any outer instance.
         */
        public static class PlayTypeBean {
            private String ad_url;
            private String play_path;
            /**
             * Held as an int, so a missing value reads as 0.
             */
            private int play_timelong;
            private String play_title;
            private int play_type_child;

            public String getAd_url() {
                return ad_url;
            }

            public void setAd_url(String ad_url) {
                this.ad_url = ad_url;
            }

            public String getPlay_path() {
                return play_path;
            }

            public void setPlay_path(String play_path) {
                this.play_path = play_path;
            }

            public int getPlay_timelong() {
                return play_timelong;
            }

            public void setPlay_timelong(int play_timelong) {
                this.play_timelong = play_timelong;
            }

            public String getPlay_title() {
                return play_title;
            }

            public void setPlay_title(String play_title) {
                this.play_title = play_title;
            }

            public int getPlay_type_child() {
                return play_type_child;
            }

            public void setPlay_type_child(int play_type_child) {
                this.play_type_child = play_type_child;
            }
        }
    }
}
