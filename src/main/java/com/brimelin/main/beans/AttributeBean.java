/*
 * Named group of selectable attribute items. Each Item meets the flow layout's item contract by
 * returning its name as the title and storing its selection in isSelect.
 */
package com.brimelin.main.beans;

import android.widget.MFlowLayout;

import java.io.Serializable;
import java.util.List;

public class AttributeBean implements Serializable {

    public String bxyname;
    public List<Item> bXyAttributeList;

    public static class Item implements Serializable, MFlowLayout.IFlowItem {
        public int bxysid;
        public int id;
        public String image;
        public String name;
        public int mid;
        /**
         * Selection state, read and written only through getSelect and setSelect.
         */
        public boolean isSelect;
        public SpecificationBean specificationBean;

        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public boolean getSelect() {
            return isSelect;
        }

        @Override
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
