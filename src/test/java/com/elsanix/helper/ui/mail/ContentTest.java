package com.elsanix.helper.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.elsanix.helper.R;
import com.elsanix.helper.ui.message.PrivateChatUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, job 2: a doctor's card and his content; the content screens for all related doctors. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends BookTestBase {

    @Test
    public void cardShowsTheDoctorAndOpensOnlyHisContent() {
        MailHomeUI card = card("hd1", "1");
        View v = root(card);
        waitShown(v, "李明远");
        String details = shown(v);
        assertTrue(details, details.contains("主任医师") && details.contains("心内科") && details.contains("京华协同医院")
                && details.contains("13900000001") && details.contains("limy_doc") && details.contains("limy@example.com"));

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
        assertEquals(HOST + "files/lecture_2.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        click(v, R.id.tv_home_art);
        ArtUI articles = follow(card, ArtUI.class);
        waitShown(root(articles), "慢性心力衰竭患者的长期随访策略");
        assertEquals("学术文章", articles.getTitle().toString());
        assertFalse(shown(root(articles)).contains("家庭自测血压的正确方法"));
        row(root(articles), "慢性心力衰竭患者的长期随访策略").performClick();
        ArtDetialUI pages = follow(articles, ArtDetialUI.class);
        assertEquals(2, ((ViewPager) pages.findViewById(R.id.viewPager)).getAdapter().getCount());

        click(v, R.id.tv_home_heart);
        View health = root(follow(card, ArtUI.class));
        waitShown(health, "家庭自测血压的正确方法");
        assertFalse(shown(health).contains("久坐族如何保护腰椎"));

        click(v, R.id.iv_right);
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(PrivateChatUI.class.getName(), chat.getComponent().getClassName());
        assertEquals("D1", chat.getStringExtra("senderId"));
    }

    @Test
    public void emptyContactRowsAreHiddenAndContentNeedsTheRelation() {
        View related = root(card("hd2", "1"));
        waitShown(related, "王静怡");
        assertTrue(related.findViewById(R.id.tv_home_doctor_phone).isShown());
        assertFalse(related.findViewById(R.id.tv_home_doctor_wx).isShown());
        assertFalse(related.findViewById(R.id.tv_home_doctor_mail).isShown());
        assertTrue(related.findViewById(R.id.tv_home_video).isEnabled());

        View pending = root(card("hd3", "1"));
        waitShown(pending, "陈浩");
        assertFalse(pending.findViewById(R.id.tv_home_video).isEnabled());
    }

    @Test
    public void contentScreensWithoutADoctorShowAllRelatedDoctors() {
        DynamicUI all = open(DynamicUI.class, new Intent().putExtra("type", "1"));
        View moments = root(all);
        waitShown(moments, "三分钟了解胃镜检查");
        assertTrue(shown(moments).contains("今天门诊接诊了不少高血压患者"));
        assertFalse(shown(moments).contains("膝关节术后康复训练"));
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
}
