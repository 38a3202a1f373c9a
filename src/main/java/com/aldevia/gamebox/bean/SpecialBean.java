package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * The topics: {"data":{"data":[{"id", "name"}, ...]}}.
 */
public class SpecialBean {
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
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
