/*
 * Robolectric tests for a doctor's card (MailHomeUI) and the content screens it opens, each run
 * against the test server after BookTestBase logs the seeded helper in. A test opens a screen by
 * intent, waits until the server's data is laid out, then checks which doctor's items appear.
 * Screens started by another screen are reached through follow, which checks the started class and
 * opens it with that intent. Server state is changed mid-test through call and the admin
 * endpoints, and screens are refreshed or resumed to see the change.
 */
package com.elsanix.helper.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.elsanix.expand.xrecyclerview.XRecyclerView;
import com.elsanix.helper.BaseUI;
import com.elsanix.helper.R;
import com.elsanix.helper.ui.message.PrivateChatUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 6, job 2: a doctor's card and his content; the content screens for all related doctors. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends BookTestBase {

    @Test
    public void cardShowsTheDoctorAndOpensOnlyHisContent() {
        // Entry hd1 is a related doctor opened with isAuth "1"; the items asserted absent below
        // belong to other related doctors, so they show that each screen is limited to this
        // doctor.
        MailHomeUI card = card("hd1", "1");
        View v = root(card);
        // Loading is asynchronous, so the test waits for the name before reading the whole card
        // with shown.
        waitShown(v, "李明远");
        String details = shown(v);
        assertTrue(details, details.contains("主任医师") && details.contains("心内科") && details.contains("京华协同医院")
                && details.contains("13900000001") && details.contains("limy_doc") && details.contains("limy@example.com"));

        // Each content button on the card starts its own screen; follow opens it with the card's
        // intent, so the screen receives whatever doctor the card put into it.
        click(v, R.id.tv_home_dynamic);
        View moments = root(follow(card, DynamicUI.class));
        waitShown(moments, "今天门诊接诊了不少高血压患者");
        assertTrue(shown(moments).contains("本周四下午科室会"));
        assertFalse(shown(moments).contains("三分钟了解胃镜检查"));

        click(v, R.id.tv_home_video);
        VideoLectueUI lectures = follow(card, VideoLectueUI.class);
        waitShown(root(lectures), "高血压的规范化管理");
        assertFalse(shown(root(lectures)).contains("幽门螺杆菌感染的诊治"));
        row(root(lectures), "高血压的规范化管理").performClick();
        PlayHomeVideoUI player = follow(lectures, PlayHomeVideoUI.class);
        VideoView video = player.findViewById(R.id.vv_play_video);
        // The server gives a path relative to HOST, and the player must start playback, not just
        // load the URI.
        assertEquals(HOST + "files/lecture_2.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        click(v, R.id.tv_home_art);
        ArtUI articles = follow(card, ArtUI.class);
        waitShown(root(articles), "慢性心力衰竭患者的长期随访策略");
        // The article button and the health button both open ArtUI, so the title and the listed
        // items are what tell them apart.
        assertEquals("学术文章", articles.getTitle().toString());
        assertFalse(shown(root(articles)).contains("家庭自测血压的正确方法"));
        row(root(articles), "慢性心力衰竭患者的长期随访策略").performClick();
        ArtDetialUI pages = follow(articles, ArtDetialUI.class);
        // The article opened from the list is shown in a two-page ViewPager.
        assertEquals(2, ((ViewPager) pages.findViewById(R.id.viewPager)).getAdapter().getCount());

        click(v, R.id.tv_home_heart);
        View health = root(follow(card, ArtUI.class));
        waitShown(health, "家庭自测血压的正确方法");
        assertFalse(shown(health).contains("久坐族如何保护腰椎"));

        // On a card opened with isAuth "1" the right icon starts a private chat, addressed by the
        // platform doctor id D1 rather than the book entry id hd1.
        click(v, R.id.iv_right);
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(PrivateChatUI.class.getName(), chat.getComponent().getClassName());
        assertEquals("D1", chat.getStringExtra("senderId"));
    }

    @Test
    public void emptyContactRowsAreHiddenAndContentNeedsTheRelation() {
        // The controller is kept so the same card can later be paused and resumed.
        ActivityController<MailHomeUI> card = Robolectric.buildActivity(MailHomeUI.class,
                new Intent().putExtra("doctorId", "hd2").putExtra("isAuth", "1")).setup();
        View related = root(card.get());
        waitShown(related, "王静怡");
        // Entry hd2 has a phone but no WeChat or mail, so only the phone row is shown.
        assertTrue(related.findViewById(R.id.tv_home_doctor_phone).isShown());
        assertFalse(related.findViewById(R.id.tv_home_doctor_wx).isShown());
        assertFalse(related.findViewById(R.id.tv_home_doctor_mail).isShown());
        assertTrue(related.findViewById(R.id.tv_home_video).isEnabled());
        finishCalls();
        // The WeChat id is changed on the server while the card is open; only the reload on resume
        // can make it appear.
        call("getInformationUpdate", "relateId", "hd2", "hospital", "hs2", "wechat", "wjy_doc");
        card.pause().resume(); // back on the card, which reloads the doctor
        waitShown(related, "wjy_doc");

        // Entry hd3's relation is not yet accepted, so its content buttons are disabled even
        // though it opens with isAuth "1".
        View pending = root(card("hd3", "1"));
        waitShown(pending, "陈浩");
        assertFalse(pending.findViewById(R.id.tv_home_video).isEnabled());
    }

    @Test
    public void contentScreensWithoutADoctorShowAllRelatedDoctors() {
        // Without a doctor id the type extra alone picks the screen's kind ("1" moments, "2"
        // lectures, "4" health articles) and lists every related doctor's items, but not those of
        // unrelated doctors.
        DynamicUI all = open(DynamicUI.class, new Intent().putExtra("type", "1"));
        View moments = root(all);
        waitShown(moments, "三分钟了解胃镜检查");
        assertTrue(shown(moments).contains("今天门诊接诊了不少高血压患者"));
        assertFalse(shown(moments).contains("膝关节术后康复训练"));
        // The row is found by the item's full text; tapping its video area starts a player whose
        // path and cover extras are both prefixed with HOST.
        row(moments, "三分钟了解胃镜检查前需要做哪些准备。").findViewById(R.id.rl_home_sub_video).performClick();
        Intent video = shadowOf(all).getNextStartedActivity();
        assertEquals(HOST + "files/lecture_1.mp4", video.getStringExtra("path"));
        assertEquals(HOST + "files/cover_1.png", video.getStringExtra("cover"));

        View lectures = root(open(VideoLectueUI.class, new Intent().putExtra("type", "2")));
        waitShown(lectures, "幽门螺杆菌感染的诊治");
        assertTrue(shown(lectures).contains("高血压的规范化管理"));
        assertFalse(shown(lectures).contains("骨质疏松性骨折的预防"));

        View health = root(open(ArtUI.class, new Intent().putExtra("type", "4")));
        waitShown(health, "家庭自测血压的正确方法");
        assertFalse(shown(health).contains("久坐族如何保护腰椎"));
    }

    @Test
    public void aListWhoseRefreshFailedRefreshesAgain() {
        // The three arrays are parallel: index i pairs a screen, its list id and a text belonging
        // only to doctor hd1.
        BaseUI[] screens = {open(DynamicUI.class, new Intent().putExtra("type", "1")),
                open(VideoLectueUI.class, new Intent().putExtra("type", "2")), open(ArtUI.class, new Intent().putExtra("type", "4"))};
        int[] lists = {R.id.rlc_dynamic, R.id.rv_video, R.id.rv_art};
        String[] ofD1 = {"本周四下午科室会讨论心衰患者的长期管理，欢迎同道交流。", "高血压的规范化管理", "家庭自测血压的正确方法"};
        for (int i = 0; i < 3; i++) {
            waitShown(root(screens[i]), ofD1[i]);
        }
        get("admin/reset"); // the session ends: each refresh fails
        // With the session reset every refresh fails; each one must close its loading dialog
        // before the next starts.
        for (int i = 0; i < 3; i++) {
            ((XRecyclerView) screens[i].findViewById(lists[i])).refresh();
            waitUntil(() -> !latestDialog().isShowing());
        }
        logIn();
        get("getDelDoctor?token=" + token() + "&relateId=hd1");
        // After logging in again and deleting hd1, a second refresh must drop hd1's item, so an
        // earlier failed refresh does not block later ones.
        for (int i = 0; i < 3; i++) {
            View v = root(screens[i]);
            ((XRecyclerView) screens[i].findViewById(lists[i])).refresh();
            // Copied into a local so the lambda can capture it.
            String gone = ofD1[i];
            waitUntil(() -> !shown(v).contains(gone));
        }
    }

    @Test
    public void aReusedArticleRowShowsOnlyItsOwnArticle() {
        // Links platform doctor D5 and keeps the returned relation id for the admin answers below.
        String wu = (String) call("getAddDoctor", "isAuth", "1", "doctorId", "D5"); // no title, department or hospital
        ArtUI health = open(ArtUI.class, new Intent().putExtra("type", "4"));
        XRecyclerView list = health.findViewById(R.id.rv_art);
        View v = root(health);
        waitShown(v, "家庭自测血压的正确方法");
        get("admin/relation_answer?relateId=hd1&accept=0");
        get("admin/relation_answer?relateId=" + wu + "&accept=1");
        // Refusing hd1 and accepting the new doctor swaps the list's only item, so the same row
        // view is rebound with another article.
        list.refresh(); // the row of 李明远's article now shows 吴桐's
        waitShown(v, "夏季饮食小贴士");
        // The rebound row must not keep the previous doctor's department or the previous article's
        // text.
        assertFalse(shown(v).contains("心内科") || shown(v).contains("测量前静坐五分钟"));
        get("admin/relation_answer?relateId=hd1&accept=1");
        get("admin/relation_answer?relateId=" + wu + "&accept=0");
        list.refresh();
        waitShown(v, "家庭自测血压的正确方法");
        // After swapping back, the row shows the hospital and job title of the restored doctor
        // again.
        assertTrue(shown(v).contains("京华协同医院") && shown(v).contains("主任医师"));
    }
}
