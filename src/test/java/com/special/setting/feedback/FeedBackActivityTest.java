/*
 * Exercises the feedback screen against a FeedbackServer started on the app's configured URL
 * before each test. A submission with text, contact and one picked image must arrive as a post
 * folder holding post.txt and image-1.jpg, show the success toast and finish the screen. Blank
 * text is refused with a toast and no post. Deleting the picked image resets the first slot. Post
 * counts are read before each action, so the checks hold even when earlier posts exist.
 */
package com.special.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.modules.setting.feedback.FeedbackFragment;
import feedbackserver.FeedbackServer;
import host.Host;
import host.Picker;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * A real PNG from the app's resources, handed to the picker as the chosen image.
     */
    private static final String IMAGE = "src/main/res/drawable-xxhdpi/privacy_logo.png";
    private final Host host = new Host(null);
    private FeedBackActivity activity;

    @Before
    public void open() throws Exception {
        // The server must listen at the URL the app reads from its string resource before the
        // activity opens, so the submit reaches it.
        FeedbackServer.start(host.app.getString(com.special.setting.R.string.set_feedback_server_url));
        activity = (FeedBackActivity) host.start(host.intentFor("/setting/FeedBackActivity"));
    }

    @Test
    public void aFeedbackWithTextAndAnImageReachesTheServer() throws Exception {
        int before = FeedbackServer.posts().size();
        host.type("feedback_content", "测速不准");
        host.type("feedback_contact", "user@example.com");
        host.click("add_image");
        Picker.pick(host, IMAGE);
        FeedbackFragment form = activity.currentFragment;
        assertEquals(1, form.images.size());
        // With one image, slot 1 opens for the next pick and slot 2 stays hidden, so slots appear
        // one at a time.
        assertEquals(View.VISIBLE, form.slots.get(1).getVisibility());
        assertEquals(View.GONE, form.slots.get(2).getVisibility());
        host.click("feedback_submit");
        // Waits at most 100 rounds, each a 50 ms real sleep plus 100 ms of host time, for the
        // upload to finish and the screen to close.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
        // Index before is the first post created during this test.
        File post = FeedbackServer.posts().get(before);
        String text = new String(Files.readAllBytes(new File(post, "post.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("content: 测速不准\n") && text.contains("contact: user@example.com\n"));
        assertTrue(new File(post, "image-1.jpg").length() > 0);
        assertEquals(activity.getString(com.special.setting.R.string.set_feedback_tag_send_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTextIsRefused() {
        int before = FeedbackServer.posts().size();
        // Text made only of spaces counts as empty.
        host.type("feedback_content", "   ");
        host.click("feedback_submit");
        assertEquals(activity.getString(com.special.setting.R.string.set_feedback_tag_content_empty), ShadowToast.getTextOfLatestToast());
        assertSame(activity, host.top());
        assertEquals(before, FeedbackServer.posts().size());
    }

    @Test
    public void deletingAnImageEmptiesItsSlot() {
        host.click("add_image");
        Picker.pick(host, IMAGE);
        FeedbackFragment form = activity.currentFragment;
        host.click("delete_img");
        assertEquals(0, form.images.size());
        // After the delete, slot 0 accepts a pick again with its delete button hidden, and slot 1
        // is hidden again.
        assertTrue(form.slots.get(0).addImage.isClickable());
        assertEquals(View.GONE, form.slots.get(0).deleteImage.getVisibility());
        assertEquals(View.GONE, form.slots.get(1).getVisibility());
    }
}
