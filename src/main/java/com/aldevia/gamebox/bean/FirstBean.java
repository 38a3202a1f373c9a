package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * The home page's sections: {"data":{"data":[{"name":..., "gamelist":[game, ...]}, ...]}}.
 */
public class FirstBean {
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
            private String name;
            private List<GamelistBean> gamelist;

            public String getName() {
                return name;
            }

            public List<GamelistBean> getGamelist() {
                return gamelist;
            }

            public static class GamelistBean extends SearchBean.DataBeanX.DataBean {
            }
        }
    }
}
