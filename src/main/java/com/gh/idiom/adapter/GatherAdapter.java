/*
 * Fills a grid of level buttons for one stage. Each button shows its level index, and its
 * background depends on how the level compares with progress saved under "toll_gate" and
 * "game_index" in the "conundrum" preferences. setList must be called first, because it supplies
 * both the list and the inflater. Clicking an open level stores its index in Utils and starts
 * GameActivity, while clicking a closed one shows a short toast asking to finish earlier levels
 * first.
 */
package com.gh.idiom.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gh.idiom.GameActivity;
import com.gh.idiom.bean.GameInfo;
import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;

import java.util.List;

public class GatherAdapter extends BaseAdapter {
	
	private Context context;
	private List<GameInfo> list;
	private LayoutInflater mInflater;
	private SharedPreferences mSettings = null;
	/**
	 * Saved progress, reread from preferences on each getView call; the click listeners read these
	 * shared fields rather than values captured for their own row.
	 */
	private int mGameIndex = 1;
	private int mTollGate = 1;

	public GatherAdapter(Context context) {
		this.context = context;
		mSettings = this.context.getSharedPreferences("conundrum", Context.MODE_PRIVATE);

	}

	public void setList(List<GameInfo> infos) {
		this.list = infos;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class GridHolder {

		ImageView appImage;
		TextView appName;
		Button gameView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridHolder holder;

		final GameInfo info = list.get(position);
		if (convertView == null) {
			holder = new GridHolder();
			convertView = mInflater.inflate(R.layout.gather_item, null);
			holder.gameView = (Button) convertView.findViewById(R.id.home_navigate);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		mGameIndex = mSettings.getInt("game_index", 1);
		mTollGate = mSettings.getInt("toll_gate", 1);
		// Example: with a saved toll gate of 2 and a game index of 5, every level of gate 1 gets
		// itembg1. In gate 2, level 5 gets itembg1 and level 6 gets itembg2.
		if (info.getTollGate() < mTollGate) {
			holder.gameView.setBackgroundResource(R.drawable.itembg1);
		} else if (info.getIndex() <= mGameIndex) {
			holder.gameView.setBackgroundResource(R.drawable.itembg1);
		} else {
			holder.gameView.setBackgroundResource(R.drawable.itembg2);
		}
		holder.gameView.setText("" + info.getIndex());

		holder.gameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (info.getTollGate() >= mTollGate && info.getIndex() > mGameIndex) {
					if (info.getIndex() > mGameIndex) {
						Toast.makeText(context, "请先完成前面的关卡", Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent intent = new Intent(context, GameActivity.class);
					Utils.setIndex(info.getIndex());
					context.startActivity(intent);
				}
			}

		});

		return convertView;
	}

}
