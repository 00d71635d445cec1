/*
 * Declares an empty class with no fields or methods.
 */
package com.brimelin.youmeng;

public class UMShareListener {
}
