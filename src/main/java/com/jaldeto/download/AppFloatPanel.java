/*
 * Builds a full-screen system-alert overlay that lists the entries copied from ItemSyncManager in
 * a grid, with a header row for the first entry and a hidden detail panel, and tears that overlay
 * down again. show() does its work only while rootView is null. It fills appList, sizes icons from
 * the display, picks 3 or 4 columns, adds the window, looks up the detail widgets into static
 * fields, attaches AppGridAdapter and starts a NetworkWatcherThread. Those static fields are the
 * state shared with the adapter, the click listeners, the watcher thread and
 * PanelVisibilityHandler, so show() must have succeeded before any of them runs. dismiss() removes
 * the window and clears the fields that let a later show() rebuild it.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 悬浮窗口，以表格显示应用列表
 */
public final class AppFloatPanel {
	/**
	 * Context passed to the show() call that builds the window; the adapter, the listeners and the
	 * string lookups keep using it after show() returns.
	 */
	static Context appContext;
	/**
	 * Set only once show() has entries to display; dismiss() uses it as its test for whether a
	 * window is up.
	 */
	private static WindowManager windowManager;
	/**
	 * 窗口中的键表格
	 */
	private static View rootView;
	/**
	 * Watcher started at the end of show(); dismiss() stops it by clearing its running flag.
	 */
	private static NetworkWatcherThread pollThread = null;
	/**
	 * 通知本应用的窗口的键表格进行隐藏/显示
	 */
	static Handler visibilityHandler = null;
	/**
	 * Points at rootView once the window is up; the watcher thread reads its visibility and
	 * PanelVisibilityHandler changes it.
	 */
	static View overlayView;
	/**
	 * Detail layout created anew by each successful show() and kept GONE until a click listener
	 * fills it and adds it to detailContainer.
	 */
	protected static PromoDialogLayout panelView;
	/**
	 * Holds the header row built for the first entry.
	 */
	private static RelativeLayout listContainer;
	/**
	 * Parent inside rootView into which the click listeners re-add panelView.
	 */
	static RelativeLayout detailContainer;
	static ScrollView detailScroll;
	static TextView titleText;
	static TextView subtitleText;
	static TextView ratingText;
	static TextView toggleText;
	static TextView priceText;
	static TextView sizeText;
	static TextView developerText;
	static TextView descriptionText;
	static TextView downloadsText;
	static AsyncImageView appIconView;
	static ImageView toggleIcon;
	static AsyncImageView screenshotView1;
	static AsyncImageView screenshotView2;
	static LinearLayout descriptionRow;
	private static LinearLayout footerLayout;
	static Button firstButton;
	static Button secondButton;
	/**
	 * Flipped by ToggleDescriptionClickListener on each tap of descriptionRow.
	 */
	static boolean descriptionExpanded = false;
	/**
	 * 显示板展开时该状态值为真
	 */
	static boolean panelShowing = false;
	/**
	 * Display size in pixels; show() multiplies both sides by density when the reported width is
	 * 320 or less.
	 */
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * 3 for up to nine entries and 4 for more; set on each successful show().
	 */
	private static int columnCount = 3;
	/**
	 * Row count handed to AppGridLayout: the entry count divided by columnCount, rounded up.
	 */
	private static int rowCount = 3;
	/**
	 * 数据表格
	 */
	protected static ArrayList<AppInfo> appList;
	/**
	 * Shown in a screenshot view when the loader returns no bitmap for it.
	 */
	static Bitmap placeholderBitmap;
	/**
	 * 图片尺寸
	 */
	static int itemSize;

	/**
	 * 显示数据项表格
	 * @param windowOffsetY 窗口Y坐标
	 */
	protected static void show(Context context, int windowOffsetY) {
		// Everything runs only while no overlay exists, so a call while one is shown does nothing
		// and windowOffsetY takes effect only when the window is created.
		if (rootView == null) {
			//获得ITEM同步管理
			ItemSyncManager.getInstance(context);
			// A fresh list per build, so entries from an earlier build are not kept.
			appList = new ArrayList<AppInfo>();
			//初始化可见状态处理器
			visibilityHandler = new PanelVisibilityHandler();
			overlayView = null;
			appContext = context;
			//读取屏幕缩放比
			DisplayMetrics density = new DisplayMetrics();
			Display display = ((WindowManager) context.getSystemService(StringTable.getInstance(appContext).getString(192))).getDefaultDisplay();
			display.getMetrics(density);
			float scale = density.density;
			screenWidth = density.widthPixels;
			screenHeight = density.heightPixels;
			itemSize = AppGridLayout.getIconSize(context);

			// Narrow reports are scaled up by density and rounded up: 320×480 at density 1.5 gives
			// 480×720.
			if (screenWidth <= 320) {
				screenWidth = (int) Math.ceil(screenWidth * scale);
				screenHeight = (int) Math.ceil(screenHeight * scale);
			}
			// Icon size is the shorter side divided by 7.4 and truncated, e.g. 720×1280 in
			// portrait gives 720 / 7.4 = 97.3, so 97 px.
			if (screenWidth > screenHeight) {
				itemSize = (int) (screenHeight / 7.4F);
			} else {
				itemSize = (int) (screenWidth / 7.4F);
			}
			//拷贝数据并准备显示
			ItemSyncManager.getInstance(context).copyItemsTo(appList);
			//数据表格为空
			if (appList == null) {
				String string = StringTable.getInstance(appContext).getString(194);

				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
			} else {
				int count = appList.size();
				//数据表格中数量为0
				if(count==0){
					return ;
				}
				//按数据表格中的数量决定列数
				if(count<=9){
					columnCount = 3;
				}else if(count>9) {
					columnCount=4;	
				} 
				// Rounds up: 10 entries in 4 columns leave 2 over, giving 2 + 1 = 3 rows, while 9
				// entries in 3 columns give exactly 3.
				if (count % columnCount == 0) {
					rowCount = count / columnCount;
				} else {
					rowCount = (count / columnCount) + 1;
				}

				windowManager = (WindowManager) context.getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE);
				WindowManager.LayoutParams myParams = new WindowManager.LayoutParams();
				// A TYPE_SYSTEM_ALERT window needs the SYSTEM_ALERT_WINDOW permission, or the
				// addView below throws.
				myParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				myParams.format = PixelFormat.RGBA_8888;
				// FLAG_NOT_TOUCH_MODAL passes touches outside the window's bounds on to the
				// windows behind it.
				myParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				myParams.gravity = Gravity.CENTER;
				myParams.x = 0;
				// With CENTER gravity, y moves the window away from the screen centre.
				myParams.y = windowOffsetY;
				myParams.width = LinearLayout.LayoutParams.FILL_PARENT;
				myParams.height = LinearLayout.LayoutParams.FILL_PARENT;
				rootView=new AppGridLayout(context, rowCount, itemSize);
				listContainer = (RelativeLayout) rootView
						.findViewById(141972500);
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);

				//指定图像的宽度和高度
				int width = (int) (20 * context.getResources()
						.getDisplayMetrics().density + 0.5f);
				int height = (int) (20 * context.getResources()
						.getDisplayMetrics().density + 0.5f);
				LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
						width, height);
				iconParams.gravity = Gravity.CENTER;

				AsyncImageView iconView = new AsyncImageView(context);
				iconView.setId(305420546);
				iconView.setScaleType(ImageView.ScaleType.FIT_XY);
				iconView.setLayoutParams(iconParams);

				// The text width is the dialog width less 8, 25, 20 and 25 dp, each rounded on its
				// own; at density 2 that takes off 16 + 50 + 40 + 50 = 156 px. The 20 and 25 dp
				// amounts match the icon and button widths set here.
				int dialogWidth = AppGridLayout.dialogWidth;

				width = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
				dialogWidth -= width;

				width = (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
				dialogWidth -= width;

				width = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
				dialogWidth -= width;

				width = (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
				dialogWidth -= width;

				LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
						dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				msgParams.gravity = Gravity.CENTER;

				width = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
				msgParams.leftMargin = width;

				MarqueeTextView msgView = new MarqueeTextView(context);
				msgView.setId(305420549);
				msgView.setSingleLine(true);
				msgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				// -1 repeats the marquee without limit.
				msgView.setMarqueeRepeatLimit(-1);
				msgView.setTextSize(17.0F);
				msgView.setTextColor(Color.parseColor("#000000"));
				// A marquee only scrolls while its view is selected or focused, hence these focus
				// settings.
				msgView.setFocusable(true);
				msgView.setFocusableInTouchMode(true);
				msgView.setGravity(Gravity.CENTER);
				msgView.setLayoutParams(msgParams);

				width = (int) (25 * context.getResources().getDisplayMetrics()
						.density + 0.5f);
				height = (int) (25 * context.getResources().getDisplayMetrics()
						.density + 0.5f);

				LinearLayout.LayoutParams maximizeParams = new LinearLayout.LayoutParams(
						width, height);
				maximizeParams.gravity = Gravity.CENTER;

				width = (int) (10 * context.getResources().getDisplayMetrics()
						.density + 0.5f);
				maximizeParams.leftMargin = width;

				AsyncImageView maximizeView = new AsyncImageView(context);
				maximizeView.setId(305420548);
				maximizeView.setBackgroundDrawable(AppUtils.loadDrawableById(context ,21));
				maximizeView.setScaleType(ImageView.ScaleType.FIT_XY);
				maximizeView.setLayoutParams(maximizeParams);

				// This button acts on the first entry through the same steps as tapping the icon
				// or the text.
				maximizeView.setOnClickListener(new LaunchFirstSecondaryClickListener(
						context));

				layout.addView(iconView);
				layout.addView(msgView);
				layout.addView(maximizeView);
				layout.addStatesFromChildren();

				iconView = (AsyncImageView) layout.findViewById(305420546);
				msgView = (MarqueeTextView) layout.findViewById(305420549);

				iconView.setImageDrawable(AppUtils.loadDrawableById(context ,22));

				// Uses entry 0, which exists because the count was checked to be above zero.
				CharSequence iconText = StringTable.getInstance(appContext).getString(199) + appList.get(0).name + StringTable.getInstance(appContext).getString(200)+appList.get(0).creator;
				msgView.setText(iconText);

				//将布局放到窗口中
				listContainer.addView(layout);
				//单击显示框
				iconView.setOnClickListener(new LaunchFirstClickListener(
						context));
				msgView.setOnClickListener(new LaunchFirstAltClickListener(
						context));
				//显示键表格
				windowManager.addView(rootView, myParams);
				placeholderBitmap = AppUtils.loadBitmapById(appContext,38);
				//加载窗口布局
				panelView = new PromoDialogLayout(appContext);
				panelView.setVisibility(View.GONE);
				titleText = (TextView) panelView.findViewById(305419907);
				subtitleText = (TextView) panelView.findViewById(305419910);
				appIconView = (AsyncImageView) panelView.findViewById(19088737);
				toggleIcon = (ImageView) panelView.findViewById(305419908);
				ratingText = (TextView) panelView.findViewById(305419889);
				toggleText = (TextView) panelView.findViewById(305419911);
				priceText = (TextView) panelView.findViewById(305419890);
				sizeText = (TextView) panelView.findViewById(305419891);
				firstButton = (Button) panelView.findViewById(305419888);
				developerText = (TextView) panelView.findViewById(305419892);
				screenshotView1 = (AsyncImageView) panelView.findViewById(305419894);
				screenshotView2 = (AsyncImageView) panelView.findViewById(305419895);
				descriptionText = (TextView) panelView.findViewById(305419893);
				descriptionRow = (LinearLayout) panelView.findViewById(305419909);
				footerLayout = (LinearLayout) panelView.findViewById(305419896);
				secondButton = (Button) panelView.findViewById(305419904);
				detailScroll = (ScrollView) panelView.findViewById(305419906);
				downloadsText = (TextView) panelView.findViewById(305419913);
				// Taken from rootView, not panelView, because it is the host that panelView is
				// later added to.
				detailContainer = (RelativeLayout) rootView.findViewById(141972499);

				//列表显示
				GridView gridView = (GridView) rootView.findViewById(141972497);

				//设置适配器
				gridView.setNumColumns(columnCount);
				// The adapter reads appList and itemSize from this class, so both must be set
				// before this line.
				gridView.setAdapter(new AppGridAdapter(appContext));

				overlayView = rootView;
				overlayView.setVisibility(View.VISIBLE);

				//状态检测线程
				pollThread = new NetworkWatcherThread(appContext);
				pollThread.running = true;
				pollThread.start();
			}
		}
	}

	/**
	 * 撤消按键表格
	 */
	protected static void dismiss() {
		// windowManager is set only when a window was added, so repeated calls, or a call after an
		// empty show(), do nothing.
		if (windowManager != null) {
			windowManager.removeView(rootView);
			windowManager = null;
			// Clearing rootView reopens show()'s build path.
			rootView = null;
			visibilityHandler = null;
			if (pollThread != null) {
				// The watcher sees this at the top of its next loop, up to about 500 ms later.
				pollThread.running = false;
				pollThread = null;
			}
		}
	}
}
