/*
 * Topic reply: each topic's id and name feed SpecialMenuAdapter, and ListBean.items pulls the list
 * out.
 */
package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * The topics: {"data":{"data":[{"id", "name"}, ...]}}.
 */
public class SpecialBean extends ListBean<SpecialBean.DataBeanX> {

    public static class DataBeanX extends ListBean<List<DataBeanX.DataBean>> {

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
