/* Replacement for the rxretrofit library (not served by any registry), written from the app's calls. */
package com.fancy.rxretrofit.load;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A centred spinner while loading, hidden otherwise. */
public class GlobalAdapter implements Gloading.Adapter {
    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        View view = convertView;
        if (view == null) {
            FrameLayout layout = new FrameLayout(holder.getContext());
            ProgressBar bar = new ProgressBar(holder.getContext());
            layout.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = layout;
        }
        view.setVisibility(status == Gloading.STATUS_LOADING ? View.VISIBLE : View.GONE);
        return view;
    }
}
