/*
 * Home page reply whose sections each carry a name and a list of games.
 */
package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * The home page's sections: {"data":{"data":[{"name":..., "gamelist":[game, ...]}, ...]}}.
 */
public class FirstBean extends ListBean<FirstBean.DataBeanX> {

    public static class DataBeanX extends ListBean<List<DataBeanX.DataBean>> {

        public static class DataBean {
            private String name;
            private List<GamelistBean> gamelist;

            public String getName() {
                return name;
            }

            public List<GamelistBean> getGamelist() {
                return gamelist;
            }

            /**
             * Adds nothing to SearchBean's game, so a section's list can go straight to setData of
             * SearchAdapter or its subclasses through setData's wildcard.
             */
            public static class GamelistBean extends SearchBean.DataBeanX.DataBean {
            }
        }
    }
}
