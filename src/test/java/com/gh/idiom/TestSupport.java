/*
 * Helpers shared by the game's tests. registerSounds lets MediaPlayer load four raw sounds under
 * Robolectric, prefs opens the preferences file the game uses, and resetGame puts the static
 * fields of Utils back to the start of a game.
 */
package com.gh.idiom;

import android.content.Context;
import android.content.SharedPreferences;

import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

/** Shared set-up of the game's tests: sounds Robolectric can play, fresh game state. */
final class TestSupport {
	private TestSupport() {
	}

	/** MediaPlayer.create answers null under Robolectric for media it was not told about. */
	static void registerSounds(Context context) {
		for (int id : new int[] { R.raw.bg0, R.raw.answer_succ, R.raw.coin, R.raw.error }) {
			// Each sound is keyed by its android.resource URI, made from the package name and
			// numeric id, and given a 500 ms duration with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
	}

	static SharedPreferences prefs(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences("conundrum", 0);
	}

	/** Clears the static game state that outlives an activity. */
	static void resetGame() {
		Utils.POINT = 0;
		Utils.setIndex(1);
		Utils.setTollGate(1);
		// With a new empty map, no gate's questions exist until initQuestionInfoFromXml runs
		// again.
		Utils.setDataMap(new HashMap<Integer, java.util.ArrayList<com.gh.idiom.bean.QuestionInfo>>());
	}
}
