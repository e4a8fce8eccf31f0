package com.dorvoNix.classroom.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

/** Small view helpers of the share card: its QR code and its study-time line. */
public class FunctionManager {

    /** Draws the link as a QR code into the view. */
    public static void loadPicForCode(String url, ImageView imageView) {
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }
        Bitmap bitmap = QRCodeUtil.createQRImage(url, 300, 300);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * A label of whole seconds becomes "已学习X小时Y分钟" (or "Y分钟" under an hour); any other
     * label is shown as it is.
     */
    public static void changeSchoolStudyTime(String label, TextView textView) {
        if (textView == null || label == null) {
            return;
        }
        String trimmed = label.trim();
        if (!trimmed.matches("\\d+")) {
            textView.setText(label);
            return;
        }
        long seconds = Long.parseLong(trimmed);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        textView.setText(hours > 0 ? "已学习" + hours + "小时" + minutes + "分钟" : "已学习" + minutes + "分钟");
    }
}
