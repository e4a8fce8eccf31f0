/* Replacement for the rxretrofit library (not served by any registry), written from the app's calls. */
package com.fancy.rxretrofit.load;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows a loading layer, built by the adapter for each status, over an activity's content. */
public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_EMPTY_DATA = 4;

    public static Gloading mDefault = new Gloading();
    private static boolean debug;
    private Adapter adapter;

    public static void debug(boolean on) {
        debug = on;
    }

    public static void initDefault(Adapter adapter) {
        mDefault.adapter = adapter;
    }

    public Holder wrap(Activity activity) {
        return new Holder(adapter, activity.findViewById(android.R.id.content));
    }

    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public static class Holder {
        private final Adapter adapter;
        private final ViewGroup wrapper;
        private View current;

        Holder(Adapter adapter, ViewGroup wrapper) {
            this.adapter = adapter;
            this.wrapper = wrapper;
        }

        public Context getContext() {
            return wrapper.getContext();
        }

        public void showLoading() {
            show(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            show(STATUS_LOAD_SUCCESS);
        }

        public void showEmpty() {
            show(STATUS_EMPTY_DATA);
        }

        private void show(int status) {
            if (adapter == null || wrapper == null) return;
            View view = adapter.getView(this, current, status);
            if (view == current) return;
            if (current != null) wrapper.removeView(current);
            current = view;
            if (view != null) {
                wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
