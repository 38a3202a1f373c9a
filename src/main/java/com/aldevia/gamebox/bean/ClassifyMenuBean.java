package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * The catalog: root catalogs, each with its sub-catalogs.
 */
public class ClassifyMenuBean {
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
            private String catalogName;
            private String rootID;
            private List<SubClassBean> subClass;

            public String getCatalogName() {
                return catalogName;
            }

            public String getRootID() {
                return rootID;
            }

            public List<SubClassBean> getSubClass() {
                return subClass;
            }

            public static class SubClassBean {
                private String catalogName;
                private String catalogID;

                public String getCatalogName() {
                    return catalogName;
                }

                public String getCatalogID() {
                    return catalogID;
                }
            }
        }
    }
}
