/* Replacement for MPAndroidChart v3, written from the app's calls: a chart's description text switch
   (this replacement draws no description). */
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
