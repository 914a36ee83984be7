/*
 * Drives the whole book through Robolectric. Each test builds a fresh activity, steers it by
 * tapping views and advancing the main looper's clock, and reads private state by reflection.
 * Every sound lasts SOUND_MS, so narration timing, highlights and page turns can be traced to the
 * millisecond; idle(ms) is the only way time passes. The image loader's singleton outlives each
 * activity, so it is torn down after every test.
 */
package in.co.fenvomex.st.thethreepigs.st;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give real bitmaps and real text measurement, which the overlap test relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /** Every sound lasts this long under Robolectric, narration included. */
    private static final int SOUND_MS = 18000;
    /**
     * The exact int a resting word's text colour must equal.
     */
    private static final int NORMAL = Color.rgb(60, 30, 10);
    /**
     * The exact int a highlighted word's text colour must equal.
     */
    private static final int HIGHLIGHT = Color.rgb(200, 20, 20);

    /**
     * Kept so tests can drive pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openBook() {
        // Set before setup, which creates and starts the players; ShadowMediaPlayer needs media
        // info for every source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        // setup() runs create, start, resume and makes the window visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeImageLoader() {
        // Only a loader that was set up is torn down; the singleton otherwise carries into the
        // next test in the same JVM.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock, running every task due by then. idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T> T field(String name) {
        // The cast goes to whatever type the caller assigns, so a wrong type fails at the call
        // site, and a renamed field fails here.
        return ReflectionHelpers.getField(activity, name);
    }

    private void tap(String viewField) {
        View view = field(viewField);
        // performClick fires even on a hidden view, so visibility is checked first to test only
        // what a user could tap.
        assertEquals(viewField + " is shown", View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    private ViewGroup words() {
        return activity.findViewById(R.id.rlTextViewContainer);
    }

    private TextView word(int i) {
        // Children are in the order the words were added.
        return (TextView) words().getChildAt(i);
    }

    private static RelativeLayout.LayoutParams place(View view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    private static boolean playing(MediaPlayer player) {
        // A null player counts as not playing; the activity nulls players it has let go.
        return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private int page() {
        return ((ViewPager) activity.findViewById(R.id.viewFlowLiveEventHomeCarousel)).getCurrentItem();
    }

    private boolean adAtTop() {
        View ad = field("adView");
        // Parent identity shows which layout currently holds the banner.
        return ad.getParent() == activity.findViewById(R.id.top_adview_layout);
    }

    @Test
    public void openingShowsTheCoverWithItsButtonsAndMusic() throws Exception {
        ImageView readItMySelf = field("readItMySelf");
        ImageView readItToMe = field("readItToMe");
        // Placed from effects-00.json: x 337, y 600 on a 1074x768 grid, centred, on 1280x800.
        assertEquals(1280 * 337 / 1074 - 150, place(readItMySelf).leftMargin);
        // 800*600/768 is 625, and less 40 gives 585.
        assertEquals(800 * 600 / 768 - 40, place(readItMySelf).topMargin);
        // 737 scales to 878, giving 728.
        assertEquals(1280 * 737 / 1074 - 150, place(readItToMe).leftMargin);
        assertNotNull(readItMySelf.getDrawable());
        assertNotNull(readItToMe.getDrawable());
        ImageView moreBooks = activity.findViewById(R.id.more_books);
        assertEquals(View.VISIBLE, moreBooks.getVisibility());
        assertNotNull(moreBooks.getDrawable());
        assertNotNull(((View) field("imgReadMenu")).getBackground());
        // Both page buttons are hidden on the cover.
        assertEquals(View.GONE, ((View) field("previousButton")).getVisibility());
        assertEquals(View.GONE, ((View) field("nextButton")).getVisibility());
        assertTrue(adAtTop());
        // Background music starts with the activity.
        assertTrue(playing(field("bgMediaPlayer")));
        assertEquals(0, page());

        ViewGroup pager = activity.findViewById(R.id.viewFlowLiveEventHomeCarousel);
        ImageView cover = (ImageView) pager.getChildAt(0);
        // The cover decodes on loader threads, so this polls up to 50 times, each after 100 ms of
        // real sleep, running posted results with idle(0). Five seconds without a drawable fails
        // the test.
        for (int i = 0; i < 50 && cover.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertNotNull("the cover image is shown", cover.getDrawable());
    }

    @Test
    public void readItMyselfStepsThroughParagraphsAndPages() {
        // Reading opens page 1 with only its first paragraph, 17 words.
        tap("readItMySelf");
        assertEquals(1, page());
        assertEquals(17, words().getChildCount());
        assertEquals("Three", word(0).getText().toString());
        assertEquals(NORMAL, word(0).getCurrentTextColor());
        // x 100, y 130 on the 1024x768 grid, less the text size, scaled to 1280x800.
        assertEquals((100 - 16) * 1280 / 1024, place(word(0)).leftMargin);
        // 130-16-20 is 94, and times 800/768 gives 97 after integer division.
        assertEquals((130 - 16 - 20) * 800 / 768, place(word(0)).topMargin);
        assertEquals(View.VISIBLE, ((View) field("previousButton")).getVisibility());
        assertEquals(View.GONE, ((View) field("readItToMe")).getVisibility());
        assertEquals(View.GONE, ((View) field("moreBooks")).getVisibility());
        // The banner leaves the top while a page is read.
        assertFalse(adAtTop());
        assertTrue(playing(field("pageTurnMediaPlayer")));
        assertTrue(playing(field("bgMediaPlayer")));

        // A second passes before each tap, so the page buttons, locked after each turn, are free
        // again.
        idle(1000);
        tap("nextButton");
        // Next on a page with another paragraph shows that paragraph and keeps the page.
        assertEquals(1, page());
        assertEquals("The", word(0).getText().toString());
        assertEquals("sticks.", word(10).getText().toString());

        idle(1000);
        tap("nextButton");
        // With no paragraph left, Next turns the page.
        assertEquals(2, page());
        assertEquals("third", word(1).getText().toString());
        idle(1000);
        tap("nextButton");
        assertEquals(3, page());
        // The last page hides Next.
        assertEquals(View.GONE, ((View) field("nextButton")).getVisibility());

        // Goes back one page at a time: 2, then 1, then the cover.
        for (int p = 2; p >= 0; p--) {
            idle(1000);
            tap("previousButton");
            assertEquals(p, page());
        }
        // The cover has no words, and its controls and top banner return.
        assertEquals(0, words().getChildCount());
        assertEquals(View.GONE, ((View) field("previousButton")).getVisibility());
        assertEquals(View.VISIBLE, ((View) field("readItMySelf")).getVisibility());
        assertTrue(adAtTop());
    }

    @Test
    public void readItToMeNarratesHighlightsAndTurnsPagesByItself() {
        tap("readItToMe");
        assertEquals(1, page());
        // Narration starts a second after the page opens, so at 999 ms there is no player yet.
        idle(999);
        assertNull("narration waits a second", field("textMediaPlayer"));
        idle(1);
        MediaPlayer narration = field("textMediaPlayer");
        assertTrue(playing(narration));

        // "Three" ends at 0.95 s: it is highlighted once narration passes it, "little" is not yet.
        idle(1000);
        // Narration stands at 1000 ms here, past "Three"'s 950.
        assertEquals(HIGHLIGHT, word(0).getCurrentTextColor());
        // A highlighted word grows from 16 to 17.
        assertEquals(17f, word(0).getTextSize(), 0.01);
        assertEquals(NORMAL, word(1).getCurrentTextColor());

        // The first paragraph's last word ends at 9.75 s; then the second paragraph is shown.
        idle(8500);
        // Narration stands at 9500 ms, before 9750, so the first paragraph is still shown.
        assertEquals("Three", word(0).getText().toString());
        idle(400);
        // At 9900 ms the second paragraph has replaced it, while the same player plays on.
        assertEquals("The", word(0).getText().toString());
        assertTrue(playing(narration));

        // When narration ends the next page opens and its narration starts a second later.
        idle(SOUND_MS - narration.getCurrentPosition());
        assertEquals(2, page());
        assertEquals("third", word(1).getText().toString());
        idle(1000);
        assertTrue(playing(field("textMediaPlayer")));

        // Next restarts narration on the new page.
        tap("nextButton");
        assertEquals(3, page());
        // Next drops the old narration at once.
        assertNull(field("textMediaPlayer"));
        idle(1000);
        MediaPlayer last = field("textMediaPlayer");
        assertTrue(playing(last));
        // The new narration starts from its beginning, under 10 ms in.
        assertTrue(last.getCurrentPosition() < 10);

        // The last page does not turn by itself: its words stay.
        idle(SOUND_MS + 1000);
        assertEquals(3, page());
        assertEquals("wolf", word(1).getText().toString());
    }

    @Test
    public void previousToTheCoverJustAfterAParagraphsLastWordKeepsTheCover() {
        tap("readItToMe");
        // Narration starts now.
        idle(1000);
        // "own." ends the first paragraph at 9.75 s: its reset is due a second after it is highlighted.
        idle(9800);
        tap("previousButton");
        assertEquals(0, words().getChildCount());
        // Lets the pending reset come due; the cover must stay, with no page turn and no words.
        idle(1000);
        assertEquals(0, page());
        assertEquals(View.VISIBLE, ((View) field("readItToMe")).getVisibility());
    }

    @Test
    public void tappingAWordPopsItUpAndPlaysItsSlice() {
        tap("readItMySelf");
        // The resting top is kept to check the 8 px rise and its undoing.
        int top = place(word(2)).topMargin;
        word(2).performClick();
        assertEquals("pigs", word(2).getText().toString());
        assertEquals(HIGHLIGHT, word(2).getCurrentTextColor());
        assertEquals(17f, word(2).getTextSize(), 0.01);
        assertEquals(top - 8, place(word(2)).topMargin);
        MediaPlayer tapped = field("tapped");
        // The slice player starts on the next looper pass.
        idle(0);
        assertTrue(playing(tapped));
        // It seeks to the word's begin, 1.6 s.
        assertEquals(1600, tapped.getCurrentPosition());

        // Only one word plays at a time.
        word(3).performClick();
        assertEquals(NORMAL, word(3).getCurrentTextColor());

        // "pigs" lasts from 1.6 s to 2.05 s.
        idle(450);
        assertEquals(NORMAL, word(2).getCurrentTextColor());
        assertEquals(16f, word(2).getTextSize(), 0.01);
        assertEquals(top, place(word(2)).topMargin);
        assertNull(field("tapped"));
    }

    @Test
    public void menuPausesMutesResumesAndGoesHome() {
        tap("readItToMe");
        idle(1000);
        MediaPlayer narration = field("textMediaPlayer");
        MediaPlayer music = field("bgMediaPlayer");

        // Opening the menu pauses narration and music.
        tap("imgReadMenu");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertFalse(playing(narration));
        assertFalse(playing(music));
        // Only the button for the other sound state is shown, so with sound on, Sound On is
        // hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.imgAudioOn).getVisibility());

        // Sound Off: narration goes on silently and the book no longer turns by itself.
        menu.findViewById(R.id.imgAudioOff).performClick();
        assertFalse(menu.isShowing());
        assertTrue(playing(narration));
        assertEquals(0f, shadowOf(narration).getLeftVolume(), 0);
        idle(SOUND_MS + 1000);
        // A full sound plus a second has passed, yet the page is still 1.
        assertEquals(1, page());

        tap("imgReadMenu");
        // Once muted, the menu swaps which sound button is shown.
        assertEquals(View.GONE, menu.findViewById(R.id.imgAudioOff).getVisibility());
        menu.findViewById(R.id.imgAudioOn).performClick();
        // Sound On clears the mute flag and restarts the music.
        assertFalse((Boolean) field("mediaPlayerMuteStatus"));
        assertTrue(playing(music));

        tap("imgReadMenu");
        // Resume closes the menu and plays again.
        menu.findViewById(R.id.imgResume).performClick();
        assertFalse(menu.isShowing());
        assertTrue(playing(music));

        tap("imgReadMenu");
        // cancel() acts as Back on the dialog; its listener runs only after idle(0).
        menu.cancel();
        idle(0);
        assertTrue(playing(music));

        tap("imgReadMenu");
        // Home finishes the activity, releases the music and starts a fresh MainActivity with only
        // FLAG_ACTIVITY_CLEAR_TOP.
        menu.findViewById(R.id.imgHome).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void moreBooksListsTheOtherBooksAndOpensThem() {
        String cinderella = "in.co.fenvomex.st.cinderella.st";
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Installs one other book and gives it a launcher activity, so the list treats it as
        // installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = cinderella;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = cinderella;
        packages.installPackage(installed);
        Intent launchCinderella = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(cinderella);
        packages.addResolveInfoForIntent(launchCinderella, resolveInfo(cinderella));

        // Opening the list pauses the music.
        tap("moreBooks");
        assertFalse(playing(field("bgMediaPlayer")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Grid children are laid out on the next looper pass.
        idle(0);
        GridView grid = dialog.findViewById(R.id.more_books_gridview);
        assertEquals(3, grid.getChildCount());
        // The first image names its package itself, the second always maps to the same book.
        String[] expected = {"in.co.fenvomex.redridinghood.st", "in.co.fenvomex.st.aroundtheworld.st", cinderella};
        // Books not installed offer a download, and the installed one offers reading.
        String[] labels = {"Get It Now", "Get It Now", "Read Story"};
        View[] tags = new View[3];
        for (int i = 0; i < 3; i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.app_status_tv);
            assertEquals(labels[i], label.getText().toString());
            // The label's frame is what a tap opens; its id carries the book's position.
            tags[i] = (View) label.getParent();
            assertEquals(i, tags[i].getId());
            assertEquals(expected[i], ((MoreAppsData) tags[i].getTag()).getPackageName());
            // Every listed package has an ad unit entry.
            assertNotNull(new AdmodIds().getAdmobIDs().get(expected[i]));
        }

        // For the installed book, its launch intent starts.
        tags[2].performClick();
        assertEquals(cinderella, shadowOf(activity).getNextStartedActivity().getPackage());
        // For a missing book, a view intent opens the store page for its package.
        tags[0].performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + expected[0], store.getDataString());

        // Back closes the list and resumes the music.
        dialog.findViewById(R.id.back_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(playing(field("bgMediaPlayer")));
    }

    /**
     * A minimal match for the launcher query; the activity name is only a class name within the
     * package.
     */
    private static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        return info;
    }

    @Test
    public void backStopsEverySoundAndPausingPausesIt() {
        tap("readItToMe");
        idle(1000);
        MediaPlayer narration = field("textMediaPlayer");
        MediaPlayer music = field("bgMediaPlayer");
        // Lifecycle pause pauses both players, and resume restarts both.
        controller.pause();
        assertFalse(playing(narration));
        assertFalse(playing(music));
        controller.resume();
        assertTrue(playing(narration));
        assertTrue(playing(music));

        // Back is ignored while the page buttons are locked.
        tap("nextButton");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // After the lock lifts, the new page's narration is playing and Back now finishes the
        // activity.
        idle(1000);
        narration = field("textMediaPlayer");
        MediaPlayer pageTurn = field("pageTurnMediaPlayer");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Every player, the page-turn sound included, is released.
        for (MediaPlayer player : new MediaPlayer[] {narration, music, pageTurn}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land-mdpi")
    public void wordsOverlappingTheirNeighbourMoveRightOfItAndStayThereWhenHighlighted() {
        // At mdpi 1024x768 the screen matches the design grid, so margins are the file values less
        // the text size: 100-16 = 84.
        tap("readItToMe");
        // Laid out for a wider screen, "little" overlaps "Three" here by less than 25 px: it moves
        // to 2 px past the right edge of "Three".
        Rect three = new Rect();
        word(0).getPaint().getTextBounds("Three", 0, 5, three);
        assertEquals(100 - 16, place(word(0)).leftMargin);
        int little = place(word(1)).leftMargin;
        assertEquals(100 - 16 + three.width() + 2, little);
        // "of" starts the second line, far left of the previous word's edge: it stays put.
        assertEquals("of", word(14).getText().toString());
        assertEquals(100 - 16, place(word(14)).leftMargin);

        // "little" ends at 1.5 s: highlighted, it rises 8 px but keeps its moved x.
        int top = place(word(1)).topMargin;
        // 1000 ms until narration starts plus 1600 ms puts it past "little"'s 1.5 s end.
        idle(1000 + 1600);
        assertEquals(HIGHLIGHT, word(1).getCurrentTextColor());
        assertEquals(little, place(word(1)).leftMargin);
        assertEquals(top - 8, place(word(1)).topMargin);
    }

    @Test
    public void adBannerShowsTheAdUnitOfThisBooksPackage() {
        View ad = field("adView");
        // The ad unit is looked up by this book's package.
        assertEquals("YOUR_ADMOB_AD_UNIT_ID_39", ReflectionHelpers.getField(ad, "adUnitId"));
        // 320x50 is the standard banner size.
        assertEquals(320, ad.getWidth());
        assertEquals(50, ad.getHeight());
    }

    @Test
    public void splitKeepsEmptyTokens() {
        // Unlike String.split, trailing empty tokens stay, so "a," gives two.
        assertArrayEquals(new String[] {"a", "", "b"}, split("a,,b"));
        assertArrayEquals(new String[] {"a", ""}, split("a,"));
        // Empty input gives one empty token, not none.
        assertArrayEquals(new String[] {""}, split(""));
    }

    private static String[] split(String text) {
        // The private static split is reached by reflection, with "," passed as the separator.
        return ReflectionHelpers.callStaticMethod(MainActivity.class, "split",
                ClassParameter.from(String.class, text), ClassParameter.from(String.class, ","));
    }

    @Test
    public void aSwipeDoesNotTurnThePage() {
        View pager = activity.findViewById(R.id.viewFlowLiveEventHomeCarousel);
        long t = SystemClock.uptimeMillis();
        // Down at x 1000, then ten moves of 80 px left each reach 200, then up after 110 ms: an
        // 800 px fling that a plain pager would act on.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, 400, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 1000 - i * 80, 400, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 200, 400, 0));
        // A second allows for any settling scroll, and the page is still 0.
        idle(1000);
        assertEquals(0, page());
    }
}
