/*
 * Generic wrapper for the API's "data" field, reused at both levels of a list reply.
 */
package com.aldevia.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The API wraps what it sends in "data", twice for lists: {"data":{"data":[item, ...]}}. A bean
 * and its DataBeanX extend this, with the DataBeanX and the list of items as D.
 */
public class ListBean<D> {
    private D data;

    public D getData() {
        return data;
    }

    /** The items of a list reply; none when the reply is empty or has no data, as an error has. */
    public static <T> List<T> items(ListBean<? extends ListBean<List<T>>> reply) {
        // Each level is checked in turn, so a null reply, a missing outer data or a missing list
        // all give a new empty list. Otherwise the reply's own list comes back, not a copy.
        if (reply == null || reply.getData() == null || reply.getData().getData() == null) {
            return new ArrayList<>();
        }
        return reply.getData().getData();
    }
}
