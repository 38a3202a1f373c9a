/*
 * Game list reply whose DataBean (id, name and small icon address) is the item type of
 * SearchAdapter and of the beans that extend SearchBean.
 */
package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * A page of games: {"data":{"data":[game, ...]}}.
 */
public class SearchBean extends ListBean<SearchBean.DataBeanX> {

    public static class DataBeanX extends ListBean<List<DataBeanX.DataBean>> {

        public static class DataBean {
            private String id;
            private String resName;
            private String smallImg;

            /**
             * The id is a string, and it is what SearchAdapter's tap reports.
             */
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
