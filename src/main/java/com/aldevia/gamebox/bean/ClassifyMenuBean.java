/*
 * Reply shape of the catalog: the outer data holds a DataBeanX whose data is the list of root
 * catalogs, each with a name, a root id and its sub-catalogs.
 */
package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * The catalog: root catalogs, each with its sub-catalogs.
 */
public class ClassifyMenuBean extends ListBean<ClassifyMenuBean.DataBeanX> {

    /**
     * Fits ListBean.items, which returns the root catalogs, or an empty list when any level is
     * missing.
     */
    public static class DataBeanX extends ListBean<List<DataBeanX.DataBean>> {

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

            /**
             * Sub-catalog as ClassifyMenuAdapter shows it: the name for the text, the id for the
             * tap.
             */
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
