/*
 * Builds action-bar titles as SpannableStrings, each carrying a TypefaceColorSpannable with the
 * application's title typeface and a color. The operation-page title gets two colors, one per
 * word, while the common titles get a single color across the whole text. Every method casts the
 * application context to TattooApplication to fetch the typeface, so it must be that class.
 */
package com.nordetix.tattoo.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.TattooApplication;

public class ActionbarTitleBuilder {


    /**
     * Needs a title of at least two space-separated words, or titleSplit[1] throws. For "Tattoo
     * Studio" the first span covers 0 to 7, "Tattoo" plus the space, and the second covers 7 to
     * 13, "Studio"; any words after the second get no span.
     */
    public static CharSequence buildOperationPageTitle(Context context) {
        String title = context.getString(R.string.page_operation_title);
        String[] titleSplit = title.split(" ");
        SpannableString spanString = new SpannableString(title);
        TypefaceColorSpannable span = new TypefaceColorSpannable(context.getResources().getColor(R.color.actionbar_operation_title_color_first));
        span.setTypeface(((TattooApplication) context.getApplicationContext()).getActionbarTitleTypeface());
        spanString.setSpan(span, 0, titleSplit[0].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TypefaceColorSpannable span1 = new TypefaceColorSpannable(context.getResources().getColor(R.color.actionbar_operation_title_color_second));
        span1.setTypeface(((TattooApplication) context.getApplicationContext()).getActionbarTitleTypeface());
        spanString.setSpan(span1, titleSplit[0].length() + 1, titleSplit[0].length() + titleSplit[1].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 构造全白的title
     *
     * @param context
     * @param resId
     * @return
     */
    public static CharSequence buildCommonTitle(Context context, int resId) {
        String title = context.getString(resId);
        SpannableString spanString = new SpannableString(title);
        Typeface typeface = ((TattooApplication) context.getApplicationContext()).getActionbarTitleTypeface();
        TypefaceColorSpannable span = new TypefaceColorSpannable(context.getResources().getColor(android.R.color.white));
        span.setTypeface(typeface);
        spanString.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Unlike the resource overload, a null or empty title returns null instead of a spanned
     * string, so callers must handle null.
     */
    public static CharSequence buildCommonTitle(Context context, String title) {
        SpannableString spanString = null;
        if (!TextUtils.isEmpty(title)) {
            spanString = new SpannableString(title);
            Typeface typeface = ((TattooApplication) context.getApplicationContext()).getActionbarTitleTypeface();
            TypefaceColorSpannable span = new TypefaceColorSpannable(context.getResources().getColor(android.R.color.white));
            span.setTypeface(typeface);
            spanString.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 构造指定颜色的title
     *
     * @param context
     * @param resId
     * @param color
     * @return
     */
    public static CharSequence buildCommonTitle(Context context, int resId, int color) {
        String title = context.getString(resId);
        SpannableString spanString = new SpannableString(title);
        Typeface typeface = ((TattooApplication) context.getApplicationContext()).getActionbarTitleTypeface();
        // Here color is an already resolved color value passed straight to the span, not a color
        // resource id.
        TypefaceColorSpannable span = new TypefaceColorSpannable(color);
        span.setTypeface(typeface);
        spanString.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
