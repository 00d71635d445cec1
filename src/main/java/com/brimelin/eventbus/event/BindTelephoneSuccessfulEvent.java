package com.brimelin.eventbus.event;

/**
 * Posted after a telephone number has been bound to the account.
 */
public class BindTelephoneSuccessfulEvent {
    private String telephone;

    public BindTelephoneSuccessfulEvent(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }
}
