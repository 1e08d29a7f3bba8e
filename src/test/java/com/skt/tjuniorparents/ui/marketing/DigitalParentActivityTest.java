/*
 * Drives the digital-parenting screen against a fake server that each test seeds with JSON through
 * a new SignedInParent. Each test starts the activity with a plain intent, waits for text to
 * appear, and then checks either the intent a lesson row starts or the empty-list message. The
 * @After hook stops whatever parent the test created, so every test must assign parent first.
 */
package com.skt.tjuniorparents.ui.marketing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Digital parenting: the parenting class's page from the server, and a lesson that opens its content. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DigitalParentActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void theClassPageListsItsLessonsWhichOpenTheirContent() throws Exception {
        // One lesson, d1, is listed under the class page; its titleText is the text the test later
        // waits for and clicks.
        parent = new SignedInParent("{\"service\":{\"digital/contents\":{\"idx\":\"PDIGITALINDEX\",\"parentIdx\":\"\",\"title\":\"Parenting class\","
                + "\"list\":[{\"idx\":\"d1\",\"type\":\"T002\",\"titleType\":\"T\",\"titleText\":\"Screen time talk\"}]}}}");
        DigitalParentActivity screen = Robolectric.buildActivity(DigitalParentActivity.class,
                new Intent(parent.app, DigitalParentActivity.class)).setup().get();
        ((View) SignedInParent.await(screen, "Screen time talk").getParent().getParent()).performClick();
        Intent lesson = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarketingDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("d1", lesson.getStringExtra("index"));
    }

    @Test
    public void aClassPageWithoutLessonsSaysSo() throws Exception {
        parent = new SignedInParent("{\"service\":{\"digital/contents\":{\"idx\":\"PDIGITALINDEX\",\"parentIdx\":\"\",\"title\":\"Parenting class\",\"list\":[]}}}");
        DigitalParentActivity screen = Robolectric.buildActivity(DigitalParentActivity.class,
                new Intent(parent.app, DigitalParentActivity.class)).setup().get();
        // An empty list must produce this message in place of any rows; await waits for the text
        // rather than reading the screen at once.
        SignedInParent.await(screen, "등록된 부모수업 콘텐츠가 없어요");
    }
}
