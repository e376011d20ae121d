/*
 * Checks the feedback screen: spaces alone are refused with a toast and sent nowhere, while text
 * with outer spaces is sent trimmed, the backend's message shows as a toast and the screen closes.
 */
package com.lz.dzmysq;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.localgamedzmysq.activity.FanKuiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTestBase {

    @Test
    public void emptyIsRefusedAndSentFeedbackShowsServerMessageAndCloses() {
        FanKuiActivity page = Robolectric.buildActivity(FanKuiActivity.class,
                new Intent(context, FanKuiActivity.class)).setup().get();
        EditText text = page.findViewById(R.id.et_fankui);
        TextView send = page.findViewById(R.id.tv_upload);
        text.setText("   ");
        send.performClick();
        assertEquals("意见和建议不能为空", lastToast());
        // The length counter counts the three spaces, though sending treats the text as empty.
        assertEquals("3", text(page, R.id.tv_text_length));
        // Gives any request time to arrive, so the empty feedback list shows none was sent.
        idle(600);
        assertTrue(backend.feedbacks.isEmpty());

        text.setText(" 希望增加更多音效&皮肤 ");
        send.performClick();
        waitUntil("sent", page::isFinishing);
        // Spaces at both ends are cut and the inner ampersand arrives intact.
        assertEquals(Collections.singletonList("希望增加更多音效&皮肤"), backend.feedbacks);
        assertEquals("感谢您的反馈，我们会尽快处理", lastToast());
    }
}
