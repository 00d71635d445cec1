/*
 * Common fragment base for the course page tabs; adds nothing to BaseFragment.
 */
package com.brimelin.main.course;

import com.brimelin.base.BaseFragment;

public class BaseTeachFragment extends BaseFragment {

}
