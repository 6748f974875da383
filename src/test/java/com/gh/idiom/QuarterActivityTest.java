/*
 * Checks the gate-selection screen under Robolectric. setUp resets the static game state, stores
 * gate 2 as reached in the shared preferences, starts QuarterActivity and reads its private page
 * list by reflection. The gate helper turns a page and grid position into the GameView that page's
 * adapter builds, so tests can read its label and background and click it. The tests cover how
 * twenty gates split into pages, how a gate past the stored one looks and what its click shows,
 * and that an open gate loads its questions and starts GatherActivity.
 */
package com.gh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.gh.idiom.util.Utils;
import com.gh.idiom.view.GameView;
import com.gh.idiom4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuarterActivityTest {
	private QuarterActivity activity;
	private List<View> pages;

	@Before
	@SuppressWarnings("unchecked")
	public void setUp() throws Exception {
		TestSupport.resetGame();
		// Written before the activity is built, so the pages are made with gate 2 reached:
		// position 1 (gate 2) is open and position 2 (gate 3) is locked.
		TestSupport.prefs(RuntimeEnvironment.getApplication()).edit().putInt("toll_gate", 2).commit();
		activity = Robolectric.buildActivity(QuarterActivity.class).setup().get();
		// mListViews is private to QuarterActivity, so reflection is the only way to reach the
		// page views the pager shows.
		Field field = QuarterActivity.class.getDeclaredField("mListViews");
		field.setAccessible(true);
		pages = (List<View>) field.get(activity);
	}

	private GameView gate(int page, int position) {
		GridView grid = (GridView) pages.get(page).findViewById(R.id.gridview);
		// Asks the adapter for a new view (null means nothing to recycle) instead of reading the
		// grid's children, which need not be laid out yet, then finds the GameView inside it.
		return (GameView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.home_navigate);
	}

	@Test
	public void fourPagesHoldGatesOneToTwenty() {
		assertEquals(4, ((ViewPager) activity.findViewById(R.id.idiom_viewpage)).getAdapter().getCount());
		// Six gates per page: 20 gates give pages of 6, 6, 6 and 2, and page p starts with gate
		// p*6+1, so page 3 starts at 19 and its second cell is 20.
		int[] sizes = { 6, 6, 6, 2 };
		for (int page = 0; page < 4; page++) {
			GridView grid = (GridView) pages.get(page).findViewById(R.id.gridview);
			assertEquals(sizes[page], grid.getAdapter().getCount());
			assertEquals(String.valueOf(page * 6 + 1), gate(page, 0).getText().toString());
		}
		assertEquals("20", gate(3, 1).getText().toString());
	}

	@Test
	public void aGateAboveTheStoredOneIsLockedAndSaysSo() {
		GameView locked = gate(0, 2);
		assertEquals(R.drawable.lock, shadowOf(locked.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.level_select_item_bg, shadowOf(gate(0, 1).getBackground()).getCreatedFromResId());
		// A click on a locked gate must show a dialog and start no activity.
		locked.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anOpenGateLoadsItsQuestionsAndOpensItsGrid() {
		gate(0, 1).performClick();
		assertEquals(GatherActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Clicking position 1 makes gate 2 current in Utils and fills the data map with gate 2's
		// forty questions.
		assertEquals(2, Utils.getTollGate());
		assertEquals(40, Utils.getDataMap().get(2).size());
	}
}
