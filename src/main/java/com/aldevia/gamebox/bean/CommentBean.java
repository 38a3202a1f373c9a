package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * A page of a game's comments: {"data":{"data":[{"nickName", "content", "addTime"}, ...]}}.
 */
public class CommentBean {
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
            private String nickName;
            private String content;
            private String addTime;

            public String getNickName() {
                return nickName;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
