/*
 * Builds a NoticeView from the application context with no attributes, then checks through its own
 * message and retry views that showError shows the given message, or a text chosen by the code
 * when the message is null, and keeps the code as the retry view's tag.
 */
package com.belnelia.sdk.opentools.player.skin.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belnelia.sdk.opentools.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeViewTest {

    @Test
    public void showErrorShowsGivenMessageOrTheReasonsTextAndKeepsTheCodeForRetry() {
        NoticeView notice = new NoticeView(RuntimeEnvironment.getApplication(), null);
        TextView message = (TextView) notice.findViewById(R.id.ttVwErrmsg);
        View retry = notice.findViewById(R.id.btnRefresh);

        notice.showError(404, "视频不存在", true);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("视频不存在", message.getText().toString());
        assertEquals(404, retry.getTag());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Code 6 with a null message gets that code's fallback text, and false hides the retry
        // view as INVISIBLE, so it keeps its place in the layout.
        notice.showError(6, null, false);
        assertEquals("网络连接失败,点击重试", message.getText().toString());
        assertEquals(View.INVISIBLE, retry.getVisibility());
    }
}
