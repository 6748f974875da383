/*
 * Robolectric tests of GatherActivity's 40-question grid. With stored progress at gate 2, question
 * 5, the questions up to the reached one use itembg1 and open GameActivity, while later ones use
 * itembg2 and only show a toast. On an earlier gate every question is open.
 */
package com.gh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.GridView;

import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GatherActivityTest {

	@Before
	public void setUp() {
		TestSupport.resetGame();
		// Stored toll_gate 2 and game_index 5 mark the point reached; each test varies only Utils'
		// current gate.
		TestSupport.prefs(RuntimeEnvironment.getApplication()).edit().putInt("toll_gate", 2).putInt("game_index", 5).commit();
	}

	private static Button question(GatherActivity activity, int number) {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// getView builds a fresh cell for position number - 1, and the button is taken from it;
		// clicks go to that fresh view, so the test relies on the adapter attaching its listener
		// inside getView.
		return (Button) grid.getAdapter().getView(number - 1, null, grid).findViewById(R.id.home_navigate);
	}

	private static int background(Button button) {
		// Backgrounds are compared by the drawable resource id they were created from.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void questionsReachedOpenTheGameAndTheOthersSayTheyAreLocked() {
		Utils.setTollGate(2);
		GatherActivity activity = Robolectric.buildActivity(GatherActivity.class).setup().get();
		assertEquals(40, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(R.drawable.itembg1, background(question(activity, 5)));
		assertEquals(R.drawable.itembg2, background(question(activity, 6)));

		question(activity, 6).performClick();
		assertEquals("请先完成前面的关卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		question(activity, 5).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Opening a question records its number as Utils' index before GameActivity starts.
		assertEquals(5, Utils.getIndex());
	}

	@Test
	public void everyQuestionOfAPassedGateIsOpen() {
		// Gate 1 is below the stored gate 2, so even question 40 counts as passed.
		Utils.setTollGate(1);
		GatherActivity activity = Robolectric.buildActivity(GatherActivity.class).setup().get();
		assertEquals(R.drawable.itembg1, background(question(activity, 40)));
		question(activity, 40).performClick();
		assertEquals(40, Utils.getIndex());
	}
}
