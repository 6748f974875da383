/*
 * Runs one question. onCreate looks up the QuestionInfo for the gate and question numbers held in
 * Utils, splits its keyword into one-character grid cells, and wires four slot buttons plus hint,
 * clear and back. A tapped cell and a bought hint both go through fillNextSlot, which writes
 * mAnswer and the matching button together and calls checkAnswer once no slot is empty. A right
 * answer plays a sound, may add a bounty point in the "conundrum" preferences and hands over to
 * ResultActivity. A wrong one leaves the slots filled for the player to empty.
 */
package com.gh.idiom;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.gh.idiom.adapter.WordAdapter;
import com.gh.idiom.bean.QuestionInfo;
import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays question Utils.getIndex() of gate Utils.getTollGate(): the player fills four slots from the
 * candidate characters; a full set of slots is checked against the idiom.
 */
public class GameActivity extends Activity implements OnClickListener {
	/** Points one hint costs. */
	private static final int HINT_COST = 5;
	/**
	 * Slot buttons and the characters in them, index for index. A null entry in mAnswer marks an
	 * empty slot, and setSlot is the one place that changes both, so they stay in step.
	 */
	private final Button[] mSlots = new Button[4];
	private final String[] mAnswer = new String[4];
	private QuestionInfo mInfo;
	/**
	 * Copied from Utils in onCreate. Question numbers are 1-based, which is why onCreate subtracts
	 * one when indexing the gate's list.
	 */
	private int mIndex;
	private int mTollGate;
	/**
	 * The "conundrum" preferences file, also read by Utils and GameView: pay_point, bounty_point,
	 * toll_gate and game_index live here.
	 */
	private SharedPreferences mSettings;
	/**
	 * MediaPlayer.create returns null when a player cannot be made, so every start goes through
	 * play(), which checks for that.
	 */
	MediaPlayer mSuccPlayer;
	MediaPlayer mCoinPlayer;
	MediaPlayer mErrorPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		mSettings = getSharedPreferences("conundrum", MODE_PRIVATE);
		mIndex = Utils.getIndex();
		mTollGate = Utils.getTollGate();
		// The gate must already have a list in Utils' map: a gate with no entry makes get return
		// null here, and a question number past the list's end throws.
		mInfo = Utils.getDataMap().get(mTollGate).get(mIndex - 1);
		((TextView) findViewById(R.id.title)).setText("第" + mTollGate + "关  第" + mIndex + "题");
		((TextView) findViewById(R.id.question)).setText(mInfo.getQuestion());
		// Ids in slot order, so mSlots[0] holds the idiom's first character.
		int[] slotIds = { R.id.first, R.id.second, R.id.three, R.id.four };
		for (int i = 0; i < 4; i++) {
			mSlots[i] = (Button) findViewById(slotIds[i]);
			mSlots[i].setOnClickListener(this);
		}
		final List<String> words = new ArrayList<String>();
		// One grid cell per character of keyword, in order. A character that appears twice gives
		// two cells.
		for (char c : mInfo.getKeyword().toCharArray()) {
			words.add(String.valueOf(c));
		}
		WordAdapter adapter = new WordAdapter(this);
		adapter.setList(words);
		GridView keyWord = (GridView) findViewById(R.id.key_word);
		keyWord.setAdapter(adapter);
		keyWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes words directly because the adapter was given that same list.
				fillNextSlot(words.get(position));
			}
		});
		findViewById(R.id.hind_button).setOnClickListener(this);
		findViewById(R.id.clear_button).setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		mSuccPlayer = MediaPlayer.create(this, R.raw.answer_succ);
		mCoinPlayer = MediaPlayer.create(this, R.raw.coin);
		mErrorPlayer = MediaPlayer.create(this, R.raw.error);
	}

	@Override
	public void onClick(View v) {
		// Hint, clear and back have fixed ids. Anything else reaching here is one of the four
		// slots, and tapping a slot empties just that slot.
		switch (v.getId()) {
		case R.id.hind_button:
			hint();
			break;
		case R.id.clear_button:
			for (int i = 0; i < 4; i++) {
				setSlot(i, null);
			}
			break;
		case R.id.back_button:
			finish();
			break;
		default:
			for (int i = 0; i < 4; i++) {
				if (v == mSlots[i]) {
					setSlot(i, null);
				}
			}
			break;
		}
	}

	/**
	 * Returns the lowest index whose mAnswer entry is null, or -1 when all four are filled. Slots
	 * emptied out of order are refilled from the left: after emptying index 1 of a full answer,
	 * the next tap fills index 1.
	 */
	private int nextEmptySlot() {
		for (int i = 0; i < 4; i++) {
			if (mAnswer[i] == null) {
				return i;
			}
		}
		return -1;
	}

	private void setSlot(int slot, String word) {
		mAnswer[slot] = word;
		mSlots[slot].setText(word == null ? "" : word);
	}

	private void fillNextSlot(String word) {
		int slot = nextEmptySlot();
		// Once every slot is full, further taps are ignored; a wrong full answer stays until the
		// player empties a slot.
		if (slot < 0) {
			return;
		}
		setSlot(slot, word);
		// Checks only when this fill completed the set, so a partial answer is never judged.
		if (nextEmptySlot() < 0) {
			checkAnswer();
		}
	}

	/** Puts the right character in the next empty slot for HINT_COST points. */
	private void hint() {
		int slot = nextEmptySlot();
		if (slot < 0) {
			return;
		}
		Utils utils = new Utils();
		// The balance is starting + offer-wall + bounty − spent points. With the default 20 and
		// nothing else earned, four hints go through (20, 15, 10, 5 left before each) and the
		// fifth is refused at 0.
		if (utils.getCountPoint(this) < HINT_COST) {
			Toast.makeText(this, "积分不足，无法使用提示", Toast.LENGTH_SHORT).show();
			return;
		}
		// Spending is recorded by raising pay_point, which getCountPoint subtracts, rather than by
		// lowering a stored balance.
		mSettings.edit().putInt("pay_point", utils.getPayPoint(this) + HINT_COST).commit();
		play(mCoinPlayer);
		// The first empty slot is exactly slot, so it gets the answer's character at that
		// position. fillNextSlot may then run checkAnswer, so a hint that completes the slots can
		// finish the question.
		fillNextSlot(String.valueOf(mInfo.getResult().charAt(slot)));
	}

	private void checkAnswer() {
		// Joins the four characters in slot order; only reached with every slot filled.
		StringBuilder answer = new StringBuilder();
		for (String word : mAnswer) {
			answer.append(word);
		}
		if (!answer.toString().equals(mInfo.getResult())) {
			play(mErrorPlayer);
			Toast.makeText(this, "答案错误，请再想想", Toast.LENGTH_SHORT).show();
			return;
		}
		play(mSuccPlayer);
		// Only the furthest question reached earns the bounty, so a replay earns nothing.
		if (mTollGate >= mSettings.getInt("toll_gate", 1) && mIndex >= mSettings.getInt("game_index", 1)) {
			// One point per solved question, counted into the balance through
			// Utils.getBountyPoint.
			mSettings.edit().putInt("bounty_point", mSettings.getInt("bounty_point", 0) + 1).commit();
		}
		// finish() after starting ResultActivity takes this question off the back stack, so going
		// back from the result does not reopen a solved question.
		startActivity(new Intent(this, ResultActivity.class));
		finish();
	}

	private void play(MediaPlayer player) {
		if (player != null) {
			player.start();
		}
	}
}
