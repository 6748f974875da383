package com.gh.idiom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;

import com.gh.idiom.adapter.PageAdapter;
import com.gh.idiom.adapter.QuarterAdapter;
import com.gh.idiom.bean.GameInfo;
import com.gh.idiom4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Level selection: four ViewPager pages, each a grid of up to six levels.
 */
public class QuarterActivity extends Activity {
	private QuarterAdapter adapter;
	private GridView gridview;
	private ImageButton mGuarterButton;
	private ImageButton mBackButton;
	private List<GameInfo> list;
	private ViewPager mIdiomViewpage;
	private PageAdapter mPageAdapter;
	private List<View> mListViews;
	private LayoutInflater mInflater;
	private View mView = null;
	private ArrayList<QuarterAdapter> mAdapters = new ArrayList<QuarterAdapter>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quarter);
		mInflater = getLayoutInflater();
		mListViews = new ArrayList<View>();
		mIdiomViewpage = (ViewPager)findViewById(R.id.idiom_viewpage);
		mPageAdapter = new PageAdapter(mListViews);
		mIdiomViewpage.setAdapter(mPageAdapter);
		// Pages are appended to the list already handed to PageAdapter, so notifyDataSetChanged is
		// needed for the pager to show them.
		for(int i=0;i<4;i++){
			getQuarterData(i);
		}
		mPageAdapter.notifyDataSetChanged();
	}
	/**
	 * gridview, the buttons, mView, list and adapter are overwritten for each page. Only
	 * mListViews and mAdapters keep all four pages.
	 */
	private void getQuarterData(int index) {
		mView = mInflater.inflate(R.layout.quarter_detail,
				null);
		mListViews.add(mView);
		gridview = (GridView) mView.findViewById(R.id.gridview);
		mGuarterButton = (ImageButton)mView.findViewById(R.id.guarter_image_button);
		mBackButton = (ImageButton)mView.findViewById(R.id.back_button);
		switch (index) {
		case 0:
			mGuarterButton.setBackgroundResource(R.drawable.level_select_top);
			break;
		case 1:
			mGuarterButton.setBackgroundResource(R.drawable.level_select_top2);
			break;
		case 2:
			mGuarterButton.setBackgroundResource(R.drawable.level_select_top3);
			break;
		case 3:
			mGuarterButton.setBackgroundResource(R.drawable.level_select_top4);
			break;
		default:
			break;
		}
		mBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = new ArrayList<GameInfo>();
		// Level numbers are index*6+i, capped at 20. Pages 0 to 2 hold 1–6, 7–12 and 13–18, and
		// page 3 holds only 19 and 20.
		for (int i = 1; i <= 6; i++) {
			if (index * 6 + i > 20) {
				break;
			} else {
				list.add(new GameInfo(index, index * 6 + i));
			}
		}
		adapter = new QuarterAdapter(this);
		adapter.setList(list);
		gridview.setAdapter(adapter);
		mAdapters.add(adapter);
	}

	/**
	 * Redraws every page's grid on return, so it shows current data after a level is played.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		for(QuarterAdapter quarterAdapter:mAdapters){
			quarterAdapter.notifyDataSetChanged();
		}
	}
	
}
