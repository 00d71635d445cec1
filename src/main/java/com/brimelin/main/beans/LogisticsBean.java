/*
 * Serializable tracking result holding status fields, a list of Track steps and route info, which
 * has cur, from and to Router points, each with a number and a name.
 */
package com.brimelin.main.beans;

import java.io.Serializable;
import java.util.List;

public class LogisticsBean implements Serializable {
    public int status;
    public String com;
    public String nu;
    public String condition;
    public int state;
    public int ischeck;
    public List<Track> data;
    public RouterInfo routeInfo;

    public static class RouterInfo implements Serializable {
        public Router cur;
        public Router from;
        public Router to;
    }

    public static class Router implements Serializable {
        public String number;
        public String name;
    }

    /**
     * One tracking step with status text, times, context, area name and code, and an isLast flag.
     */
    public static class Track implements Serializable {
        public String status;
        public String ftime;
        public String context;
        public boolean isLast;
        public String time;
        public String areaName;
        public String areaCode;
    }
}
