/*
 * Checks that the emoticon package loaded from the app's assets at start and a package inserted
 * into the database both reach the chat builder, that only the asset package reaches the simple
 * builder, and that decodeStr turns a known bracketed code in text into an image span while an
 * unknown one stays plain text.
 */
package com.youku.emoticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.youku.emoticons.bean.EmoticonSetBean;
import com.youku.emoticons.db.DBHelper;
import com.youku.emoticons.utils.EmoticonsKeyboardBuilder;
import com.youku.pgc.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmoticonsUtilsTest {

    @Test
    public void assetEmoticonsAreStoredAndDecodedInText() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // the app's start loads the asset (Application.onCreate)
        TestServer.waitFor(() -> app.getSharedPreferences("emoticons", Context.MODE_PRIVATE).getBoolean("isInitDb", false));

        // The inserted set has an empty emoticon list, so only its presence in the set lists is
        // tested.
        EmoticonSetBean cloud = new EmoticonSetBean("下载的", 2, 4);
        cloud.emoticonList = new java.util.ArrayList<>();
        new DBHelper(app).insertEmoticonSet(100, cloud);
        // The asset set plus the inserted set make the two sets of the chat builder.
        assertEquals(2, EmoticonsUtils.getChatBuilder(app).mEmoticonSetBeanList.size());
        // comments leave out the downloaded packages, which are sent as pictures
        EmoticonsKeyboardBuilder builder = EmoticonsUtils.getSimpleBuilder(app);
        assertEquals(1, builder.mEmoticonSetBeanList.size());
        assertEquals(4, builder.mEmoticonSetBeanList.get(0).emoticonList.size());
        assertEquals(2, builder.mMediaBeanList.size());

        TextView tv = new TextView(app);
        tv.setTextSize(20);
        // The span runs from 1 to 5: the four characters of the first bracketed code, which follow
        // the single leading character; the second code gets no span.
        SpannableString text = EmoticonsUtils.decodeStr(app, tv, "好[微笑]吧[没有]");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertNotNull(EmoticonsUtils.getEmBean("[流泪]"));
    }
}
