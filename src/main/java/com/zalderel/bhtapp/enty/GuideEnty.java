package com.zalderel.bhtapp.enty;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of system/common/guide/list: the guide pages and the start (ad) pages. Serializable, as StartActivity hands
 * the whole reply to GuidePageActivity as an extra.
 */
public class GuideEnty implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<GuideBean> guide;
        private List<GuideBean> start;
        private List<GuideBean> index;

        public List getGuide() {
            return guide;
        }

        public List<GuideBean> getStart() {
            return start;
        }

        public static class GuideBean implements Serializable {
            private String pages;

            public String getPages() {
                return pages;
            }
        }
    }
}
