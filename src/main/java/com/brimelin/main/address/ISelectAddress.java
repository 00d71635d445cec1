/*
 * Callback that receives an address the user picked or saved.
 */
package com.brimelin.main.address;

import com.brimelin.main.beans.AddressBean;

public interface ISelectAddress {
    void onSelectAddress(AddressBean item);
}
