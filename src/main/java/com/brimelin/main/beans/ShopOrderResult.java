/*
 * Declares no fields or methods.
 */
package com.brimelin.main.beans;

public class ShopOrderResult {
}
