/* Replacement for MPAndroidChart v3, written from the app's calls: a chart's legend switch (this
   replacement draws no legend). */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
