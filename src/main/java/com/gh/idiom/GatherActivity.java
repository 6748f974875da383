/*
 * Lists the questions of the current gate. onCreate builds forty GameInfo entries numbered 1 to 40
 * for the gate held in Utils and hands them to a GatherAdapter on the grid, and the back button
 * closes the screen. onResume asks the adapter to redraw, since the list itself never changes.
 */
package com.gh.idiom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;

import com.gh.idiom.adapter.GatherAdapter;
import com.gh.idiom.bean.GameInfo;
import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The 40 questions of the gate in Utils.getTollGate(), as a grid of numbered buttons.
 */
public class GatherActivity extends Activity {
	private GatherAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gather);
		int tollGate = Utils.getTollGate();
		List<GameInfo> list = new ArrayList<GameInfo>();
		// Numbers start at 1, matching the 1-based question numbers GameActivity reads and reduces
		// by one.
		for (int i = 1; i <= 40; i++) {
			list.add(new GameInfo(i, tollGate));
		}
		mAdapter = new GatherAdapter(this);
		mAdapter.setList(list);
		((GridView) findViewById(R.id.gridview)).setAdapter(mAdapter);
		findViewById(R.id.back_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Redraws the grid on return, so questions solved meanwhile show as open. */
	@Override
	protected void onResume() {
		super.onResume();
		mAdapter.notifyDataSetChanged();
	}
}
