/*
 * Same page as TestSubFragment, but its first load creates 100 items instead of 1.
 */
package com.brimelin.main.test;

public class TestSub2Fragment extends TestSubFragment {


    @Override
    public void onLoadData() {
        upload(100);
    }
}
