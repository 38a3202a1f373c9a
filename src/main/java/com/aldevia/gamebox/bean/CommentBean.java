/*
 * Comment reply whose DataBeanX nests the list, so ListBean.items can pull the comments out; all
 * three fields stay strings.
 */
package com.aldevia.gamebox.bean;

import java.util.List;

/**
 * A page of a game's comments: {"data":{"data":[{"nickName", "content", "addTime"}, ...]}}.
 */
public class CommentBean extends ListBean<CommentBean.DataBeanX> {

    public static class DataBeanX extends ListBean<List<DataBeanX.DataBean>> {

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

            /**
             * Kept as the server sends it; CommentAdapter shows it without parsing.
             */
            public String getAddTime() {
                return addTime;
            }
        }
    }
}
