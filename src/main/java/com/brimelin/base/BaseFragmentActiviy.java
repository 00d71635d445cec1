package com.brimelin.base;

/**
 * Base of the older screens that host fragments (getSupportFragmentManager comes with
 * BaseActiviy's AppCompatActivity).
 */
public class BaseFragmentActiviy extends BaseActiviy {
}
