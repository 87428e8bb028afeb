/*
 * Exercises the in-app update check started from the Mine tab of MainActivity, under Robolectric,
 * against the local AppServer. Each test first sets the version the server offers and, for a
 * download, the package bytes it serves; it then clicks rl_update and waits for the result. Setup
 * starts the server before it builds the activity, and it drains the activity intents already
 * started, so installIntent() later sees only what the update flow starts. The checked results are
 * an install intent for a file of the right length, a toast when the MD5 differs, and a message
 * dialog when no newer version exists.
 */
package com.telrera.anywhere.util;

import static com.telrera.anywhere.AccountTest.click;
import static com.telrera.anywhere.AccountTest.waitFor;
import static com.telrera.anywhere.AccountTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.dialog2.MessageDialog;
import com.telrera.anywhere.page.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import appserver.AppServer;

/** The update check from the Mine tab's rl_update against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final byte[] PACKAGE = "new version package".getBytes(StandardCharsets.UTF_8);
    private MainActivity main;

    @Before
    public void startOnMineTab() throws Exception {
        // The server must run first, because start() sets the anywhere.server property that the
        // client reads.
        AppServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity pops one intent per call, so this empty loop drops every intent
        // started during setup.
        while (installIntent() != null) {
        }
        click(main, R.id.rb_mine);
    }

    private static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads to 32 hex digits, so a digest whose
        // first byte is zero keeps its leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private Intent installIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        String url = AppServer.serveFile("anywhere-10.apk", PACKAGE);
        AppServer.setVersion(10, "1.1", false, url, PACKAGE.length, md5(PACKAGE), "修复问题");

        click(main, R.id.rl_update);
        // The lambda cannot assign a local, so a one-slot array holds the intent; the first
        // non-null intent is kept because each poll removes it from the queue.
        Intent[] install = new Intent[1];
        waitFor(() -> install[0] != null || (install[0] = installIntent()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File file = new File(install[0].getData().getPath());
        assertEquals(PACKAGE.length, file.length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPackageWhoseMd5DiffersIsRefused() throws Exception {
        String url = AppServer.serveFile("anywhere-11.apk", PACKAGE);
        // The advertised MD5 is taken from different bytes, so the digest of the downloaded
        // package cannot match it.
        AppServer.setVersion(11, "1.2", false, url, PACKAGE.length, md5("another".getBytes()), "修复问题");

        click(main, R.id.rl_update);
        waitToast("安装包校验失败");
        assertNull(installIntent());
    }

    @Test
    public void theSameVersionGivesNoNewerVersion() throws Exception {
        // The server answers 201 whenever its vercode is at most the client's, so offering 9 (the
        // app's own code, by this test's name) sends no version data.
        AppServer.setVersion(9, "1.0", false, "", 0, "", "");

        click(main, R.id.rl_update);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message text is read as the first child of the dialog's ll_content container.
        TextView message = (TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.ll_content)).getChildAt(0);
        assertEquals("暂无可更新版本", message.getText().toString().trim());
        assertNull(installIntent());
    }
}
