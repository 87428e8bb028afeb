/*
 * Drives the customer-service screen under Robolectric. Each contact button is clicked in turn,
 * and the test checks the intent it starts, the clipboard text and the latest toast. A second test
 * makes intent resolution strict, so buttons whose target cannot be resolved must fall back to a
 * toast.
 */
package com.telrera.anywhere.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.douzhuanduokai.m.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsumerServiceActivityTest {

    /**
     * Reads the text of the first item of the current primary clip. It throws if nothing was
     * copied, so it is only called right after a button that copies.
     */
    private static String clip(ConsumerServiceActivity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void eachChannelDoesWhatItSays() {
        ConsumerServiceActivity activity = Robolectric.buildActivity(ConsumerServiceActivity.class).setup().get();

        // WeChat is not installed here: the chat request is not sent and nothing opens.
        activity.findViewById(R.id.btn_tel).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue. Null here
        // means this click started nothing, and each later call sees only the next click's intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_tel_2).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail button starts a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT extra rather than from the started intent itself.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getData().toString());
        assertEquals("support@mail.example", clip(activity));
        assertEquals("已复制邮箱至剪切板", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_qq).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("mqqwpa://im/chat"));

        activity.findViewById(R.id.btn_wechat_public).performClick();
        assertEquals("service_wechat01", clip(activity));
        assertEquals("已复制微信号至剪切板", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_web).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.service.example", web.getData().toString());

        activity.findViewById(R.id.imgBtn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChannelWithNoAppToOpenItIsTold() {
        ConsumerServiceActivity activity = Robolectric.buildActivity(ConsumerServiceActivity.class).setup().get();
        // With checkActivities on, starting an activity that no installed component resolves
        // throws ActivityNotFoundException. That is how this test makes both the chat client and a
        // browser look absent, and the screen answers each with its own toast.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.findViewById(R.id.btn_qq).performClick();
        assertEquals("未检测到客户端", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_web).performClick();
        assertEquals("未检测到浏览器", ShadowToast.getTextOfLatestToast());
    }
}
