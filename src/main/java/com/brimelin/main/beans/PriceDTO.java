/*
 * Price request holding muid, said and a list of stores. Each store has a bxmId and goods listed
 * by id, spec id, number, type and mark.
 */
package com.brimelin.main.beans;

import java.util.List;

public class PriceDTO {
    public int muid;
    public int said;
    public List<Store> storesList;

    public static class Store {
        public List<Goods> goodsList;
        public int bxmId;
    }
    public static class Goods {
        public String type;
        public int id;
        public int specId;
        public int number;
        public String mark;
    }
}
