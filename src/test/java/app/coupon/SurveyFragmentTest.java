/*
 * Drives the event survey through the event detail screen: each test parses a JSON event, opens
 * the detail with it, and taps the join button to reveal the survey. It then fills answers,
 * presses Send, and checks the toast, the result code and what parent.state() records. openSurvey
 * is the only place that creates the SignedInParent, so every test must call it before the @After
 * stop runs. answer and essayBox act on whatever survey is on screen. A failed send is made by
 * stopping parent.server after the survey is open.
 */
package app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.marketing.EventDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event survey, opened from an event's detail: the answers are sent to the server, incomplete ones refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SurveyFragmentTest {
    /**
     * One event with three questions: q1 is a mandatory choice between Yes and No, q2 a mandatory
     * essay, and q3 an optional essay. The tests build variants with String.replace, so the exact
     * substring "surveyButton":"Send", must stay in this text or the replacement silently does
     * nothing.
     */
    private static final String EVENT = "{\"idx\":\"e7\",\"type\":\"B008\",\"title\":\"Family survey\",\"categoryIdx\":\"3\","
            + "\"startDate\":\"20260101000000\",\"endDate\":\"\",\"detail\":{\"button\":\"Join\",\"surveyButton\":\"Send\",\"questions\":["
            + "{\"idx\":\"q1\",\"type\":\"C\",\"title\":\"Fun?\",\"mandatory\":\"1\",\"answers\":[{\"idx\":\"a1\",\"title\":\"Yes\"},{\"idx\":\"a2\",\"title\":\"No\"}]},"
            + "{\"idx\":\"q2\",\"type\":\"E\",\"title\":\"Why\",\"mandatory\":\"1\"},{\"idx\":\"q3\",\"type\":\"E\",\"title\":\"Anything else\",\"mandatory\":\"0\"}]}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** As the event list opens the detail; its join button shows the survey. */
    private EventDetailActivity openSurvey() throws Exception {
        return openSurvey(EVENT);
    }

    /**
     * The parsed CouponInfo goes in as the CONTENT extra and its categoryIdx as CATEGORY. setup()
     * runs the activity through create, start and resume, so the layout can be measured on the
     * next line.
     */
    private EventDetailActivity openSurvey(String json) throws Exception {
        parent = new SignedInParent("{}");
        CouponInfo event = new Gson().fromJson(json, CouponInfo.class);
        Intent intent = new Intent(parent.app, EventDetailActivity.class).putExtra("CONTENT", event).putExtra("CATEGORY", event.categoryIdx);
        EventDetailActivity screen = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        assertTrue(screen.findViewById(R.id.frame_container).getTop() >= screen.findViewById(R.id.titleLayout).getBottom()); // the event under the title bar
        screen.findViewById(R.id.btn_event_conrfirm).performClick();
        SignedInParent.waitFor(() -> true);
        // The survey counts as shown once the first question's title is somewhere in the window's
        // view tree.
        assertTrue(SignedInParent.find(screen.getWindow().getDecorView(), "Fun?") != null);
        return screen;
    }

    /**
     * A null choice skips the click and leaves the choice question unanswered. The essay text goes
     * only into the first edit box found, so the remaining essay question stays empty.
     */
    private static void answer(EventDetailActivity screen, String choice, String essay) {
        if (choice != null) SignedInParent.find(screen.getWindow().getDecorView(), choice).performClick();
        essayBox(screen.getWindow().getDecorView()).setText(essay);
    }

    /**
     * Depth-first search that returns the first CommonEditBox in child order, or null when the
     * tree has none.
     */
    private static CommonEditBox essayBox(View v) {
        if (v instanceof CommonEditBox) return (CommonEditBox) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CommonEditBox found = essayBox(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Whole on the screen, not a 0x0 cell or below the window. */
    private static boolean onScreen(View v) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible. Comparing the
        // visible size with the full size also rejects a view that is only partly clipped.
        return v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight();
    }

    @Test
    public void theAnswersAreSentAndTheScreenCloses() throws Exception {
        EventDetailActivity screen = openSurvey();
        View root = screen.getWindow().getDecorView();
        assertTrue(onScreen(SignedInParent.find(root, "Yes")) && onScreen(SignedInParent.find(root, "No")));
        assertTrue(onScreen(essayBox(root)));
        answer(screen, "Yes", "We like the quiz");
        SignedInParent.tap(SignedInParent.find(root, "Send")); // below the three questions, scrolled to
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        assertEquals("이벤트 신청이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        // 100 is the result code the detail screen sets after a sent survey, and the event list
        // reads that code back.
        assertEquals(100, shadowOf(screen).getResultCode());
        // Whitespace is stripped so the JSON check does not depend on how the state is formatted.
        // The essay check on the next line uses the unstripped state because the answer "We like
        // the quiz" contains spaces.
        String state = parent.state().replaceAll("\\s", "");
        assertTrue(state.contains("\"marketing/submit/survey\":[{\"idx\":\"e7\""));
        assertTrue(state.contains("\"answer\":\"Yes\"") && parent.state().contains("\"We like the quiz\""));
    }

    @Test
    public void aSurveyWithAnEmptyTermsListOpensAndIsSent() throws Exception {
        // Inserts "terms":[] right after the survey button, giving the event an empty terms list
        // and otherwise leaving it unchanged.
        EventDetailActivity screen = openSurvey(EVENT.replace("\"surveyButton\":\"Send\",", "\"surveyButton\":\"Send\",\"terms\":[],"));
        answer(screen, "Yes", "We like the quiz");
        SignedInParent.tap(SignedInParent.find(screen.getWindow().getDecorView(), "Send"));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        assertTrue(parent.state().replaceAll("\\s", "").contains("\"marketing/submit/survey\":[{\"idx\":\"e7\""));
    }

    @Test
    public void anUnansweredOrShortMandatoryQuestionIsRefusedBeforeSending() throws Exception {
        EventDetailActivity screen = openSurvey();
        // First press: the mandatory choice is unanswered, so the first toast shows. Second press:
        // "Too short" has 9 characters, so it is refused, while the 16-character "We like the
        // quiz" passes elsewhere.
        answer(screen, null, "We like the quiz");
        SignedInParent.find(screen.getWindow().getDecorView(), "Send").performClick();
        assertEquals("필수 질문에 대한 입력을 해주세요.", ShadowToast.getTextOfLatestToast());
        answer(screen, "No", "Too short");
        SignedInParent.find(screen.getWindow().getDecorView(), "Send").performClick();
        assertEquals("10자 이상 남겨주세요.", ShadowToast.getTextOfLatestToast());
        // The condition never holds, so the full wait passes and any late send has time to reach
        // the state before the checks below.
        SignedInParent.waitFor(() -> false);
        assertFalse(screen.isFinishing());
        // No submit path of any kind may appear in the state.
        assertFalse(parent.state().contains("marketing/submit"));
    }

    @Test
    public void whenTheServerCannotBeReachedTheErrorPopupShowsAndTheAnswersStay() throws Exception {
        EventDetailActivity screen = openSurvey();
        // Stopped only after the survey has opened, so only the send meets the unreachable server.
        parent.server.stop();
        answer(screen, "Yes", "We like the quiz");
        SignedInParent.find(screen.getWindow().getDecorView(), "Send").performClick();
        String body = screen.getString(R.string.popup_alert_network_error_body);
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), body) != null));
        assertFalse(screen.isFinishing());
        // getTrimmedText still returning the essay shows that the failed send kept the answer in
        // its box.
        assertEquals("We like the quiz", essayBox(screen.getWindow().getDecorView()).getTrimmedText());
    }
}
