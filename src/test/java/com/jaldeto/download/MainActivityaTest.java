/*
 * Tests MainActivitya and its ChapterCarousel, which pages through the apps held in the
 * ChapterManager singleton. setUp clears that singleton's list, index, type and activity, because
 * it outlives each activity and the tests change it; carousel fills the list with count apps and
 * starts the activity. The helpers fake a horizontal fling and read the private dot arrays to show
 * which page is marked. The tests cover a URL extra that opens a view intent, finishing when there
 * are no chapters, wrapping flings, taps, the back and menu keys, the two DialogLayout buttons
 * that finish, and DialogLayout's views.
 */
package com.jaldeto.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityaTest {
    private Application context;
    private ChapterManager chapters;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        chapters = ChapterManager.getInstance(context);
        // Resetting the singleton field by field keeps chapters and indexes from an earlier test
        // out of this one.
        chapters.chapterList.clear();
        chapters.currentIndex = -1;
        chapters.chapingType = 0;
        chapters.activity = null;
    }

    private MainActivitya carousel(int count) {
        for (int i = 0; i < count; i++) {
            chapters.chapterList.add(SdkTestSupport.app("c" + i, "com.example.chapter" + i));
        }
        return Robolectric.buildActivity(MainActivitya.class).setup().get();
    }

    private static void fling(ChapterCarousel carousel, float fromX, float toX) {
        // A down event at fromX and an up event at toX, 50 ms apart at y 100, with zero
        // velocities, so the tests rely on the x distance: 200 px changes the page and 30 px does
        // not.
        carousel.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
                MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0), 0, 0);
    }

    /** The dot shown for each page, as a number: 1 marks the current page. */
    private static String dots(ChapterCarousel carousel) throws Exception {
        Field views = ChapterCarousel.class.getDeclaredField("dotViews");
        Field bitmaps = ChapterCarousel.class.getDeclaredField("dotBitmaps");
        views.setAccessible(true);
        bitmaps.setAccessible(true);
        // Element 1 of dotBitmaps is taken as the current-page bitmap, and each dot is compared to
        // it by reference, not by pixels.
        Bitmap current = ((Bitmap[]) bitmaps.get(carousel))[1];
        StringBuilder dots = new StringBuilder();
        for (ImageView dot : (ImageView[]) views.get(carousel)) {
            dots.append(((BitmapDrawable) dot.getDrawable()).getBitmap() == current ? 1 : 0);
        }
        return dots.toString();
    }

    @Test
    public void aUrlIsOpenedAndTheActivityFinishes() {
        // The url extra uses string 20 of StringTable, the same key AppUtils puts the app's url
        // under on shortcut intents.
        Intent intent = new Intent(context, MainActivitya.class)
                .putExtra(StringTable.getInstance(context).getString(20), "http://localhost/offer");
        MainActivitya activity = Robolectric.buildActivity(MainActivitya.class, intent).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/offer", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoChaptersItFinishes() {
        assertTrue(carousel(0).isFinishing());
    }

    @Test
    public void theCarouselShowsTheChaptersAndFlingsWrapAtTheEnds() throws Exception {
        MainActivitya activity = carousel(3);
        ChapterCarousel carousel = activity.carousel;
        assertFalse(activity.isFinishing());
        // Starting with three chapters sets currentIndex to 0 and startRound to 3, and the flipper
        // gets one child per chapter.
        assertEquals(0, chapters.currentIndex);
        assertEquals(3, chapters.startRound);
        assertEquals(3, carousel.flipper.getChildCount());
        assertEquals("100", dots(carousel));

        // A 200 px move to the left goes to the next page; three such flings from page 0 go to 1,
        // then 2, then back to 0.
        fling(carousel, 300, 100);
        assertEquals(1, carousel.flipper.getDisplayedChild());
        assertEquals("010", dots(carousel));
        fling(carousel, 300, 100);
        fling(carousel, 300, 100);
        assertEquals(0, carousel.flipper.getDisplayedChild());
        assertEquals("100", dots(carousel));
        // A move to the right from page 0 wraps to the last page, 2.
        fling(carousel, 100, 300);
        assertEquals(2, carousel.currentPage);
        assertEquals("001", dots(carousel));
        fling(carousel, 100, 130);
        assertEquals(2, carousel.currentPage);
    }

    @Test
    public void aTypeWithNoCarouselGivesNoView() {
        MainActivitya activity = carousel(0);
        chapters.chapterList.add(SdkTestSupport.app("c0", "com.example.chapter0"));
        chapters.chapterList.add(SdkTestSupport.app("c1", "com.example.chapter1"));
        // With type 3 and two chapters listed, advanceView returns null and currentIndex stays at
        // 0.
        chapters.chapingType = 3;
        assertNull(new ChapterCarousel(activity).advanceView());
        assertEquals(0, chapters.currentIndex);
    }

    @Test
    public void aTapInsideThePageOpensItsChapter() throws Exception {
        SdkTestSupport.install(context, "com.example.chapter1");
        MainActivitya activity = carousel(3);
        ChapterCarousel carousel = activity.carousel;
        // A tap at the screen's centre lands inside the page, while the tap at (1, 1) below starts
        // nothing.
        float x = carousel.screenWidth / 2f;
        float y = carousel.screenHeight / 2f;
        carousel.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Chapter 0 is not installed, so the tap opens its download address; after one fling the
        // tap lands on chapter 1, which is installed and is launched.
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("http://localhost/download/c0", install.getDataString());

        fling(carousel, 300, 100);
        carousel.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("com.example.chapter1", shadowOf(context).getNextStartedActivity().getComponent().getPackageName());

        carousel.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(null, shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void theBackKeyFollowsTheTypeAndCloseAndExitFinish() {
        MainActivitya bare = carousel(2);
        // With type 0, back is left unhandled and the menu key is consumed without finishing the
        // activity.
        assertFalse(bare.carousel.handleKey(KeyEvent.KEYCODE_BACK));
        assertTrue(bare.carousel.handleKey(KeyEvent.KEYCODE_MENU));
        assertFalse(bare.isFinishing());

        // currentIndex goes back to -1 before each new activity, as in setUp. Type 2 with a host
        // activity set makes back handled and finishes the activity.
        chapters.currentIndex = -1;
        chapters.chapingType = 2;
        chapters.activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivitya dialog = Robolectric.buildActivity(MainActivitya.class).setup().get();
        assertTrue(dialog.carousel.handleKey(KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isFinishing());

        chapters.currentIndex = -1;
        MainActivitya closed = Robolectric.buildActivity(MainActivitya.class).setup().get();
        // DialogLayout gives these two buttons fixed numeric ids, and clicking either one finishes
        // the activity.
        assertNotNull(closed.findViewById(305419929));
        closed.findViewById(305419929).performClick();
        assertTrue(closed.isFinishing());
        chapters.currentIndex = -1;
        MainActivitya exited = Robolectric.buildActivity(MainActivitya.class).setup().get();
        exited.findViewById(305419928).performClick();
        assertTrue(exited.isFinishing());
        // Every carousel works on the same ChapterManager singleton.
        assertSame(chapters, exited.carousel.chapterManager);
    }

    @Test
    public void theDialogLayoutBuildsWithItsThreeButtonsAndItsContentContainer() {
        // DialogLayout builds its views in code with fixed numeric ids: three buttons, a
        // LinearLayout for content and a ProgressBar.
        DialogLayout dialog = new DialogLayout(context);
        assertTrue(dialog.findViewById(305419929) instanceof Button);
        assertTrue(dialog.findViewById(305419928) instanceof Button);
        assertTrue(dialog.findViewById(305420032) instanceof Button);
        assertTrue(dialog.findViewById(305420035) instanceof LinearLayout);
        assertTrue(dialog.findViewById(305420036) instanceof ProgressBar);
    }
}
