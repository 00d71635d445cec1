/*
 * Shows the intended pattern: slow work runs on a background pool thread, and the UI refresh is
 * then posted back to the main thread.
 */
package com.xx.xutils.thread;

public class test {
    public void test() {
        XBackgroundExecutor.submit(() -> {
            try {
                //接口调用
                Thread.sleep(100);

                XUiThreadExecutor.runTask("", () -> {
                    //使用返回的数据刷新UI

                }, 0);

                Thread.sleep(100);
            } catch (Exception e) {

            }
        });
    }
}
