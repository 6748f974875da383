/*
 * Shows a list of strings, one per key_word_item cell, and reuses recycled cells through the
 * shared GridHolder bean. setList must be called before the grid asks for counts or views, because
 * it supplies both the strings and the inflater.
 */
package com.gh.idiom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gh.idiom.bean.GridHolder;
import com.gh.idiom4.R;

import java.util.List;

public class WordAdapter extends BaseAdapter {

	private Context context;
	private List<String> mWordInfos;
	private LayoutInflater mInflater;

	public WordAdapter(Context context) {
		this.context = context;

	}

	public void setList(List<String> infos) {
		this.mWordInfos = infos;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mWordInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mWordInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridHolder holder;
		if (convertView == null) {
			holder = new GridHolder();
			convertView = mInflater.inflate(R.layout.key_word_item, null);
			holder.mWord = (TextView) convertView.findViewById(R.id.word);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		// Concatenating with an empty string turns a null entry into the text "null" instead of
		// throwing.
		holder.mWord.setText("" + mWordInfos.get(position));

		return convertView;
	}

}
