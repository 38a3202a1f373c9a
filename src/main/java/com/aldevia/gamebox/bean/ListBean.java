package com.aldevia.gamebox.bean;

/**
 * The API wraps what it sends in "data", twice for lists: {"data":{"data":[item, ...]}}. A bean
 * and its DataBeanX extend this, with the DataBeanX and the list of items as D.
 */
public class ListBean<D> {
    private D data;

    public D getData() {
        return data;
    }
}
