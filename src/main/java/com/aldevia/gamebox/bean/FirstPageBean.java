package com.aldevia.gamebox.bean;

/**
 * A page of games, in the same shape as SearchBean.
 */
public class FirstPageBean extends SearchBean {
}
