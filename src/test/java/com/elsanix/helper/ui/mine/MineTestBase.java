package com.elsanix.helper.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.ServerTestBase;
import com.elsanix.helper.utils.NetworkUtils;
import com.lidroid.mutils.network.HttpBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/** Helpers of the mine-tab tests: screens opened as the user reaches them, dialogs, the server's answers. */
abstract class MineTestBase extends ServerTestBase {

    static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Opens the screen that {@code from} starts next (once the server answered), checking that it is a {@code c}. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return open(c, next);
    }

    static String startedNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void clickAndWait(View root, int id, String toast) {
        click(root, id);
        waitForToast(toast);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String alertMessage() {
        return shadowOf(alert()).getMessage().toString();
    }

    static void confirmAlert() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the bottom list that is showing. */
    static void pick(int item) {
        shadowOf(alert()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the gallery answer the request the screen made last with a picture. */
    static void answerGallery(Activity a, String name) {
        Intent request = shadowOf(a).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
    }

    static void grantCameraAndStorage() {
        // The camera's FileProvider keeps the folders of the first test that used it; each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The data of a server answer to a GET of that path, after checking it succeeded. */
    static JSONObject data(String path) {
        JSONObject body = JSON.parseObject(get(path));
        assertEquals(body.getString("errorMsg"), "0", body.getString("errorCode"));
        return body.getJSONObject("data");
    }

    static String errorMsg(String path) {
        return JSON.parseObject(get(path)).getString("errorMsg");
    }

    static String token() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getToken();
    }

    /** Registers a new, uncertified helper with that phone (password 123456) and logs it in. */
    static MyApplication newHelper(String phone) {
        get("user_send_valid_code?useType=12&mobile=" + phone);
        data("helper_register?mobile=" + phone + "&code=" + sms(phone, "12") + "&password=123456");
        return logIn(phone, "123456");
    }

    /** Sends a certification with two pictures for the logged-in helper, as CertificationUI does. */
    static void submitCertification(String name) throws IOException {
        File photo = File.createTempFile("card", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        boolean[] over = {false};
        NetworkUtils.getNetworkUtils().userAuthentication(name, photo.getPath(), photo.getPath(), "110101199001011234",
                new HttpBack<String>() {
                    @Override
                    public void onHttpOver() {
                        over[0] = true;
                    }
                });
        waitUntil(() -> over[0]);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at that position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
