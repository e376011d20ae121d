package com.lz.localgamedzmysq.utils.html;

import android.content.Context;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Html text for TextViews.
 */
public class HtmlTextUtil {

    /**
     * Turns html text (the update notes) into a Spanned whose links (URLSpans) open through the
     * TextView's LinkMovementMethod; line breaks of plain text are kept.
     */
    public static CharSequence getClickableSpan(Context context, String html) {
        return Html.fromHtml(html.replace("\n", "<br>"));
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
