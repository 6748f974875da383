/*
 * Draws one gate button. setGameInfo reads the highest open gate, toll_gate (1 when unset), from
 * the "conundrum" preferences on every call and picks the lock or normal background. With
 * toll_gate 3, gates 1 to 3 look open and gate 4 looks locked; only the look changes here, not
 * what a click does.
 */
package com.gh.idiom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.gh.idiom.bean.GameInfo;
import com.gh.idiom4.R;

/**
 * A gate button on the level-selection pages: shows the gate number, with the locked look while
 * the gate is above the stored "toll_gate".
 */
public class GameView extends Button {

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGameInfo(GameInfo info) {
		int tollGate = getContext().getSharedPreferences("conundrum", Context.MODE_PRIVATE).getInt("toll_gate", 1);
		setText(String.valueOf(info.getTollGate()));
		setBackgroundResource(info.getTollGate() > tollGate ? R.drawable.lock : R.drawable.level_select_item_bg);
	}
}
