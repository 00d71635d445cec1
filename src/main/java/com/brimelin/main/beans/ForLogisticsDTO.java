/*
 * Serializable name, address, area and pay time, all strings.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class ForLogisticsDTO implements Serializable {
    public String name;
    public String address;
    public String payTime;
    public String areaName;
}
