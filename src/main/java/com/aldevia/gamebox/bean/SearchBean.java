package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * A page of games: {"data":{"data":[game, ...]}}.
 */
public class SearchBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String resName;
            private String smallImg;

            public String getId() {
                return id;
            }

            public String getResName() {
                return resName;
            }

            public String getSmallImg() {
                return smallImg;
            }
        }
    }
}
