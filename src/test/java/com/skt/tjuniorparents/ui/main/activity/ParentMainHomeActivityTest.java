package com.skt.tjuniorparents.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.homecard.BannerCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.card.CardSettingActivity;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;
import com.skt.tjuniorparents.ui.relief.ParentReliefMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.callback.KidzApi;
import app.home.card.CardSelectionState;
import app.home.card.HomeCardAdapter;
import app.homecard.PushActionCard;
import child.select.ui.ChildListPopup;
import login.SessionStore;
import parents.ParentsPreferences;
import stubs.server.StandInHost;
import stubs.server.StandInServer;

/** The home screen of a signed-in parent: the children and cards that the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ParentMainHomeActivityTest {
    /**
     * Set by open and stopped after each test; left null when a test asked for an unreachable
     * server, so stopServer does not stop it a second time.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The member's stored children: one child whose mdn is the key the server answers under in
     * INPUT.
     */
    private static final String STORE = "{\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"childName\":\"Minsu Kim\",\"nickname\":\"Minsu\"}]}";
    /**
     * Answers for that mdn: child/remain gives total 1024000 and remain 256000, which the data
     * card shows as 1024000 / 1024 = 1000 MB and 256000 / 1024 = 250 MB.
     */
    private static final String INPUT = "{\"children\":{\"01012345678\":{\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}}}";

    /** A member signed in as the login leaves it: the server knows "m1", the app stored its id. */
    private ParentMainHomeActivity open(boolean reachable) throws Exception {
        return open(STORE, INPUT, reachable);
    }

    /**
     * Wraps the given store JSON into the member record m1, whose key matches the parent phone set
     * below; input is written as it is, so it must be one whole JSON object.
     */
    private ParentMainHomeActivity open(String store, String input, boolean reachable) throws Exception {
        File state = File.createTempFile("server", ".json");
        Files.writeString(state.toPath(), "{\"members\":{\"m1\":{\"id\":\"m1\",\"tid\":\"tid1\",\"tname\":\"Parent\",\"store\":" + store + "}}}");
        File in = File.createTempFile("input", ".json");
        Files.writeString(in.toPath(), input);
        // The server is started from both files, so they are written before it starts.
        server = StandInHost.start(state, in);
        // An unreachable server is still started and then stopped at once, so the rest of the
        // setup runs the same way while the server is down; nulling the field keeps stopServer
        // from stopping it again.
        if (!reachable) {
            server.stop();
            server = null;
        }
        // freshProcess and checkServer are called before the session values are set, and all of
        // this happens before the activity is built.
        SignedInParent.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        KidzApi.checkServer(app);
        // Member type 3 is the default here; the mode and gift tests switch to 2 between two
        // starts.
        SessionStore.getStore(app).setMemberType(3);
        // The parent phone m1 is the key of the member record written above.
        ParentsPreferences.setParentPhone(app, "m1");
        return start(app);
    }

    /**
     * Launches the activity without touching the server or the session, so a second call after
     * finish reuses the state that the first open left behind.
     */
    private static ParentMainHomeActivity start(Application app) {
        // setup drives the activity through create, start and resume in one call.
        ParentMainHomeActivity activity = Robolectric.buildActivity(ParentMainHomeActivity.class, new Intent(app, ParentMainHomeActivity.class)).setup().get();
        // Runs the tasks already posted to the main looper, so work queued during setup is done
        // before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Polls up to 200 times, draining the main looper and then sleeping 50 ms, so posted answers
     * have about ten seconds to be handled; the loop stops early once the condition holds, and the
     * final assert fails the test if it never did.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheChildAndItsDataCardFromTheServer() throws Exception {
        ParentMainHomeActivity activity = open(true);
        View root = activity.getWindow().getDecorView();
        // the child's nickname on the profile card, its remaining data (bytes) on the data card
        waitFor(() -> texts(root).contains("Minsu\n") && texts(root).contains("250 MB\n1000 MB"));
        // one child: a finger on its picture opens the child list
        SignedInParent.tap(activity.findViewById(R.id.dummyImage));
        // getLatestDialog returns the dialog shown last, which the tap on the picture must have
        // opened.
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof ChildListPopup && list.isShowing() && texts(list.getWindow().getDecorView()).contains("Minsu\n"));
    }

    @Test
    public void aSecondStartShowsTheChildAndItsDataCardAgain() throws Exception {
        ParentMainHomeActivity first = open(true);
        waitFor(() -> texts(first.getWindow().getDecorView()).contains("250 MB\n1000 MB"));
        // Finishing the first activity leaves the server and the stored state in place for the
        // second start.
        first.finish();
        // the children are known now: the second start asks for the card catalogue only
        ParentMainHomeActivity second = start(RuntimeEnvironment.getApplication());
        View root = second.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Minsu\n") && texts(root).contains("250 MB\n1000 MB"));
    }

    /** The child's school as school/add/v4 keeps it on its record; today's meal at that school. */
    private static final String SCHOOL_CHILD = "{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"nickname\":\"Minsu\",\"schoolAddress\":\"1 Star-ro\","
            + "\"sdSchoolCode\":\"7010057\",\"sdSchoolName\":\"Hanbit Elementary\",\"educationCode\":\"B10\"}";
    /**
     * A JSON fragment, not an object: the neis key and its meal list are appended with a leading
     * comma inside an input object. MLSV_YMD is today's date as yyyyMMdd, so the meal matches the
     * day the test runs. DDISH_NM joins two dishes with <br/>, and the card shows them as "Rice,
     * Kimchi, ", each dish followed by a comma and a space.
     */
    private static final String MEAL = "\"neis\":{\"mealServiceDietInfo\":[{\"ATPT_OFCDC_SC_CODE\":\"B10\",\"SD_SCHUL_CODE\":\"7010057\",\"MMEAL_SC_NM\":\"중식\","
            + "\"MLSV_YMD\":\"" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "\",\"DDISH_NM\":\"Rice<br/>Kimchi\"}]}";

    /** The meal card of a child whose school was added: that school's meal today. */
    @Test
    public void theProfileCardShowsTheDustLevelAndTheMealCardTodaysMeal() throws Exception {
        // The single child carries education code B10 and school code 7010057, the same codes that
        // the meal row in MEAL carries.
        String store = "{\"child\":[" + SCHOOL_CHILD + "]}";
        // The card catalogue lists only L300; the child's answers give a dust reading and the data
        // remain.
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"L300\",\"order\":\"1\"}]}},"
                + "\"children\":{\"01012345678\":{"
                + "\"location/aircondition\":{\"airData\":[{\"status\":\"1\",\"pm10levelName\":\"좋음\"}]},\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}},"
                + MEAL + "}";
        // The first start is finished at once, and the check runs on a second start over the same
        // server.
        open(store, input, true).finish();
        View root = start(RuntimeEnvironment.getApplication()).getWindow().getDecorView();
        // The dust text is the reading's pm10levelName after a fixed prefix, and texts ends it
        // with a newline.
        waitFor(() -> texts(root).contains("미세먼지 좋음\n") && texts(root).contains("Rice, Kimchi, "));
    }

    /** Another guardian's connection request (listed in family news) shows as home's request card with its count. */
    @Test
    public void aConnectionRequestShowsTheRequestCard() throws Exception {
        // user/matching holds one request from another parent, so the card's count is 1.
        String input = "{\"children\":{\"01012345678\":{\"user/matching\":[{\"parentId\":\"p2\",\"parentName\":\"Grandma\",\"requestType\":\"R001\","
                + "\"date\":\"2026.12.01\"}],\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}}}";
        ParentMainHomeActivity activity = open(STORE, input, true);
        View root = activity.getWindow().getDecorView();
        // The message and the count are two visible TextViews in a row, so texts joins them as the
        // message, a newline, 1 and a newline.
        waitFor(() -> texts(root).contains(activity.getString(R.string.phm_card_induce_wait_pairing_msg) + "\n1\n"));
    }

    /** A card switched off in the card settings (saved for the device) stays off: home shows the others only. */
    @Test
    public void aCardSwitchedOffStaysOff() throws Exception {
        // SCHOOL_CHILD has one closing brace, so the replace appends locationPermission to the
        // child. The home/card#A list keeps C200 with used 0 and L300 with used 1; this is the
        // saved switch-off that the test expects to hold.
        String store = "{\"child\":[" + SCHOOL_CHILD.replace("}", ",\"locationPermission\":\"L003\"}") + "],\"home/card#A\":[{\"card\":\"C200\",\"used\":0,\"order\":10},{\"card\":\"L300\",\"used\":1,\"order\":20}]}";
        // The server still offers both cards and has location data for C200, so a road name on
        // screen would mean the switched-off card came back.
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"C200\",\"order\":\"1\"},{\"cardIdx\":\"2\",\"card\":\"L300\",\"order\":\"2\"}]}},"
                + "\"children\":{\"01012345678\":{\"cards\":{\"C200\":{\"data\":{\"locationDate\":\"20261215093000\",\"roadName\":\"Sejong-daero 110\"}}},"
                + "\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}}," + MEAL + "}";
        open(store, input, true).finish();
        View root = start(RuntimeEnvironment.getApplication()).getWindow().getDecorView();
        // Waiting for the meal first makes the absence check below run only once the cards are
        // drawn.
        waitFor(() -> texts(root).contains("Rice, Kimchi, "));
        assertFalse(texts(root).contains("Sejong-daero 110"));
    }

    @Test
    public void theLocationCardShowsWhenTheChildWasLastLocated() throws Exception {
        // The child carries locationPermission L003; the C200 answer has a locationDate in
        // yyyyMMddHHmmss form and a road name.
        String store = "{\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"nickname\":\"Minsu\",\"locationPermission\":\"L003\"}]}";
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"C200\",\"order\":\"1\"}]}},"
                + "\"children\":{\"01012345678\":{\"cards\":{\"C200\":{\"data\":{\"locationDate\":\"20261215093000\",\"roadName\":\"Sejong-daero 110\"}}},"
                + "\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}}}";
        open(store, input, true).finish();
        View root = start(RuntimeEnvironment.getApplication()).getWindow().getDecorView();
        // The card shows the first eight digits of locationDate regrouped as year, month and day
        // joined by dots.
        waitFor(() -> texts(root).contains("Sejong-daero 110") && texts(root).contains("2026.12.15"));
    }

    /** Switched from a child whose location card has no data to one whose location the parent may not see yet:
     *  a finger on the location card asks for the legal representative. */
    @Test
    public void theLocationCardOfAChildNotAgreedAsksForTheLegalRepresentative() throws Exception {
        // The first child has locationPermission and the second has none; the server gives no C200
        // data for either of them.
        String store = "{\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"nickname\":\"Minsu\",\"locationPermission\":\"L003\"},"
                + "{\"childId\":\"c2\",\"mdn\":\"01087654321\",\"relation\":\"1\",\"nickname\":\"Yuna\"}]}";
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"C200\",\"order\":\"1\"}]}},"
                + "\"children\":{\"01012345678\":{\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}},"
                + "\"01087654321\":{\"child/remain\":{\"total\":\"2048000\",\"remain\":\"1024000\",\"legalRepresentative\":\"1\"}}}}";
        open(store, input, true).finish();
        ParentMainHomeActivity activity = start(RuntimeEnvironment.getApplication());
        // With no C200 data the first child's card shows its error layout; this wait makes sure
        // the first child is on screen before the pager switches.
        waitFor(() -> activity.findViewById(R.id.layout_error) != null && activity.findViewById(R.id.layout_error).isShown());
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vpTutorial)).setCurrentItem(1);
        // await finds the view with the legal representative text once it appears for the second
        // child; tapping it must open a dialog that shows the pcl_legal_title text.
        SignedInParent.tap(SignedInParent.await(activity, activity.getString(R.string.pcl_permission_legal_representative)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.pcl_legal_title)));
    }

    @Test
    public void switchingToTheSecondChildShowsItsDataCard() throws Exception {
        // Both children have a school address; only the first child gets an air reading from the
        // server.
        String store = "{\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"nickname\":\"Minsu\",\"schoolAddress\":\"1 Star-ro\"},"
                + "{\"childId\":\"c2\",\"mdn\":\"01087654321\",\"relation\":\"1\",\"nickname\":\"Yuna\",\"schoolAddress\":\"2 Moon-ro\"}]}";
        String input = "{\"children\":{\"01012345678\":{\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"},"
                + "\"location/aircondition\":{\"airData\":[{\"status\":\"1\",\"pm10levelName\":\"나쁨\"}]}},"
                + "\"01087654321\":{\"child/remain\":{\"total\":\"2048000\",\"remain\":\"1024000\",\"legalRepresentative\":\"1\"}}}}";
        ParentMainHomeActivity activity = open(store, input, true);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("250 MB\n1000 MB") && texts(root).contains("미세먼지 나쁨\n"));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vpTutorial)).setCurrentItem(1);
        // the second child has no air reading (the server answers an empty airData): no data, not the first child's level
        String noData = activity.getString(R.string.card_no_data_msg) + "\n";
        // The second child's remain 1024000 and total 2048000, each divided by 1024, give 1000 MB
        // and 2000 MB, and 2000 / 1024 = 1.95 shows as 1.95 GB.
        waitFor(() -> texts(root).contains("Yuna\n") && texts(root).contains("1000 MB\n1.95 GB") && texts(root).contains(noData));
    }

    @Test
    public void switchingToAChildWhoseReadingIsADashShowsNoData() throws Exception {
        String store = "{\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"nickname\":\"Minsu\",\"schoolAddress\":\"1 Star-ro\"},"
                + "{\"childId\":\"c2\",\"mdn\":\"01087654321\",\"relation\":\"1\",\"nickname\":\"Yuna\",\"schoolAddress\":\"2 Moon-ro\"}]}";
        // The first child's reading is a level name and the second's is a single dash; neither
        // child has child/remain.
        String input = "{\"children\":{\"01012345678\":{\"location/aircondition\":{\"airData\":[{\"status\":\"1\",\"pm10levelName\":\"나쁨\"}]}},"
                + "\"01087654321\":{\"location/aircondition\":{\"airData\":[{\"status\":\"1\",\"pm10levelName\":\"-\"}]}}}}";
        ParentMainHomeActivity activity = open(store, input, true);
        View root = activity.getWindow().getDecorView();
        // Waiting for the first child's level makes sure a reading was drawn before the switch, so
        // the no-data text below belongs to the second child.
        waitFor(() -> texts(root).contains("미세먼지 나쁨\n"));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vpTutorial)).setCurrentItem(1);
        // "-" is no reading, as the micro dust screen takes it: no data, and no level to draw
        String noData = activity.getString(R.string.card_no_data_msg) + "\n";
        waitFor(() -> texts(root).contains("Yuna\n") && texts(root).contains(noData));
    }

    @Test
    public void theModeCardOfAChildWhoseModeIsUnknownShowsNoData() throws Exception {
        String store = "{\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"nickname\":\"Minsu\"},"
                + "{\"childId\":\"c2\",\"mdn\":\"01087654321\",\"relation\":\"1\",\"nickname\":\"Yuna\"}]}";
        // The C301 data for the first child holds only its childId, and the card shows it as the
        // free mode message; the second child has no C301 data at all.
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"C301\",\"order\":\"1\"}]}},"
                + "\"children\":{\"01012345678\":{\"cards\":{\"C301\":{\"data\":{\"childId\":\"c1\"}}},"
                + "\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}},"
                + "\"01087654321\":{\"child/remain\":{\"total\":\"2048000\",\"remain\":\"1024000\",\"legalRepresentative\":\"1\"}}}}";
        open(store, input, true).finish();
        SessionStore.getStore(RuntimeEnvironment.getApplication()).setMemberType(2); // the members that see a child's mode
        ParentMainHomeActivity activity = start(RuntimeEnvironment.getApplication());
        View root = activity.getWindow().getDecorView();
        String freeMode = activity.getString(R.string.control_home_card_free_mode_msg) + "\n";
        // The first child's free mode text proves the mode card was drawn before the switch.
        waitFor(() -> texts(root).contains(freeMode));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vpTutorial)).setCurrentItem(1);
        // the server knows no mode of the second child: the card shows no data, not the first child's mode
        waitFor(() -> texts(root).contains("Yuna\n") && !texts(root).contains(freeMode));
        // The empty layout must be shown and laid out with a height, and the no-data message must
        // be its only visible text.
        View empty = activity.findViewById(R.id.mode_info_empty_layout);
        assertTrue(empty.isShown() && empty.getHeight() > 0 && texts(empty).equals(activity.getString(R.string.card_no_data_msg) + "\n"));
    }

    @Test
    public void theGiftCardOpensAGiftByItsTitleAndGiftHomeByItsCount() throws Exception {
        // The C800 data lists two gifts with idx g1 and g2, and a challengeTotalCount of 2.
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"C800\",\"order\":\"1\"}]}},"
                + "\"children\":{\"01012345678\":{\"cards\":{\"C800\":{\"data\":{\"challengeTotalCount\":2,\"gifts\":["
                + "{\"idx\":\"g1\",\"title\":\"Bike\",\"coin\":500,\"category\":{\"title\":\"Play\"},\"image\":{\"type\":\"1\"}},"
                + "{\"idx\":\"g2\",\"title\":\"Camping\",\"coin\":900,\"category\":{\"title\":\"Trip\"},\"image\":{\"type\":\"1\"}}]}}},"
                + "\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}}}";
        open(STORE, input, true).finish();
        // Set between the two starts, as in the mode card test.
        SessionStore.getStore(RuntimeEnvironment.getApplication()).setMemberType(2);
        ParentMainHomeActivity activity = start(RuntimeEnvironment.getApplication());
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Bike\n"));
        // a finger on the gift's title opens that gift, one on the card's count gift home
        SignedInParent.tap(SignedInParent.find(root, "Bike"));
        // getNextStartedActivity takes the started intents in order, so each tap's intent is read
        // right after that tap.
        Intent gift = shadowOf(activity).getNextStartedActivity();
        assertEquals(MireNiaHomeActivity.class.getName(), gift.getComponent().getClassName());
        // The tapped gift's idx travels as the content id of the PushData under KEY_PUSH_DATA.
        assertEquals("g1", ((PushData) gift.getSerializableExtra("KEY_PUSH_DATA")).getContentId());
        SignedInParent.tap(activity.findViewById(R.id.homeGiftCount));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MireNiaHomeActivity.class.getName(), home.getComponent().getClassName());
        // Gift home is opened without that extra.
        assertFalse(home.hasExtra("KEY_PUSH_DATA"));
    }

    /** Home swiped by finger down to its last card (the edit card), folding its title bar on the way,
     *  where the edit card's button, by its word, opens the card settings; and back to the top, where the
     *  title bar shows talk and alarm by their words and the bottom bar's safety word opens the safety screen. */
    @Test
    public void homeSwipedDownToItsLastCardAndBack() throws Exception {
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"L300\",\"order\":\"1\"},{\"cardIdx\":\"2\",\"card\":\"C800\",\"order\":\"2\"}]}},"
                + "\"children\":{\"01012345678\":{\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}}}";
        // The replace inserts a device value A into the child record, ahead of relation.
        open(STORE.replace("\"relation\"", "\"device\":\"A\",\"relation\""), input, true).finish();
        ParentMainHomeActivity activity = start(RuntimeEnvironment.getApplication());
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.list_home_card);
        // Waiting for more than four items gives the list enough rows to scroll.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 4);
        // Each drag moves the finger up by a third of the list's height; there are at most 30
        // drags, and they stop once the list cannot scroll further down.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            SignedInParent.drag(list, -list.getHeight() / 3);
        }
        int last = list.getAdapter().getItemCount() - 1;
        // The last item must be completely visible, not merely cut off at the edge.
        assertEquals(last, ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        SignedInParent.tap(SignedInParent.await(activity, activity.getString(R.string.home_edit)));
        // The intent from the edit button must name the card settings screen.
        assertEquals(CardSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Dragging the other way returns to the top, where the logo and the talk and alarm bar
        // must be shown again.
        for (int i = 0; i < 30 && list.canScrollVertically(-1); i++) {
            SignedInParent.drag(list, list.getHeight() / 3);
        }
        assertFalse(list.canScrollVertically(-1));
        assertTrue(activity.findViewById(R.id.img_logo).isShown() && activity.findViewById(R.id.ll_talk_alarm).isShown());
        View root = activity.getWindow().getDecorView();
        assertTrue(SignedInParent.find(root, activity.getString(R.string.title_bar_talk)) != null && SignedInParent.find(root, activity.getString(R.string.title_bar_alarm)) != null);
        SignedInParent.tap(SignedInParent.find(root, activity.getString(R.string.gnb_safety)));
        assertEquals(ParentReliefMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A banner card asked for again when home comes back (as a card's screen asks for its card): the banner is
     *  brought up to date in its place, past the profile card, and stays a banner. */
    @Test
    public void aBannerAskedForAgainIsUpdatedInItsPlace() throws Exception {
        // The catalogue lists B100, and cardData gives it a banner list holding one banner, b1.
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"B100\",\"order\":\"1\"}]},"
                + "\"cardData\":{\"B100\":{\"data\":{\"cardIdx\":\"7\",\"bannerList\":[{\"bannerIdx\":\"b1\",\"onceVisible\":\"0\"}]}}}},"
                + "\"children\":{\"01012345678\":{\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}}}";
        open(STORE, input, true).finish();
        // Built here rather than through start so that the controller is kept for the pause and
        // resume below.
        ActivityController<ParentMainHomeActivity> home = Robolectric.buildActivity(ParentMainHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentMainHomeActivity.class)).setup();
        RecyclerView list = home.get().findViewById(R.id.list_home_card);
        HomeCardAdapter adapter = (HomeCardAdapter) list.getAdapter();
        // Waits until a banner is among the adapter's cards and its row is bound as a
        // PushActionCard.
        waitFor(() -> banner(adapter.getCards()) >= 0 && list.findViewHolderForAdapterPosition(banner(adapter.getCards())) instanceof PushActionCard);
        // This list is held and read again after resume; the check passes only if the item at that
        // index in this same list is replaced.
        ArrayList<HomeCardResponse> cards = adapter.getCards();
        int at = banner(cards);
        HomeCardResponse before = cards.get(at);
        // Marks B100 as the selected card before home comes back, as a card's screen would.
        CardSelectionState.getInstance().setSelectionType("B100");
        home.pause().resume();
        // != compares references, so the banner must be a new response object at the same index,
        // and its row must still be a PushActionCard.
        waitFor(() -> cards.get(at) != before && list.findViewHolderForAdapterPosition(at) instanceof PushActionCard);
    }

    /**
     * Returns the index of the first BannerCardResponse, or -1 when there is none, an empty list
     * included.
     */
    private static int banner(ArrayList<HomeCardResponse> cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) instanceof BannerCardResponse) return i;
        }
        return -1;
    }

    /** Switched to a child whose phone is an iPhone, with fewer cards: a finger drags the list as soon as it
     *  holds the new cards. */
    @Test
    public void theListDraggedAsFewerCardsComeStaysWhole() throws Exception {
        // The second child's device is I, and the server answers an empty iosCardList, so
        // switching to that child leaves fewer cards.
        String store = "{\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"nickname\":\"Minsu\"},"
                + "{\"childId\":\"c2\",\"mdn\":\"01087654321\",\"relation\":\"1\",\"nickname\":\"Yuna\",\"device\":\"I\"}]}";
        String input = "{\"service\":{\"cards\":{\"cardList\":[{\"cardIdx\":\"1\",\"card\":\"L300\",\"order\":\"1\"},"
                + "{\"cardIdx\":\"2\",\"card\":\"C800\",\"order\":\"2\"},{\"cardIdx\":\"3\",\"card\":\"C200\",\"order\":\"3\"}],\"iosCardList\":[]}}}";
        open(store, input, true).finish();
        ParentMainHomeActivity activity = start(RuntimeEnvironment.getApplication());
        RecyclerView list = activity.findViewById(R.id.list_home_card);
        // The first child's list must hold more than four items and be scrollable, so a drag has
        // room to move.
        waitFor(() -> list.getAdapter().getItemCount() > 4 && list.canScrollVertically(1));
        int before = list.getAdapter().getItemCount();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vpTutorial)).setCurrentItem(1);
        // Runs one main-looper task at a time and stops as soon as the item count changes, so the
        // drag below lands right after the shorter list arrives, before the rest of the queued
        // work. When the looper is idle it sleeps 25 ms so the answer can be posted; it gives up
        // after 400 rounds.
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() == before; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(25); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(list.getAdapter().getItemCount() < before);
        // The drag must not break the list; the second child's nickname still has to show
        // afterwards.
        SignedInParent.drag(list, -list.getHeight() / 3);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Yuna\n"));
    }

    @Test
    public void theEventPopupShowsItsPicture() throws Exception {
        // The picture that the server serves under file id 42, which the popup's image field
        // names.
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==";
        // Dropping INPUT's last brace reopens its top-level object, so the popup service and the
        // files map are added beside children before the brace is put back.
        String input = INPUT.substring(0, INPUT.length() - 1) + ",\"service\":{\"popup\":[{\"popupGroup\":\"p1\",\"popupSet\":[{\"idx\":\"1\",\"type\":\"T001\",\"image\":\"42\",\"button\":[]}]}]},"
                + "\"files\":{\"42\":\"" + png + "\"}}";
        SignedInParent.freshProcess();
        // The user guide flag is stored as finished before the activity starts.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("KEY_USER_GUIDE_FINISH_UPDATE", true);
        ParentMainHomeActivity activity = open(STORE, input, true);
        // the popup's page lays out in its pager and takes the downloaded picture as its background
        waitFor(() -> {
            DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("event_dialog");
            // Either the fragment or its view may not exist yet; both cases count as not done.
            View page = popup == null || popup.getView() == null ? null : popup.getView().findViewById(R.id.iv_background);
            return page != null && page.getBackground() instanceof BitmapDrawable;
        });
    }

    @Test
    public void whenTheServerCannotBeReachedTheNetworkErrorPopupShows() throws Exception {
        ParentMainHomeActivity activity = open(false);
        // The popup is found by its body text, read from the same string resource.
        String body = activity.getString(R.string.popup_alert_network_error_body);
        waitFor(() -> {
            // Every dialog shown so far is searched, not just the latest, and only one that is
            // still showing counts.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(body)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Walks the view tree depth-first and appends the text of every shown TextView, subclasses
     * such as Button included, each followed by a newline. isShown also needs every ancestor to be
     * visible, so hidden cards add nothing. Order follows the tree, so a contains check such as
     * "250 MB\n1000 MB" asserts two adjacent visible texts, the first ending with 250 MB.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
