package com.lz.localgamedzmysq.utils.html;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UpdateAppearance;
import android.view.View;

import com.lz.localgamedzmysq.bean.ClickBean;
import com.lz.localgamedzmysq.utils.ClickUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Html text for TextViews.
 */
public class HtmlTextUtil {

    /**
     * Turns html text (the update notes) into a Spanned whose links open in the app's web page
     * screen; line breaks of plain text are kept. The TextView needs LinkMovementMethod.
     */
    public static CharSequence getClickableSpan(Context context, String html) {
        Spanned spanned;
        String source = html.replace("\n", "<br>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(source);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            final String url = urlSpan.getURL();
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            builder.removeSpan(urlSpan);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        ClickBean clickBean = new ClickBean();
                        JSONObject json = new JSONObject();
                        clickBean.setMethod("WebViewWithoutParams");
                        json.put("url", url);
                        clickBean.setConfig(json.toString());
                        ClickUtil.click(context, clickBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, start, end, flags);
        }
        return builder;
    }

    /**
     * Removes the underline that a ClickableSpan draws; set it after the ClickableSpan.
     */
    public static class NoUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
