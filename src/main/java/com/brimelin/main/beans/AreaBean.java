/*
 * Area tree in which each Sub has a name, a zip code and its own list of Sub children, nested to
 * any depth.
 */
package com.brimelin.main.beans;

import java.io.Serializable;
import java.util.List;

public class AreaBean {
    public List<Sub> province;

    public static class Sub implements Serializable{
        public String name;
        public String zipcode;
        public List<Sub> sub;
    }

    public static class Province extends Sub {

    }
}
