/*
 * Exercises the messages tab, the notification list, the conversation list and the private chat
 * against the test server, each test logging in first and seeding data through admin GET paths. A
 * started screen is read from the starter's shadow and built from that same intent, so its extras
 * carry over. Pausing and later resuming the earlier controller stands for leaving and coming back
 * to it, which is when it reloads. Loads are asynchronous and are awaited with waitUntil on list
 * counts or visible text. Failures are provoked by logging the token out on the server, then
 * logging in again to retry.
 */
package com.elsanix.helper.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsanix.expand.imagepick.PhotoPreviewUI;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.R;
import com.elsanix.helper.ServerTestBase;
import com.elsanix.helper.bean.PrivateMessageBean;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Issue 5: the messages tab, the notifications, the conversations and the private chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTestBase {

    /**
     * Query fragment naming the logged-in helper's phone and doctor D1, the partner chat() opens;
     * doctor_message with it adds a message from D1 into that chat.
     */
    private static final String HELPER = "helperPhone=13800000000&doctorId=D1";

    /** The messages tab in a host screen, after its first answer. */
    private static ActivityController<FragmentActivity> messagesTab() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow creates the fragment's view before returning, and the tag "m" is how tab()
        // finds it again; non-empty notification text marks the first server answer.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment(), "m").commitNow();
        waitUntil(() -> !text(tab(host), R.id.notification_content).isEmpty());
        return host;
    }

    private static View tab(ActivityController<FragmentActivity> host) {
        // requireView throws if the fragment has no view, so this is used only on a host built by
        // messagesTab.
        return host.get().getSupportFragmentManager().findFragmentByTag("m").requireView();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Row of a list as the list makes it. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row from its current data, so the row
        // reflects the latest state without any ListView layout; calling it again after a change
        // shows the new state.
        return list.getAdapter().getView(position, null, list);
    }

    private static ListView loadedList(Activity ui, int id, int count) {
        ListView list = ui.findViewById(id);
        // The wait needs both an adapter and the exact count, so a count that only a later page
        // reaches would never satisfy it.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == count);
        return list;
    }

    private static PrivateChatUI chat() {
        // Each call builds a new chat screen that loads again from the server, which is how later
        // tests see messages added meanwhile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateChatUI.class)
                .putExtra("senderId", "D1").putExtra("nickName", "李明远");
        return Robolectric.buildActivity(PrivateChatUI.class, intent).setup().get();
    }

    private static void send(PrivateChatUI ui, String text) {
        EditText input = ui.findViewById(R.id.et_msg_content);
        input.setText(text);
        // The send goes through the editor's IME_ACTION_SEND action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void overviewShowsTheNewestNoticeAndMessageWithTheirUnreadMarks() {
        logIn();
        View tab = tab(messagesTab());
        assertEquals("消息", text(tab, R.id.title));
        assertEquals("您五月份审核通过的签到记录服务费已结算，请在采信记录中查看。", text(tab, R.id.notification_content));
        assertEquals("2024.06.03", text(tab, R.id.notification_time));
        assertEquals("好的，到时见。", text(tab, R.id.private_content));
        assertEquals("2024.06.03", text(tab, R.id.private_time));
        // The seeded account already has unread notices and messages, so both unread counters are
        // expected to show.
        assertTrue(shown(tab, R.id.tv_notification_num) && shown(tab, R.id.tv_private_num));
    }

    @Test
    public void notificationsArePagedAndReadingThemClearsTheUnreadMark() {
        logIn();
        // With these eleven the list shows 10 at first and 13 once the end is reached, so the seed
        // holds two older notices, the oldest sitting at position 12.
        for (int i = 1; i <= 11; i++) {
            get("admin/notify?phone=13800000000&title=t" + i + "&content=c" + i);
        }
        ActivityController<FragmentActivity> host = messagesTab();
        assertEquals("c11", text(tab(host), R.id.notification_content));
        click(tab(host), R.id.ll_notification_message);
        // getNextStartedActivity consumes the started intent, and that intent builds the
        // notification screen.
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(NotificationMessageUI.class.getName(), next.getComponent().getClassName());

        host.pause();
        NotificationMessageUI ui = Robolectric.buildActivity(NotificationMessageUI.class, next).setup().get();
        RecyclerView list = ui.findViewById(R.id.xr_notify_amount);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("通知消息", text(ui.getWindow().getDecorView(), R.id.title));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("t11", text(first, R.id.tv_account_title));
        assertEquals("c11", text(first, R.id.tv_msg_detials_context));
        // A large scrollBy reaches the list's end and asks for the next page; scrollToPosition and
        // idling the main looper then lay out row 12 so its view holder exists.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("实名认证通过", text(list.findViewHolderForAdapterPosition(12).itemView, R.id.tv_account_title));

        ui.finish();
        // Coming back to the tab reloads it, and the notification counter is then expected to be
        // hidden because the list was read.
        host.resume();
        waitUntil(() -> !shown(tab(host), R.id.tv_notification_num));
    }

    @Test
    public void conversationsShowEachPartnerAndReadingOneClearsItsDot() {
        logIn();
        get("admin/doctor_message?helperPhone=13800000000&doctorId=D2&imagePath=https://localhost:8917/files/doc_d2.png");
        ActivityController<PrivateMsgDetialsUI> controller = Robolectric.buildActivity(PrivateMsgDetialsUI.class).setup();
        ListView list = loadedList(controller.get(), R.id.lv_message_detials, 2);
        View newest = row(list, 0);
        assertEquals("王静怡", text(newest, R.id.tv_ui_mine_det_truename));
        assertEquals("[图片]", text(newest, R.id.tv_ui_mine_det_content));
        View d1 = row(list, 1);
        assertEquals("李明远", text(d1, R.id.tv_ui_mine_det_truename));
        assertEquals("好的，到时见。", text(d1, R.id.tv_ui_mine_det_content));
        assertTrue(shown(d1, R.id.tv_ui_mine_det_num));

        click(d1, R.id.ll_msg_det_parent);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PrivateChatUI.class.getName(), next.getComponent().getClassName());
        assertEquals("D1", next.getStringExtra("senderId"));
        assertEquals("李明远", next.getStringExtra("nickName"));
        controller.pause();
        // Loading D1's chat, 3 messages, is what marks it read; after resume only D1's row loses
        // its dot while the newest keeps its own.
        loadedList(Robolectric.buildActivity(PrivateChatUI.class, next).setup().get(), R.id.lv_private_chat, 3);

        controller.resume();
        waitUntil(() -> !shown(row(list, 1), R.id.tv_ui_mine_det_num));
        assertTrue(shown(row(list, 0), R.id.tv_ui_mine_det_num));
    }

    @Test
    public void aDeletedConversationIsGoneAndTheOverviewHidesItsRow() {
        logIn();
        PrivateMsgDetialsUI ui = Robolectric.buildActivity(PrivateMsgDetialsUI.class).setup().get();
        ListView list = loadedList(ui, R.id.lv_message_detials, 1);
        // The seed has one conversation; once it is deleted, a new tab hides both the private row
        // and its divider but keeps the notification row.
        click(row(list, 0), R.id.txtDelete);
        waitUntil(() -> list.getCount() == 0);

        View tab = tab(messagesTab());
        assertTrue(!shown(tab, R.id.ll_private_message) && !shown(tab, R.id.view_private));
        assertTrue(shown(tab, R.id.ll_notification_message));
    }

    @Test
    public void chatShowsBothSidesSendsTextAndRefusesAnEmptyOne() {
        logIn();
        PrivateChatUI ui = chat();
        ListView list = loadedList(ui, R.id.lv_private_chat, 3);
        assertEquals("李明远", text(ui.getWindow().getDecorView(), R.id.title));
        View theirs = row(list, 0);
        assertTrue(shown(theirs, R.id.ll_private_chat_reciver) && !shown(theirs, R.id.ll_private_chat_sender));
        assertEquals("您好，下周的科室会时间确定了吗？", text(theirs, R.id.tv_private_chat_reciver_content));
        View mine = row(list, 1);
        assertTrue(shown(mine, R.id.ll_private_chat_sender) && !shown(mine, R.id.ll_private_chat_reciver));
        assertEquals("确定了，周三下午两点，在三楼会议室。", text(mine, R.id.tv_private_chat_send_content));

        // Text made only of spaces is refused with a toast and adds no row.
        send(ui, "  ");
        waitForToast("请输入发送内容");
        assertEquals(3, list.getCount());

        send(ui, "周三见");
        // The sent text becomes a fourth row on the sender side, and the input is emptied.
        waitUntil(() -> list.getCount() == 4);
        assertEquals("周三见", text(row(list, 3), R.id.tv_private_chat_send_content));
        assertEquals("", text(ui.getWindow().getDecorView(), R.id.et_msg_content));

        get("admin/doctor_message?" + HELPER + "&content=noted");
        assertEquals(4, list.getCount());
        ListView again = loadedList(chat(), R.id.lv_private_chat, 5);
        assertEquals("noted", text(row(again, 4), R.id.tv_private_chat_reciver_content));

        // Long-pressing a received row asks whether to report the user; the positive button sends
        // the report and a toast confirms it.
        again.getOnItemLongClickListener().onItemLongClick(again, row(again, 4), 4, 4);
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要举报该用户吗", shadowOf(report).getMessage().toString());
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("举报成功,感谢您的反馈");
    }

    @Test
    public void aPictureIsSentStoredAndShownAsAPicture() throws Exception {
        logIn();
        // The permissions are granted first, so the picture button starts the picture selector
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrivateChatUI ui = chat();
        ListView list = loadedList(ui, R.id.lv_private_chat, 3);
        click(ui.getWindow().getDecorView(), R.id.iv_private_chat_img);
        assertTrue(shadowOf(ui).getNextStartedActivity().getComponent().getClassName().contains("PictureSelector"));

        File picture = File.createTempFile("pick", ".png");
        // Seven bytes are written so the size read back from the server can show the same file was
        // uploaded.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        // The selector's static result listener is called directly with a media item whose
        // compress path is the temp file, as a choice in the selector would do.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        waitUntil(() -> list.getCount() == 4);

        View sent = row(list, 3);
        assertTrue(shown(sent, R.id.iv_private_chat_send_content) && !shown(sent, R.id.tv_private_chat_send_content));
        // The image view's tag holds the uploaded URL; it is fetched over http with HOST stripped,
        // and its 7 characters match the bytes written.
        String url = (String) sent.findViewById(R.id.iv_private_chat_send_content).getTag();
        assertTrue(url, url.startsWith("https://localhost:8917/files/"));
        assertEquals(7, get(url.replace("https:", "http:").substring(HOST.length())).length());

        click(sent, R.id.iv_private_chat_send_content);
        Intent preview = shadowOf(ui).getNextStartedActivity();
        assertEquals(PhotoPreviewUI.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void olderPagesOfTheChatAreLoadedAbove() {
        MyApplication app = logIn();
        // The first page holds the newest 30, m3 to m32, so the 3 seeded messages and m1 and m2
        // are older; after the older page loads there are 35 rows, m2 at 4 and m3 at 5.
        for (int i = 1; i <= 32; i++) {
            get("admin/doctor_message?" + HELPER + "&content=m" + i);
        }
        PrivateChatUI ui = chat();
        ListView list = loadedList(ui, R.id.lv_private_chat, 30);
        assertEquals("m3", text(row(list, 0), R.id.tv_private_chat_reciver_content));
        assertEquals("m32", text(row(list, 29), R.id.tv_private_chat_reciver_content));

        // What a pull-down from the top calls; the spinner's animation that leads there does not run here.
        SwipeRefreshLayout pull = ui.findViewById(R.id.srl_private_chat);
        get("getUserLogOut?token=" + app.getToken());
        pull.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private field and called directly; this
        // first call runs logged out, so the load fails and the spinner must still stop.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        waitUntil(() -> !pull.isRefreshing());
        logIn();
        // After logging in, the same call loads the older page above the current rows.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        waitUntil(() -> list.getCount() == 35);
        assertEquals("您好，下周的科室会时间确定了吗？", text(row(list, 0), R.id.tv_private_chat_reciver_content));
        assertEquals("m2", text(row(list, 4), R.id.tv_private_chat_reciver_content));
        assertEquals("m3", text(row(list, 5), R.id.tv_private_chat_reciver_content));
        assertEquals("m32", text(row(list, 34), R.id.tv_private_chat_reciver_content));
    }

    @Test
    public void aFailedLoadMoreOfNoticesEndsAndIsRetriedFromTheSamePage() {
        MyApplication app = logIn();
        for (int i = 1; i <= 11; i++) {
            get("admin/notify?phone=13800000000&title=t" + i + "&content=c" + i);
        }
        NotificationMessageUI ui = Robolectric.buildActivity(NotificationMessageUI.class).setup().get();
        RecyclerView list = ui.findViewById(R.id.xr_notify_amount);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        get("getUserLogOut?token=" + app.getToken());
        // Logged out, reaching the end fails with the re-login toast.
        list.scrollBy(0, 100000);
        waitForToast("用户信息错误，请重新登录");

        logIn();
        // Scrolling up a little and back to the end asks again; reaching 13 shows the failed page
        // was requested again, not skipped.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void aFailedSendEndsItsWaitAndATextWithoutPictureIsShown() {
        MyApplication app = logIn();
        PrivateChatUI ui = chat();
        ListView list = loadedList(ui, R.id.lv_private_chat, 3);
        get("getUserLogOut?token=" + app.getToken());
        send(ui, "周三见");
        waitForToast("用户信息错误，请重新登录");
        // The failed send must also close its waiting dialog.
        assertFalse(latestDialog().isShowing());

        // setResult is given a text message of type "1" with no picture, and row 0 must then show
        // its content on the receiver side.
        PrivateMessageBean text = new PrivateMessageBean();
        text.setSenderId("D1");
        text.setMsgType("1");
        text.setContent("noted");
        ui.setResult(new ArrayList<>(Collections.singletonList(text)));
        assertEquals("noted", text(row(list, 0), R.id.tv_private_chat_reciver_content));
    }
}
