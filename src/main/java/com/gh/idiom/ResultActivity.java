package com.gh.idiom;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gh.idiom.bean.QuestionInfo;
import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shown after a question. It displays the answer and moves saved progress forward.
 */
public class ResultActivity extends Activity implements OnClickListener {
	private Button mLeftButton;
	private Button mRightButton;
	private TextView mResult;
	private TextView mTitle;
	private int mIndex = 1;
	private int mTollGate = 1;
	SharedPreferences mSettings = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
		mLeftButton = (Button) findViewById(R.id.left_button);
		mRightButton = (Button) findViewById(R.id.right_button);
		mResult = (TextView) findViewById(R.id.result);
		mTitle = (TextView) findViewById(R.id.title);
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
		mIndex = Utils.getIndex();
		mTollGate = Utils.getTollGate();
		HashMap<Integer, ArrayList<QuestionInfo>> maps = Utils.getDataMap();
		if(maps.containsKey(mTollGate)){
			ArrayList<QuestionInfo> infos = maps.get(mTollGate);
			int size = infos.size();
			// mIndex is 1-based. An index past the end of the gate's list skips both display and
			// saving.
			if(size>=mIndex){
				QuestionInfo info = infos.get(mIndex-1);
				mResult.setText(info.getResult());
				mSettings = getSharedPreferences("conundrum", MODE_PRIVATE);
				SharedPreferences.Editor editor = mSettings.edit();
				int gameIndex = mSettings.getInt("game_index", 1);
				int mTollGateMax = mSettings.getInt("toll_gate", 1);
				int mIndexTemp = mIndex+1;
				// Replaying an earlier gate or question returns here without committing, so
				// progress never moves backward. This return also skips the push call at the end.
				if(mTollGate<mTollGateMax){
					return;
				}
				if(mIndex<gameIndex){
					return;
				}
				// A gate has 40 questions. Finishing question 40 of gate 2, for example, stores
				// toll_gate 3 and game_index 1.
				if(mIndexTemp>40){
					editor.putInt("game_index", 1);
					editor.putInt("toll_gate", mTollGate+1);
				}else if(mIndexTemp>gameIndex){
					editor.putInt("game_index", mIndexTemp);
				}
				editor.commit();
			}
		}
		com.gh.push.MainActivity m = com.gh.push.MainActivity.getInstance(this);
		m.getM(getApplicationContext(), "YOUR_APP_ID", "p-goapk", 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			Intent intent = null;
			// After question 40 there is no next question in this gate, so the activity just
			// closes.
			if((mIndex+1)>40){
				finish();
			}else{
				intent = new Intent(this, GameActivity.class);
				Utils.setIndex(mIndex + 1);
				Utils.setTollGate(mTollGate);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
