/*
 * Robolectric tests of GameActivity's answer flow on gate 1. Tapping candidate characters fills
 * four slot buttons, and a full answer is judged right or wrong; hints, clearing and points are
 * checked through shared preferences, media-player states and toasts. Each test resets the game,
 * loads gate 1's questions from XML, and builds the activity only after setting gate and index.
 */
package com.gh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.gh.idiom.adapter.QuarterAdapter;
import com.gh.idiom.bean.QuestionInfo;
import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private Context context;
	private GameActivity activity;
	private QuestionInfo info;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		TestSupport.registerSounds(context);
		TestSupport.resetGame();
		// Fills Utils' data map, which open reads each question from.
		new QuarterAdapter(context).initQuestionInfoFromXml(1);
	}

	private void open(int index) {
		Utils.setTollGate(1);
		Utils.setIndex(index);
		// The question index is 1-based while the list is 0-based, so question 3 is element 2.
		info = Utils.getDataMap().get(1).get(index - 1);
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/** Taps the candidate character c. */
	private void tap(char c) {
		GridView grid = (GridView) activity.findViewById(R.id.key_word);
		// Takes the first occurrence of c in the keyword string and assumes the grid shows the
		// keyword's characters in that order, one per cell.
		int position = info.getKeyword().indexOf(c);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private String slots() {
		StringBuilder text = new StringBuilder();
		for (int id : new int[] { R.id.first, R.id.second, R.id.three, R.id.four }) {
			// Each slot's text is followed by '|', so four empty slots read "||||" and a first
			// slot "X" reads "X||||".
			text.append(((Button) activity.findViewById(id)).getText()).append('|');
		}
		return text.toString();
	}

	private static boolean played(android.media.MediaPlayer player) {
		return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Test
	public void theRightAnswerPlaysEarnsTheBountyAndOpensTheResult() {
		// Stored progress 3 equals the question opened, so solving it counts as a first solve and
		// earns one bounty point. In the next test, progress 5 means question 3 was already
		// passed, so the same answer earns nothing.
		TestSupport.prefs(context).edit().putInt("game_index", 3).commit();
		open(3);
		assertEquals(info.getQuestion(), ((TextView) activity.findViewById(R.id.question)).getText().toString());
		assertEquals(12, ((GridView) activity.findViewById(R.id.key_word)).getAdapter().getCount());
		for (char c : info.getResult().toCharArray()) {
			tap(c);
		}
		assertTrue(played(activity.mSuccPlayer));
		assertEquals(1, TestSupport.prefs(context).getInt("bounty_point", 0));
		assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aReplayedQuestionEarnsNoBounty() {
		TestSupport.prefs(context).edit().putInt("game_index", 5).commit();
		open(3);
		for (char c : info.getResult().toCharArray()) {
			tap(c);
		}
		assertEquals(0, TestSupport.prefs(context).getInt("bounty_point", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aWrongAnswerPlaysTheErrorAndCanBeCorrected() {
		open(1);
		// Picks a keyword character that is not in the answer (the last such one); tapping it and
		// then the answer's last three characters fills every slot with a wrong answer.
		char wrong = 0;
		for (char c : info.getKeyword().toCharArray()) {
			if (info.getResult().indexOf(c) < 0) {
				wrong = c;
			}
		}
		String result = info.getResult();
		tap(wrong);
		tap(result.charAt(1));
		tap(result.charAt(2));
		tap(result.charAt(3));
		assertTrue(played(activity.mErrorPlayer));
		assertEquals("答案错误，请再想想", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Clicking the first slot empties only that slot, so the other three keep their characters
		// and one correct tap completes the answer.
		activity.findViewById(R.id.first).performClick();
		assertEquals("|" + result.charAt(1) + "|" + result.charAt(2) + "|" + result.charAt(3) + "|", slots());
		tap(result.charAt(0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearEmptiesEverySlot() {
		open(1);
		tap(info.getResult().charAt(0));
		tap(info.getResult().charAt(1));
		activity.findViewById(R.id.clear_button).performClick();
		assertEquals("||||", slots());
	}

	@Test
	public void aHintFillsTheNextSlotForFivePoints() {
		open(1);
		activity.findViewById(R.id.hind_button).performClick();
		assertEquals(info.getResult().charAt(0) + "||||", slots());
		// After one hint on a reset game, pay_point is expected to read 5 and the coin sound to be
		// playing.
		assertEquals(5, TestSupport.prefs(context).getInt("pay_point", 0));
		assertTrue(played(activity.mCoinPlayer));
	}

	@Test
	public void aHintNeedsFivePoints() {
		// With pay_point preset to 16, the hint is refused: a toast appears, the slots stay empty,
		// the points are unchanged and no activity starts.
		TestSupport.prefs(context).edit().putInt("pay_point", 16).commit();
		open(1);
		activity.findViewById(R.id.hind_button).performClick();
		assertEquals("积分不足，无法使用提示", ShadowToast.getTextOfLatestToast());
		assertEquals("||||", slots());
		assertEquals(16, TestSupport.prefs(context).getInt("pay_point", 0));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
