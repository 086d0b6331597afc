/*
 * Opens NoticeActivity with an HTML content extra and checks that the text is shown with its tags
 * removed. The anchor must survive as a URLSpan with its address, and the view must use
 * LinkMovementMethod so the link responds to taps. Clicking the OK button must set RESULT_OK and
 * finish the activity.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dalsalor.guardian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric alone, without the shared server base the other screen tests extend,
 * since the notice needs only its intent extra.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void showsHtmlContentWithLinksAndClosesWithOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("content", "<b>停服维护</b> 详见 <a href=\"https://example.com/n\">公告</a>");
        Activity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();

        TextView content = activity.findViewById(R.id.tv_notice_content);
        assertEquals("停服维护 详见 公告", content.getText().toString());
        // getSpans over the whole text collects the anchors; the content has one, so only links[0]
        // is checked.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("https://example.com/n", links[0].getURL());
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);

        activity.findViewById(R.id.btn_notice).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
