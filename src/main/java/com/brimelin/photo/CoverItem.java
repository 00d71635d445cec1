/*
 * Plain holder for one cover candidate: its path and whether it is selected.
 */
package com.brimelin.photo;

class CoverItem {

    public String path;

    boolean selected;
}
