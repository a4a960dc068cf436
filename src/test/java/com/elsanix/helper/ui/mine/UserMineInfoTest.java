/*
 * Checks the avatar change with the camera as a logged-in helper who has granted camera and
 * storage. The profile screen starts the capture intent and is rebuilt while the camera is open.
 * The photo is then written to the file the intent named, and the result is delivered to the
 * rebuilt screen. After saving, the server's thumb address and the mine tab's user are both
 * expected to hold the new picture.
 */
package com.elsanix.helper.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;


import com.elsanix.helper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** Issue 7, job 2: a new avatar from the camera, uploaded and then shown on the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class UserMineInfoTest extends MineTestBase {

    @Test
    public void anAvatarFromTheCameraIsUploadedAndShownOnTheTab() throws Exception {
        logIn();
        grantCameraAndStorage();
        String before = data("getUserDetail?token=" + token()).getString("thumb");
        // A controller is kept so the same activity can be recreated later.
        ActivityController<UserMineInfoUI> c = Robolectric.buildActivity(UserMineInfoUI.class).setup();
        View f = root(c.get());
        waitUntil(() -> "张晓".equals(text(f, R.id.tv_ui_mine_info_nick)));

        click(f, R.id.iv_ui_mine_info_icon);
        pick(0);
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        UserMineInfoUI ui = c.recreate().get(); // recreated while the camera is in front
        View r = root(ui);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A three-byte file is written under the external cache dir with the name from the output
        // URI, standing in for the captured photo.
        Files.write(new File(ui.getExternalCacheDir(), output.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        // The result carries no data intent, so the rebuilt screen has to find the photo through
        // the output it chose before it was recreated.
        shadowOf(ui).receiveResult(camera, Activity.RESULT_OK, null);
        clickAndWait(r, R.id.tv_right, "修改成功");
        assertTrue(ui.isFinishing());

        String after = data("getUserDetail?token=" + token()).getString("thumb");
        // The server must hand back a new thumb address that points at an uploaded file.
        assertNotEquals(before, after);
        assertTrue(after.startsWith("https://localhost:8917/files/"));
        MineHost tab = open(MineHost.class);
        waitUntil(() -> tab.fragment.getUser() != null);
        assertEquals(after, tab.fragment.getUser().getThumb());
    }
}
