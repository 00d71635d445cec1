/*
 * Serializable shipping address with recipient, phone, area, postal code, numeric ids and an int
 * defaultAddress value.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public int muid;
    public int said;
    public String recipient;
    public String address;
    public String phoneNumber;
    public String areaName;
    public String postalCode;
    public String areaid;
    public int defaultAddress;
}
