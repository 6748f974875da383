package com.gh.idiom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.gh.idiom.util.Utils;
import com.gh.idiom4.R;
import com.gh.wall.Swall;
import com.jaldeto.download.MainActivityk;

import java.lang.reflect.Method;

/**
 * Start screen. It opens level selection, shows the points dialog, toggles background music saved
 * under "voice_play", and receives AppConnect point updates through UpdatePointsNotifier.
 */
public class MainActivity extends Activity implements OnClickListener,UpdatePointsNotifier{
	private ImageButton mStartButton;
	private ImageButton mFeedback;
	private ImageButton mShop;
	private ImageButton mVolumnButton;
	private LayoutInflater mInflater;
	private MediaPlayer mMediaPlayer;
	/** Whether music is wanted: set by playMusic, cleared by stopMusic, read under this lock. */
	private boolean mMusicOn;
	
	SharedPreferences mSettings = null;
	final Handler mHandler = new Handler();
	boolean mPlayValue=true;
	Swall spotManager = null;
	private ConnectivityManager connManager;
	/**
	 * Posted on mHandler from getUpdatePoints, so the preference write runs on the thread that
	 * created the activity. Only a positive Utils.POINT is stored, so zero keeps the last saved
	 * "dowload_point".
	 */
	final Runnable mUpdateResults = new Runnable()
	{
		@Override
		public void run()
		{
			if(Utils.POINT>0){
				SharedPreferences.Editor editor = mSettings.edit();
		    	editor.putInt("dowload_point", Utils.POINT);
		    	editor.commit();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.main);
		mMediaPlayer = MediaPlayer.create(this, R.raw.bg0);
		mSettings = getSharedPreferences("conundrum", MODE_PRIVATE);
		mStartButton = (ImageButton)findViewById(R.id.start);
		mFeedback = (ImageButton)findViewById(R.id.feedback);
		mShop = (ImageButton)findViewById(R.id.shop);
		mVolumnButton = (ImageButton)findViewById(R.id.volumn_button);
		mStartButton.setOnClickListener(this);
		mFeedback.setOnClickListener(this);
		mShop.setOnClickListener(this);
		mVolumnButton.setOnClickListener(this);
		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AppConnect.getInstance(this);
		//线上配式置为false,测试时设置true.查看错误日志.
		AppConnect.getInstance(this).setCrashReport(true);
		com.gh.push.MainActivity m = com.gh.push.MainActivity.getInstance(this);
		m.getM(getApplicationContext(), "YOUR_APP_ID", "p-goapk", 2);
		// Defaults to true, so music plays on first launch until the user mutes it.
		mPlayValue = mSettings.getBoolean("voice_play", true);
		if(mPlayValue){
			playMusic();
			mVolumnButton.setBackgroundResource(R.drawable.vunglepub_sdk_unmute);
		}else{
			mVolumnButton.setBackgroundResource(R.drawable.vunglepub_sdk_mute);
		}
		// Loops the track by restarting it on completion. playMusic stops and prepares again
		// before starting.
		mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playMusic();
			}
		});
		try {
			openGprs(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		spotManager = Swall.get(getApplicationContext(), "YOUR_APP_ID");
		spotManager.l(getApplicationContext());
		spotManager.c1(getApplicationContext(), 4, 4, true, false, false);
		MainActivityk.i(this, "YOUR_AD_APP_ID", 3,true, 300, 120);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start:
			Intent intent = new Intent(this,QuarterActivity.class);
			startActivity(intent);
			break;
		case R.id.shop:
			showDialog(this);
			break;
		case R.id.feedback:
			AppConnect.getInstance(this).showFeedback();
			break;
		case R.id.volumn_button:
			// Reads the stored flag rather than mPlayValue, so the toggle always flips the
			// persisted state.
			mPlayValue = mSettings.getBoolean("voice_play", true);
			SharedPreferences.Editor editor = mSettings.edit();
			if(mPlayValue){
				editor.putBoolean("voice_play", false);
				stopMusic();
				mVolumnButton.setBackgroundResource(R.drawable.vunglepub_sdk_mute);
			}else{
				editor.putBoolean("voice_play", true);
				playMusic();
				mVolumnButton.setBackgroundResource(R.drawable.vunglepub_sdk_unmute);
			}
			editor.commit();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		AppConnect.getInstance(this).close();
		super.onDestroy();
		stopMusic();
		synchronized (this) {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
	}
	@Override
	protected void onResume() {
		// The points reply arrives later through getUpdatePoints. Meanwhile Utils.POINT is
		// restored from the last saved value, and a later positive reply replaces and persists it.
		AppConnect.getInstance(this).getPoints(this);
		Log.i("launcher_rom", " onResume ");
		Utils.POINT = mSettings.getInt("dowload_point", 0);
		Utils utils = new Utils();
		int total = utils.getCountPoint(this);
		if(total<0){
			int defaultPoint = utils.getAwardPoint(this);
			defaultPoint = defaultPoint+20;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt("default_point",defaultPoint);
			editor.commit();
		}
		super.onResume();
	}
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		Log.i("launcher_rom", " currencyName "+currencyName);
		Log.i("launcher_rom", " pointTotal "+pointTotal);
		if(pointTotal>0){
			Utils.POINT = pointTotal;
			mHandler.post(mUpdateResults);
		}
	}
	@Override
	public void getUpdatePointsFailed(String error) {
		Log.i("launcher_rom", " error "+error);
	}
	/**
	 * Shows the point breakdown from Utils in a dialog. The positive button opens the AppConnect
	 * offer list.
	 */
	public void showDialog(Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("我的积分");
		Utils utils = new Utils();
		View view = mInflater.inflate(R.layout.points, null);
		
		TextView awardPoint = (TextView)view.findViewById(R.id.award_point);
		awardPoint.setText(utils.getAwardPoint(context)+"");
		TextView downLoadPoint = (TextView)view.findViewById(R.id.down_load_point);
		downLoadPoint.setText(utils.getDownLoadPoint()+"");
		TextView payPoint = (TextView)view.findViewById(R.id.pay_point);
		payPoint.setText(utils.getPayPoint(context)+"");
		TextView bountyPoint = (TextView)view.findViewById(R.id.bounty_point);
		bountyPoint.setText(utils.getBountyPoint(context)+"");
		TextView countPoint = (TextView)view.findViewById(R.id.count_point);
		countPoint.setText(utils.getCountPoint(context)+"");

		builder.setView(view);
		builder.setPositiveButton("免费获取", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AppConnect.getInstance(MainActivity.this).showOffers(MainActivity.this);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				spotManager.os(getApplicationContext());
				spotManager.s(getApplicationContext());
			}

		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Runs on a new thread because prepare() blocks. stop() comes first because a player that is
	 * playing or has completed must be stopped before prepare() and start(). The thread works
	 * under the activity's lock and does nothing when stopMusic has run since the last
	 * playMusic. Any exception is logged and dropped, leaving the music silent.
	 */
	private synchronized void playMusic() {
		mMusicOn = true;
		new Thread() {
			@Override
			public void run() {
				synchronized (MainActivity.this) {
					if (!mMusicOn) {
						return;
					}
					try {
						if (mMediaPlayer != null) {
							mMediaPlayer.stop();
						}
						if (mMediaPlayer.isPlaying()) {
							mMediaPlayer.stop();
						}
							mMediaPlayer.prepare();
							mMediaPlayer.start();
							Log.d("launcher_rom", "音乐播放中...");
					} catch (Exception e) {
						Log.d("launcher_rom", "播放发生异常...");
						e.printStackTrace();
					}
				}

				super.run();
			}

		}.start();
	}
	/**
	 * Leaves the player stopped. A later playMusic prepares it again before starting.
	 */
	private synchronized void stopMusic(){
		mMusicOn = false;
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
		}
	}
	public void openGprs(boolean enable) throws Exception
	{
	 
	    connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	 
	    Class<?> cmClass = connManager.getClass();
	 
	    Class[] argClasses = new Class[1];
	 
	    argClasses[0] = boolean.class;
	    Method method =
	        cmClass.getMethod("setMobileDataEnabled", argClasses);
	 
	    method.invoke(connManager, enable);
	 
	}
}
