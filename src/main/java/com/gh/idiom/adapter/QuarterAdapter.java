/*
 * Fills a grid with one GameView per stage. On a click, a stage past the "toll_gate" value saved
 * in the "conundrum" preferences shows the Utils dialog, and any other stage opens. Opening stores
 * the stage number in Utils and makes sure the stage's questions have been parsed from an XML
 * resource into the Utils data map, and only then starts GatherActivity. setList must run before
 * the grid asks for counts or views, since it sets both the list and the inflater.
 */
package com.gh.idiom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gh.idiom.GatherActivity;
import com.gh.idiom.bean.GameInfo;
import com.gh.idiom.bean.QuestionInfo;
import com.gh.idiom.util.Utils;
import com.gh.idiom.util.XmlUtil;
import com.gh.idiom.view.GameView;
import com.gh.idiom4.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuarterAdapter extends BaseAdapter {

	private Context context;
	private List<GameInfo> list;
	private LayoutInflater mInflater;
	SharedPreferences mSettings = null;

	public QuarterAdapter(Context context) {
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
		GameView gameView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridHolder holder;

		final GameInfo info = list.get(position);
		if (convertView == null) {
			holder = new GridHolder();
			convertView = mInflater.inflate(R.layout.grid_item, null);
			holder.gameView = (GameView) convertView.findViewById(R.id.home_navigate);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		// Each reused view is rebound to this row's GameInfo and gets a fresh listener, so neither
		// carries over from the row it showed before.
		holder.gameView.setGameInfo(info);

		holder.gameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saved progress is read at click time, so a stage unlocked since the grid was
				// drawn opens without the adapter being rebuilt.
				int mTollGate = mSettings.getInt("toll_gate", 1);
				if (info.getTollGate() > mTollGate) {
					Utils utils = new Utils();
					utils.showDialog(context);
				} else {
					Intent intent = new Intent(context, GatherActivity.class);
					Utils.setTollGate(info.getTollGate());
					initQuestionInfoFromXml(info.getTollGate());
					context.startActivity(intent);
				}

			}

		});

		return convertView;
	}

	@SuppressLint("UseSparseArrays")
	public void initQuestionInfoFromXml(int tollGate) {
		if (!Utils.getDataMap().containsKey(tollGate)) {
			HashMap<Integer, ArrayList<QuestionInfo>> dataMap = new HashMap<Integer, ArrayList<QuestionInfo>>();
			XmlUtil xmlUtil = new XmlUtil(context);
			ArrayList<QuestionInfo> list = null;
			// Stage numbers pick XML resources one to one, except that stages 1 and 4 swap files:
			// stage 1 loads game_4 and stage 4 loads game_1. A stage outside 1 to 23 matches no
			// case, so null is stored under its key.
			switch (tollGate)
			{
			case 1:
				list = xmlUtil.loadQuestions(R.xml.game_4);
				break;
			case 2:
				list = xmlUtil.loadQuestions(R.xml.game_2);
				break;
			case 3:
				list = xmlUtil.loadQuestions(R.xml.game_3);
				break;
			case 4:
				list = xmlUtil.loadQuestions(R.xml.game_1);
				break;
			case 5:
				list = xmlUtil.loadQuestions(R.xml.game_5);
				break;
			case 6:
				list = xmlUtil.loadQuestions(R.xml.game_6);
				break;
			case 7:
				list = xmlUtil.loadQuestions(R.xml.game_7);
				break;
			case 8:
				list = xmlUtil.loadQuestions(R.xml.game_8);
				break;
			case 9:
				list = xmlUtil.loadQuestions(R.xml.game_9);
				break;
			case 10:
				list = xmlUtil.loadQuestions(R.xml.game_10);
				break;
			case 11:
				list = xmlUtil.loadQuestions(R.xml.game_11);
				break;
			case 12:
				list = xmlUtil.loadQuestions(R.xml.game_12);
				break;
			case 13:
				list = xmlUtil.loadQuestions(R.xml.game_13);
				break;
			case 14:
				list = xmlUtil.loadQuestions(R.xml.game_14);
				break;
			case 15:
				list = xmlUtil.loadQuestions(R.xml.game_15);
				break;
			case 16:
				list = xmlUtil.loadQuestions(R.xml.game_16);
				break;
			case 17:
				list = xmlUtil.loadQuestions(R.xml.game_17);
				break;
			case 18:
				list = xmlUtil.loadQuestions(R.xml.game_18);
				break;
			case 19:
				list = xmlUtil.loadQuestions(R.xml.game_19);
				break;
			case 20:
				list = xmlUtil.loadQuestions(R.xml.game_20);
				break;
			case 21:
				list = xmlUtil.loadQuestions(R.xml.game_21);
				break;
			case 22:
				list = xmlUtil.loadQuestions(R.xml.game_22);
				break;
			case 23:
				list = xmlUtil.loadQuestions(R.xml.game_23);
				break;

			}
			dataMap.put(tollGate, list);
			Utils.setDataMap(dataMap);
		}
	}

}
