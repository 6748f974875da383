/*
 * Robolectric tests of MainActivity: the mute toggle and its persistence in voice_play, the start
 * button, the points dialog built from stored figures, the offer-wall points callback and the
 * feedback button. The external offer and feedback calls are verified only through log lines
 * recorded under their tags.
 */
package com.gh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		TestSupport.registerSounds(context);
		TestSupport.resetGame();
	}

	private int backgroundOf(MainActivity activity) {
		// Reads the mute state from the resource id that the volume button's background was
		// created from.
		return shadowOf(activity.findViewById(R.id.volumn_button).getBackground()).getCreatedFromResId();
	}

	@Test
	public void musicIsOnAtFirstLaunchAndTheMuteChoiceSurvivesARestart() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(R.drawable.vunglepub_sdk_unmute, backgroundOf(first.get()));

		first.get().findViewById(R.id.volumn_button).performClick();
		assertFalse(TestSupport.prefs(context).getBoolean("voice_play", true));
		assertEquals(R.drawable.vunglepub_sdk_mute, backgroundOf(first.get()));
		// The first activity is fully torn down before the second is built, so the second can
		// learn the mute choice only from preferences.
		first.pause().stop().destroy();

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.vunglepub_sdk_mute, backgroundOf(second));
		second.findViewById(R.id.volumn_button).performClick();
		assertTrue(TestSupport.prefs(context).getBoolean("voice_play", false));
		assertEquals(R.drawable.vunglepub_sdk_unmute, backgroundOf(second));
	}

	@Test
	public void startOpensLevelSelection() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.start).performClick();
		assertEquals(QuarterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pointsDialogShowsTheStoredFiguresAndReachesTheAdStandIns() {
		TestSupport.prefs(context).edit().putInt("pay_point", 10).putInt("bounty_point", 3)
				.putInt("dowload_point", 7).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.shop).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Both totals read 20, the sum of the stored figures: pay 10 + bounty 3 + download 7.
		assertEquals("20", text(dialog, R.id.award_point));
		assertEquals("7", text(dialog, R.id.down_load_point));
		assertEquals("10", text(dialog, R.id.pay_point));
		assertEquals("3", text(dialog, R.id.bounty_point));
		assertEquals("20", text(dialog, R.id.count_point));

		// The effects of the dialog buttons show up only as log messages after the main looper has
		// run the posted work.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(logged("AppConnect", "showOffers"));
		activity.findViewById(R.id.shop).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(logged("Swall", "open wall"));
	}

	@Test
	public void offerWallPointsAreStoredOnlyWhenPositive() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A zero amount stores nothing, so the key stays absent; the later 30 is stored and then
		// shown in the dialog.
		activity.getUpdatePoints("积分", 0);
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(TestSupport.prefs(context).contains("dowload_point"));

		activity.getUpdatePoints("积分", 30);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(30, TestSupport.prefs(context).getInt("dowload_point", 0));
		activity.findViewById(R.id.shop).performClick();
		assertEquals("30", text((AlertDialog) ShadowDialog.getLatestDialog(), R.id.down_load_point));

		// The stand-in offer wall answers 0 on resume: the stored figure stays.
		Utils.POINT = 0;
		// Utils.POINT was set to 0 just before, so reading 30 after setup proves the new activity
		// reloaded the stored figure.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(30, Utils.POINT);
	}

	@Test
	public void feedbackReachesTheStandIn() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.feedback).performClick();
		assertTrue(logged("AppConnect", "showFeedback"));
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * True when any message logged under tag begins with start.
	 */
	private static boolean logged(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}
}
