/*
 * Builds a centered dialog entirely in code. It has a full-size transparent backdrop and a
 * vertical column sized from the screen. The column holds a title bar with a title and a close
 * icon, a fixed-height content area with a progress spinner over an empty loading container, and a
 * bottom bar with three weighted buttons. Texts come from StringTable by index and images from
 * AppUtils by id. Sizes in dp become pixels by multiplying by the display density, adding 0.5 and
 * truncating. Children get fixed numeric ids that findViewById can use to reach them.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DialogLayout
extends RelativeLayout {
  
  /**
   * Static, so all instances share it and each constructor call overwrites it; the constructor
   * uses it interchangeably with its own context argument.
   */
  private static Context appContext;
  /**
   * Width and height start as the screen's pixel size and end as the dialog column's size.
   */
  private int width;
  private int height;
  
  /**
   * Builds the dialog layout.
   * @param context
   */
  public DialogLayout(Context context){
    super(context);
    DialogLayout.appContext = context;
    
    // The default display's size and density are read through the window manager.
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    manager.getDefaultDisplay().getMetrics(metrics);
    
    float density = metrics.density;
    width = metrics.widthPixels;
    height = metrics.heightPixels;
    
    // Small reported widths are scaled by density; for example, 320x480 at density 1.5 becomes
    // 480x720.
    if(width <= 320) {
      width = (int)Math.ceil(width * density);
      height = (int)Math.ceil(height * density);
    }
    
    // The column is 92% of the shorter side wide, and its height is that width times 0.94 times
    // 1.5. For 480x720 this gives 441 and 621, and landscape 800x480 gives the same 441 and 621.
    if(width > height) {
      width = (int)(0.92 * height);
      height = (int)(0.94 * width * 1.5);
    }
    else {
      width = (int)(0.92 * width);
      height = (int)(0.94 * width * 1.5);
    }
    
    setGravity(Gravity.CENTER);
    
    LinearLayout body = new LinearLayout(context);
    // This transparent backdrop is added first and fills the whole layout, so the column added
    // next draws over it.
    body.setId(141972486);
    body.setBackgroundColor(Color.TRANSPARENT);
    this.addView(body, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    
    /**
     * Centered dialog column, added to this layout
     */
    LayoutParams panelLayoutParams = new LayoutParams(width, height);
    // The column takes the computed size, sits centered in this layout, and has a 5 px top margin.
    panelLayoutParams.addRule(CENTER_IN_PARENT);
    LinearLayout dialog = new LinearLayout(context);
    dialog.setOrientation(LinearLayout.VERTICAL);
    dialog.setId(141972487);
    dialog.setBackgroundColor(Color.TRANSPARENT);
    panelLayoutParams.topMargin = 5;
    this.addView(dialog, panelLayoutParams);
    
    /**
     * Title bar at the top of the dialog
     */
    RelativeLayout topBar = new RelativeLayout(context);
    topBar.setBackgroundDrawable(new BitmapDrawable(
        AppUtils.loadBitmapById(appContext, 42)));
    LayoutParams topItemParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    
    // The title is placed 9 dp from the left and centered vertically; at density 2 that is 18.5,
    // truncated to 18 px.
    topItemParams.leftMargin = (int)(9  * context.getResources().getDisplayMetrics().density + 0.5f);    
    topItemParams.addRule(RelativeLayout.CENTER_VERTICAL);
    int size = (int)(56 * context.getResources().getDisplayMetrics().density + 0.5f);
    
    // This is a 56 dp square at the left edge, vertically centered and 4 dp in; at density 1.5
    // that is 84 px.
    LayoutParams closeButtonLayoutParam = new LayoutParams(size, size);
    
    closeButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    closeButtonLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
    closeButtonLayoutParam.leftMargin =  (int)(4  * context.getResources().getDisplayMetrics().density + 0.5f); 
    
    TextView titleView = new TextView(context);
    titleView.setId(141972495);
    // The title stays on one line, and a long title is cut off with an ellipsis at the end;
    // setTextSize with a bare number uses scaled pixels.
    titleView.setSingleLine(true);
    titleView.setTextSize(17);
    titleView.setTextColor(Color.parseColor("#000000"));
    titleView.setText(StringTable.getInstance(context).getString(41));
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    
    ImageView icon = new ImageView(appContext);
    icon.setId(305420034);
    icon.setImageDrawable(AppUtils.loadDrawableById(appContext, 11));
    
    // The close icon is a 25 dp square at the right edge, vertically centered and 20 dp in from
    // the right.
    LayoutParams closeIconParam = new LayoutParams((int)(25 * context.getResources().getDisplayMetrics().density + 0.5f), 
        (int)(25 * context.getResources().getDisplayMetrics().density + 0.5f));
    
    closeIconParam.addRule(ALIGN_PARENT_RIGHT);
    closeIconParam.addRule(CENTER_VERTICAL);
    closeIconParam.rightMargin = (int)(20* appContext.getResources().getDisplayMetrics().density + 0.5f);
    icon.setLayoutParams(closeIconParam);
    
    topBar.addView(titleView, topItemParams);
    // Adding without params keeps the layout params already set on the icon.
    topBar.addView(icon);
    
    // The title bar spans the column width at a fixed 33 dp high.
    dialog.addView(topBar, new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, 
        (int)(33 * context.getResources().getDisplayMetrics().density + 0.5f)));
    
    // The content area is a fixed 250 dp high whatever column height was computed above.
    LinearLayout.LayoutParams sendLayoutParams = new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT,
        (int)(250 *  context.getResources().getDisplayMetrics().density + 0.5f));
    
    LinearLayout contentholder = new LinearLayout(context);
    // This padding is in raw pixels, not dp.
    contentholder.setPadding(3, 1, 3, 1);
    contentholder.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmapById(appContext, 27)));
    dialog.addView(contentholder, sendLayoutParams);
    
    /**
     * Loading area
     */
    LinearLayout animationContainer = new LinearLayout(appContext);
    animationContainer.setOrientation(LinearLayout.VERTICAL);
    animationContainer.setGravity(Gravity.CENTER);
    animationContainer.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, 
        LayoutParams.WRAP_CONTENT)); 
    animationContainer.setPadding(0, 0, 0 ,10);
    animationContainer.setId(305420035);
            
    //Add progress bar
    LinearLayout.LayoutParams loadingBarParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    // This is the same params object already passed with the content holder, so this gravity
    // applies to the content holder within the column.
    sendLayoutParams.gravity = Gravity.CENTER;
    RelativeLayout container = new RelativeLayout(appContext);
    RelativeLayout.LayoutParams progressBarlayoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, 
        LayoutParams.WRAP_CONTENT);
    // The spinner is centered in the relative container; these params replace the ones set on the
    // spinner just below when it is added.
    progressBarlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    ProgressBar progressBar = new ProgressBar(appContext); 
    progressBar.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, 
        LayoutParams.WRAP_CONTENT));
    progressBar.setMax(10000);
    progressBar.setId(305420036);
    // The loading container is added before the spinner, so the spinner draws on top of it.
    container.addView(animationContainer);
    container.addView(progressBar, progressBarlayoutParams);
    contentholder.addView(container, loadingBarParam);
    
    
    
    /**
     * Bottom Pannel
     */
    LinearLayout buttonContainer = new LinearLayout(appContext);
    // The bottom bar lays its buttons out in a row, centered, with 7 px of side padding.
    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
    buttonContainer.setPadding(7, 0, 7, 0);
    buttonContainer.setGravity(Gravity.CENTER);
    buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT));
    buttonContainer.setBackgroundDrawable(AppUtils.loadDrawableById(appContext, 3));
        
    LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT,
        (int)(49 * appContext.getResources().getDisplayMetrics().density + 0.5f));
    // A negative top margin pulls the bottom bar up 5 px so it overlaps the lower edge of the
    // content area.
    containerParam.topMargin = -5;
    
    dialog.addView(buttonContainer, containerParam);
    
    /**
     * Buttons with style
     */
    
    Button okbutton = new Button(appContext);
    okbutton.setId(305419929);
    okbutton.setText(StringTable.getInstance(appContext).getString(61));
    okbutton.setTextColor(Color.WHITE);
    okbutton.setPadding(1, 1, 1, 1);
    okbutton.setGravity(Gravity.CENTER);
    okbutton.setBackgroundDrawable(AppUtils.loadDrawableById(appContext, 24));
    
    LinearLayout.LayoutParams okbuttonParam = new LinearLayout.LayoutParams(
        (int)(70 * appContext.getResources().getDisplayMetrics().density + 0.5f),
        (int)(36 * appContext.getResources().getDisplayMetrics().density + 0.5f));
    okbuttonParam.leftMargin = (int)(4 * appContext.getResources().getDisplayMetrics().density + 0.5f);
    okbuttonParam.rightMargin = (int)(4 * appContext.getResources().getDisplayMetrics().density + 0.5f);
    // All three buttons have weight 1, so the row space left after their base widths of 70, 130
    // and 70 dp is split equally among them.
    okbuttonParam.weight = 1;
    okbutton.setLayoutParams(okbuttonParam);
    
    buttonContainer.addView(okbutton, okbuttonParam);
    
    LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
        (int)(130 * appContext.getResources().getDisplayMetrics().density + 0.5f),
        (int)(36 * appContext.getResources().getDisplayMetrics().density + 0.5f));
    
    Button cancelbutton = new Button(appContext);
    cancelbutton.setId(305419928);
    cancelbutton.setText(StringTable.getInstance(context).getString(34));
    cancelbutton.setPadding(1, 1, 1, 1);
    cancelbutton.setTextColor(Color.WHITE);
    cancelbutton.setGravity(Gravity.CENTER);
    cancelbutton.setBackgroundDrawable(AppUtils.loadDrawableById(appContext, 10));
    buttonParam.leftMargin = (int)(4 * appContext.getResources().getDisplayMetrics().density + 0.5f);
    buttonParam.rightMargin = (int)(4 * appContext.getResources().getDisplayMetrics().density + 0.5f);
    buttonParam.weight = 1;
    cancelbutton.setLayoutParams(buttonParam);
    
    buttonContainer.addView(cancelbutton, buttonParam); 
    
    // A new params object is used here so that changing this button's size and margins leaves the
    // cancel button's params untouched.
    buttonParam = new LinearLayout.LayoutParams(
        (int)(70 * appContext.getResources().getDisplayMetrics().density + 0.5f),
        (int)(36 * appContext.getResources().getDisplayMetrics().density + 0.5f));
    
    Button addToMyAppsbutton = new Button(appContext);
    addToMyAppsbutton.setId(305420032);
    addToMyAppsbutton.setText(StringTable.getInstance(appContext).getString(64));
    addToMyAppsbutton.setTextColor(Color.WHITE);
    addToMyAppsbutton.setPadding(1, 1, 1, 1);
    addToMyAppsbutton.setGravity(Gravity.CENTER);
    addToMyAppsbutton.setBackgroundDrawable(AppUtils.loadDrawableById(appContext, 25));
    buttonParam.leftMargin = (int)(4 * appContext.getResources().getDisplayMetrics().density + 0.5f);
    buttonParam.rightMargin = (int)(4 * appContext.getResources().getDisplayMetrics().density + 0.5f);
    buttonParam.weight = 1;
    addToMyAppsbutton.setLayoutParams(buttonParam);
    
    buttonContainer.addView(addToMyAppsbutton, buttonParam);       
  }
}
