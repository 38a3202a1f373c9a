/*
 * Binds each comment into item_comment's three text views for nickname, time and content.
 */
package com.aldevia.gamebox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldevia.gamebox.R;
import com.aldevia.gamebox.bean.CommentBean;

/**
 * A game's comments: who wrote each, when, and what.
 */
public class CommentAdapter extends ItemAdapter<CommentBean.DataBeanX.DataBean> {

    public CommentAdapter(Context context) {
        super(context, R.layout.item_comment);
    }

    @Override
    protected void bind(View view, CommentBean.DataBeanX.DataBean comment, int position) {
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(comment.getNickName());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(comment.getAddTime());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
    }

    /**
     * A tap passes the nickname, so two comments by the same person hand the listener the same key
     * and only the position tells them apart.
     */
    @Override
    protected String key(CommentBean.DataBeanX.DataBean comment) {
        return comment.getNickName();
    }
}
