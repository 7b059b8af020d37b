/*
 * Drives the article detail page as a guest in area NG through Robolectric, against the server
 * whose base address comes from the system property xradio.api.base. The first test waits for the
 * article's comments and like count, likes, and checks that the stored guest open id then backs a
 * comment, which a freshly opened page still shows. The second test lengthens the comment list,
 * scrolls it down, and checks that expand returns it to its top. Both tests poll by idling the
 * main looper, and both first wait out ClickUtils' fast-click window, whose state lasts across
 * tests.
 */
package com.daldalia.xradio.teletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;
import com.daldalia.xradio.bean.CommentInfoItemBean;
import com.daldalia.xradio.views.nestedScroll.QDContinuousBottomView;
import com.daldalia.xradio.views.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ClickUtils;
import unnamed.SpUtil;

/** A guest (area NG) on the article page: its comments and like count, a like and a comment of the guest's own, kept. */
@RunWith(RobolectricTestRunner.class)
public class TeletextPlayDetailActivityTest {

    @Test
    public void aGuestLikesAndCommentsUnderTheArticle() throws Exception {
        // The static area data must be set before the activity is built so that the page opened
        // next reads area NG.
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));
        TeletextPlayDetailActivity page = open();
        View screen = page.getWindow().getDecorView();
        // ScreenText.waitFor polls until the screen text holds every given string and returns that
        // text; "4" is the like count expected before the guest likes.
        String text = ScreenText.waitFor(screen, "Chapter one drew me in", "4");
        assertTrue(text, text.contains("Chapter one drew me in"));
        TextView likes = page.findViewById(R.id.tv_like_count);
        assertEquals("4", likes.getText().toString());

        page.findViewById(R.id.iv_like).performClick();
        // The loop runs at most 100 rounds of 50 ms, about 5 s, and stops once the like's answer
        // has stored a guest open id; each idle runs what the answer posted to the main thread.
        for (int i = 0; i < 100 && SpUtil.getString(page, "TAVELLER_OPEN_ID", "TAVELLER_OPEN_ID", "").isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The like raises the shown count by one, from 4 to 5.
        assertEquals("5", likes.getText().toString());
        // The guest like's answer names the guest, who then comments under that name.
        assertTrue(SpUtil.getString(page, "TAVELLER_OPEN_ID", "TAVELLER_OPEN_ID", "").startsWith("guest-"));
        while (ClickUtils.isFastClick()) { // the last tap of an earlier test (kept process-wide) is no double tap of this one
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // One more second passes after the loop's last check, before the comment is sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The send is made through the page's own callback rather than through the input view.
        page.onTextSend("The harbour at dawn, so vivid");
        text = ScreenText.waitFor(screen, "The harbour at dawn, so vivid");
        assertTrue(text, text.contains("The harbour at dawn, so vivid"));

        // A second page instance is built by open(), so both comments showing there means the new
        // one outlived the first page.
        text = ScreenText.waitFor(open().getWindow().getDecorView(), "The harbour at dawn, so vivid", "Chapter one drew me in");
        assertTrue(text, text.contains("The harbour at dawn, so vivid") && text.contains("Chapter one drew me in"));
    }

    /** With the comment list scrolled down, a tap on expand brings the page back to its top, the list to its first comment. */
    @Test
    public void expandingBringsTheCommentListBackToItsFirstComment() throws Exception {
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));
        TeletextPlayDetailActivity page = open();
        // Waiting for the first comment makes sure the list has loaded before it is lengthened.
        ScreenText.waitFor(page.getWindow().getDecorView(), "Chapter one drew me in");
        QMUIContinuousNestedScrollLayout layout = page.findViewById(R.id.coordinator);
        QDContinuousBottomView comments = null;
        // Any match replaces the earlier one, so the last QDContinuousBottomView among the
        // coordinator's children is used.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof QDContinuousBottomView) comments = (QDContinuousBottomView) layout.getChildAt(i);
        }
        List<CommentInfoItemBean> more = new ArrayList<>();
        // Thirty comments with ids 1000 to 1029 make the list long enough to scroll away from its
        // top.
        for (int i = 0; i < 30; i++) {
            CommentInfoItemBean comment = new CommentInfoItemBean();
            comment.setId(1000 + i);
            comment.setNickName("Reader " + i);
            comment.setCommentContent("Comment " + i);
            more.add(comment);
        }
        comments.addComments(more);
        RecyclerView list = comments.getRecyclerView();
        list.scrollToPosition(30);
        ShadowLooper.idleMainLooper();
        // The list can scroll up, so it no longer stands at its first comment.
        assertTrue(list.canScrollVertically(-1));

        while (ClickUtils.isFastClick()) { // the last tap of an earlier test (kept process-wide) is no double tap of this one
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.ll_expand).performClick();
        ShadowLooper.idleMainLooper();
        // After expand, the list can no longer scroll up, which means it is back at its first
        // comment.
        assertFalse(list.canScrollVertically(-1));
    }

    /**
     * Each call builds and sets up a new activity for album 31, item 311, whose article URL points
     * at the test server's teletext path.
     */
    private static TeletextPlayDetailActivity open() {
        LiveStreamInfo chapter = new LiveStreamInfo();
        chapter.setShows(true);
        chapter.setAlbumId(31);
        chapter.setAlbumItemId(311);
        chapter.setTitle("Chapter one: The harbour");
        chapter.setHtmlUrl(System.getProperty("xradio.api.base") + "/teletext?id=311");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeletextPlayDetailActivity.class)
                .putExtra("intent_key_play_info", chapter);
        return Robolectric.buildActivity(TeletextPlayDetailActivity.class, intent).setup().get();
    }
}
