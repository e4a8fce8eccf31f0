package com.dorvoNix.classroom.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/** Spannable texts with two sizes or two colours split at an index. */
public class SpanUtil {

    private static int clamp(int index, String text) {
        return Math.max(0, Math.min(index, text.length()));
    }

    /** "￥12.5" with the first character at 10sp and the rest at 16sp (sizes in sp). */
    public static SpannableString setTextViewSizeSpannable(String text) {
        return setTextViewSizeSpannable(text, 1, 12f, 18f);
    }

    public static SpannableString setTextViewSizeSpannable(String text, int index) {
        return setTextViewSizeSpannable(text, index, 12f, 18f);
    }

    public static SpannableString setTextViewSizeSpannable(String text, int index, float firstSize) {
        return setTextViewSizeSpannable(text, index, firstSize, 18f);
    }

    /** Characters before index at firstSize sp, the rest at secondSize sp. */
    public static SpannableString setTextViewSizeSpannable(String text, int index, float firstSize, float secondSize) {
        String s = text == null ? "" : text;
        int split = clamp(index, s);
        SpannableString span = new SpannableString(s);
        span.setSpan(new AbsoluteSizeSpan(Math.round(firstSize), true), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(Math.round(secondSize), true), split, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Sizes as setTextViewSizeSpannable, the first part bold in firstColor, the rest in secondColor. */
    public static SpannableString setTextStyleSpannable(String text, int index, float firstSize, float secondSize, int firstColor, int secondColor) {
        SpannableString span = setTextViewSizeSpannable(text, index, firstSize, secondSize);
        String s = span.toString();
        int split = clamp(index, s);
        span.setSpan(new ForegroundColorSpan(firstColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(secondColor), split, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static SpannableStringBuilder twoColors(String text, int index, int firstColor, int secondColor) {
        String s = text == null ? "" : text;
        int split = clamp(index, s);
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        builder.setSpan(new ForegroundColorSpan(firstColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(secondColor), split, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Shows text in the view with the part before index in firstColor and the rest in secondColor; returns it for more spans. */
    public static SpannableStringBuilder setContentColorSpan(TextView textView, String text, int index, int firstColor, int secondColor) {
        SpannableStringBuilder builder = twoColors(text, index, firstColor, secondColor);
        if (textView != null) {
            textView.setText(builder);
        }
        return builder;
    }

    /** The part before index in color; the rest keeps the view's text colour. */
    public static SpannableStringBuilder setContentColorSpan(TextView textView, String text, int index, int color) {
        int rest = textView != null ? textView.getCurrentTextColor() : color;
        return setContentColorSpan(textView, text, index, color, rest);
    }

    /** As setContentColorSpan, but only builds the text: the caller adds its spans and sets it. */
    public static SpannableStringBuilder setContentColorSpanLoading(TextView textView, String text, int index, int firstColor, int secondColor) {
        return twoColors(text, index, firstColor, secondColor);
    }

    /** Colours start..end (a phone number inside the text) in highlightColor and the rest in color; shows it in the view. */
    public static SpannableStringBuilder setPhoneColorSpan(TextView textView, String text, int start, int end, int color, int highlightColor) {
        String s = text == null ? "" : text;
        int a = clamp(start, s);
        int b = clamp(end, s);
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        builder.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (b > a) {
            builder.setSpan(new ForegroundColorSpan(highlightColor), a, b, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textView != null) {
            textView.setText(builder);
        }
        return builder;
    }
}
