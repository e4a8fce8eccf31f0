package com.dorvoNix.classroom.base;

/**
 * BaseListFragment for list pages shown inside a host screen that draws under the status bar (the search
 * result tabs). The host owns the system bars, so the list contract and paging rules are unchanged.
 */
public abstract class BaseListImmFragment<T> extends BaseListFragment<T> {
}
