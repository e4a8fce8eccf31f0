package com.dorvoNix.classroom.base;

/**
 * Base of the pages shown inside a host screen that draws under the status bar (home, search, video
 * pages). The host owns the system bars, so these pages have BaseFragment's contract unchanged.
 */
public abstract class BaseImmFragment extends BaseFragment {
}
