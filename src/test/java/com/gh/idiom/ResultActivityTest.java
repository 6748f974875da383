/*
 * Drives ResultActivity, the screen shown after a question is answered, using gate 1's loaded
 * questions. setUp resets the static state, loads gate 1 and makes it current. open sets the
 * 1-based question index in Utils before starting the activity, which reads that index as it is
 * created. The tests check the shown answer, how the stored "toll_gate" and "game_index" move
 * forward and never back, and what the next and back buttons start.
 */
package com.gh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.gh.idiom.adapter.QuarterAdapter;
import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = TestSupport.prefs(context);
		TestSupport.resetGame();
		new QuarterAdapter(context).initQuestionInfoFromXml(1);
		// Loading the questions does not change the current gate, so it is set here.
		Utils.setTollGate(1);
	}

	private ResultActivity open(int index) {
		Utils.setIndex(index);
		return Robolectric.buildActivity(ResultActivity.class).setup().get();
	}

	@Test
	public void showsTheAnswerMovesProgressOnAndNextOpensTheFollowingQuestion() {
		ResultActivity activity = open(1);
		// Index 1 shows the first question's answer, because the list is 0-based while the index
		// is 1-based.
		assertEquals(Utils.getDataMap().get(1).get(0).getResult(),
				((TextView) activity.findViewById(R.id.result)).getText().toString());
		// Finishing question 1 stores 2 as the next question of the gate.
		assertEquals(2, prefs.getInt("game_index", 1));

		activity.findViewById(R.id.right_button).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, Utils.getIndex());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void afterQuestionFortyProgressMovesToTheNextGate() {
		// Question 40 is the last of a gate, so the stored progress moves to gate 2, question 1,
		// and the next button starts nothing and only finishes.
		prefs.edit().putInt("game_index", 40).commit();
		ResultActivity activity = open(40);
		assertEquals(2, prefs.getInt("toll_gate", 1));
		assertEquals(1, prefs.getInt("game_index", 0));
		activity.findViewById(R.id.right_button).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aReplayNeverMovesProgressBack() {
		// Replaying question 3 while 7 is stored leaves 7, and replaying question 39 of gate 1
		// while gate 2 is stored leaves gate 2, question 1.
		prefs.edit().putInt("game_index", 7).commit();
		open(3);
		assertEquals(7, prefs.getInt("game_index", 1));
		prefs.edit().putInt("toll_gate", 2).putInt("game_index", 1).commit();
		open(39);
		assertEquals(2, prefs.getInt("toll_gate", 1));
		assertEquals(1, prefs.getInt("game_index", 0));
	}

	@Test
	public void backReturns() {
		ResultActivity activity = open(1);
		activity.findViewById(R.id.left_button).performClick();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
