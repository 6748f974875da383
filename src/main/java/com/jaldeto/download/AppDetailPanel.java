/*
 * Drives one shared detail page for a list of promoted apps. attach builds the page views and
 * starts a background polling thread. bindApps fills the page from the first app and builds a
 * separate overlay panel. The click listeners send user actions back into this class. The polling
 * thread watches loadState, and when a retry sets it to stateRequest it starts a download task.
 * onResult then parses the returned JSON, adds new apps to appList, stores them in the settings
 * database and posts a ListRefreshTask to redraw both lists. attach must run before bindApps, and
 * bindApps before togglePanel or showRelatedApps.
 */
package com.jaldeto.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppDetailPanel implements AdapterView.OnItemClickListener, DownloadListener, Runnable {
    /**
     * Context stored by the first getInstance call and used by every listener and later call;
     * later getInstance calls never replace it.
     */
    static Context appContext;
    /**
     * The single shared panel, created lazily by getInstance and never cleared here.
     */
    private static AppDetailPanel instance = null;
    private TextView sizeView;
    RelativeLayout detailContainer;
    View panelView;
    /**
     * Screen width in pixels, read in attach and used to cap the title and subtitle widths of list
     * rows.
     */
    int screenWidth;
    Activity activity;
    /**
     * The most recent full-screen image popup from showImagePopup; PopupDismissListener dismisses
     * it.
     */
    PopupWindow imagePopup;
    /**
     * Sleep between polling passes in run, set to 3000 ms by attach.
     */
    private long pollIntervalMs;
    /**
     * Root of the page; attach rebuilds it each time and then looks up every child view inside it
     * by a fixed id.
     */
    protected PromoDialogLayout pageView;
    protected ScrollView scrollView;
    private Bitmap defaultIcon;
    private TextView nameView;
    private TextView summaryView;
    private TextView versionView;
    TextView expandText;
    private TextView ratingView;
    private TextView downloadsView;
    private TextView updateDateView;
    TextView descriptionView;
    private AsyncImageView iconView;
    ImageView expandIcon;
    private AsyncImageView screenshotView1;
    private AsyncImageView screenshotView2;
    private Button installButton;
    private Button openButton;
    private Button shareButton;
    private LinearLayout descriptionLayout;
    private LinearLayout relatedLayout;
    private LinearLayout similarLayout;
    ProgressBar loadingBar;
    ProgressBar popupLoadingBar;
    private ImageView closeButton;
    /**
     * True while the description shows all of its lines, false while it is capped at 4.
     */
    boolean expanded = false;
    /**
     * Own copy made by bindApps. Index 0 is the app shown on the page, and the rest feed the
     * lists. onResult inserts at index 1 and trims the list back to 5 entries.
     */
    ArrayList<AppInfo> appList = null;
    /**
     * True while the overlay panelView is inside detailContainer; the page's click listeners do
     * nothing while it is set.
     */
    boolean panelShown = false;
    /**
     * Set true by attach and resetState, and cleared by the first hidePanel call.
     */
    boolean loadPending = true;
    private boolean firstLoad = true;
    /**
     * Starts at -2 until attach sets it to stateIdle. RetryListener moves it to stateRequest, run
     * moves it to stateBusy before starting a request, and onResult returns it to stateIdle.
     */
    int loadState = -2;
    private final int stateIdle = -1;
    final int stateRequest = 2;
    private final int stateBusy = 3;
    /**
     * Loop flag for run: run sets it true, notifyClosed clears it, and attach starts a new thread
     * only while it is false.
     */
    private boolean running = false;

    /**
     * Private so the only instance comes from getInstance.
     */
    private AppDetailPanel() {
    }

    /**
     * Returns the shared panel, creating it on the first call; the context argument is kept only
     * on that first call and ignored afterwards.
     */
    protected static AppDetailPanel getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new AppDetailPanel();
        }
        return instance;
    }

    /**
     * Switches the description between unlimited lines and 4 lines. It flips expanded and swaps
     * the label (string 25 when expanding, 26 when collapsing) and the arrow drawable (2 when
     * expanding, 1 when collapsing).
     */
    final void toggleDescription(Context context) {
        if (!this.expanded) {
            this.descriptionView.setMaxLines(Integer.MAX_VALUE);
            this.expanded = !this.expanded;
            this.expandText.setText(StringTable.getInstance(context).getString(25));
            this.expandIcon.setImageDrawable(AppUtils.loadDrawableById(context, 2));
        } else {
            this.expanded = !this.expanded;
            this.expandText.setText(StringTable.getInstance(context).getString(26));
            this.descriptionView.setMaxLines(4);
            this.expandIcon.setImageDrawable(AppUtils.loadDrawableById(context, 1));
        }
    }

    // Asks the launcher to add a home-screen shortcut for the app.
    final void createShortcut(Context context, AppInfo app, Bitmap icon) {
        // The shortcut reopens MainActivitya inside the host package, with the launch extra, the
        // whole appList encoded by AppUtils.encodeAppList and this app's launchData as extras.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(DeviceInfo.getInstance(context).hostPackage, MainActivitya.class.getName());
        intent.putExtra(StringTable.getInstance(context).getString(19), DeviceInfo.getInstance(context).launchExtra);
        intent.putExtra(StringTable.getInstance(context).getString(170), AppUtils.encodeAppList(this.appList));
        intent.putExtra(StringTable.getInstance(context).getString(75), app.launchData);
        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, app.name);
        // Tells the launcher not to add a second shortcut when one with the same name and intent
        // already exists.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // Sent as a broadcast, so no result comes back; callers such as ShortcutListener cannot
        // tell whether a shortcut was added.
        context.sendBroadcast(shortcut);
    }

    /**
     * Shows a full-screen dimmed popup of an image already available from
     * AppUtils.loadBitmapOrFetch. No target view is passed, so if the bitmap is not returned at
     * once, no popup opens and nothing retries.
     */
    final void showImagePopup(Context context, String imageUrl) {
        Bitmap image = AppUtils.loadBitmapOrFetch(context, imageUrl, null);
        if (image != null) {
            View imgLayout = new CenteredContainer(context);
            LinearLayout popupLayout = new LinearLayout(context);
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            popupLayout.setGravity(Gravity.CENTER);
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            popupLayout.setLayoutParams(params);
            // The image view is looked up inside CenteredContainer by its fixed id, so that layout
            // must provide a view with this id.
            AsyncImageView imgView = (AsyncImageView) imgLayout.findViewById(305420034);
            if (image != null) {
                imgView.setImageBitmap(image);
            }
            // Tapping the image closes the popup through the imagePopup field.
            imgView.setOnClickListener(new PopupDismissListener(this));
            popupLayout.addView(imgLayout, params);
            // Alpha 200 out of 255 gives a mostly opaque black dim behind the image.
            popupLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));
            this.imagePopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A non-null background drawable lets a focusable PopupWindow close on the back key
            // and outside touches on older platform versions.
            this.imagePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.imagePopup.setFocusable(true);
            // Anchored to pageView, so pageView must already be attached to a window when this
            // runs.
            this.imagePopup.showAtLocation(this.pageView, Gravity.CENTER, 0, 0);
        }
    }

    // Builds one row of the app list: icon, title with badge, subtitle and an action button.
    final View createListItemView(Context context) {
        // Converts 5 dp to pixels, rounding to the nearest value; at density 2.0 that is 10.5,
        // which becomes 10 px.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 5.0F + 0.5F);
        RelativeLayout itemLayout = new RelativeLayout(context);
        itemLayout.setPadding(padding, padding, padding, padding);
        // Keeps focus on the row rather than its children, so ListView item clicks still reach the
        // row even though it contains a button.
        itemLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // White when idle, and the color from string 171 when pressed or selected.
        // Color.parseColor throws IllegalArgumentException if the "#"-prefixed string is not a
        // valid color.
        Drawable[] backgrounds = {new ColorDrawable(Color.WHITE), new ColorDrawable(Color.parseColor("#" + StringTable.getInstance(context).getString(171)))};
        StateListDrawable background = new StateListDrawable();
        Drawable normalBackground = backgrounds[0];
        Drawable pressedBackground = backgrounds[1];
        // StateListDrawable uses the first state set that matches, so the pressed and selected
        // entries must come before the plain enabled entry, and the empty set comes last as a
        // catch-all.
        background.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedBackground);
        background.addState(new int[]{android.R.attr.state_selected}, pressedBackground);
        background.addState(new int[]{android.R.attr.state_enabled}, normalBackground);
        background.addState(new int[0], normalBackground);
        itemLayout.setBackgroundDrawable(background);
        // Square 48 dp icon, vertically centered at the left edge.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) (48.0F
                * context.getResources().getDisplayMetrics().density + 0.5F),
                (int) (48.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        iconParams.leftMargin = (int) (context.getResources().getDisplayMetrics().density * 5.0F + 0.5F);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        AsyncImageView itemIcon = new AsyncImageView(context);
        // Fixed ids let code that fills the row find each view with findViewById.
        itemIcon.setId(842290804);
        itemIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        itemIcon.setFocusable(false);
        itemLayout.addView(itemIcon, iconParams);
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setId(842290800);
        titleView.setPadding(0, 0, 0, 3);
        // Leaves room for the icon, the button and the overlay. With a 1080 px screen at density
        // 3.0, the cap is 1080 - 624 = 456 px when the panel is shown, and 1080 - 534 = 546 px
        // otherwise.
        if (this.panelShown) {
            titleView.setMaxWidth(this.screenWidth - (int) (208.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        } else {
            titleView.setMaxWidth(this.screenWidth - (int) (178.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        }
        titleView.setTextSize(17.0F);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Square 23 dp badge placed after the title in the same row.
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams((int) (23.0F
                * context.getResources().getDisplayMetrics().density + 0.5F),
                (int) (23.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        badgeParams.leftMargin = (int) (context.getResources().getDisplayMetrics().density * 5.0F + 0.5F);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        AsyncImageView badgeView = new AsyncImageView(context);
        badgeView.setId(842290805);
        badgeView.setScaleType(ImageView.ScaleType.FIT_XY);
        badgeView.setFocusable(true);
        titleRow.addView(titleView);
        titleRow.addView(badgeView, badgeParams);
        TextView subtitleView = new TextView(context);
        subtitleView.setId(842290801);
        subtitleView.setSingleLine(true);
        // Same scheme as the title but with 180 dp or 150 dp reserved. At density 3.0 on a 1080 px
        // screen that gives 540 px or 630 px.
        if (this.panelShown) {
            subtitleView.setMaxWidth(this.screenWidth - (int) (180.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        } else {
            subtitleView.setMaxWidth(this.screenWidth - (int) (150.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        }
        subtitleView.setTextSize(13.0F);
        // The subtitle color comes from string 172 and is parsed the same way as the pressed
        // background.
        subtitleView.setTextColor(Color.parseColor("#" + StringTable.getInstance(context).getString(172)));
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setPadding(0, 0, 0, 3);
        textColumn.addView(titleRow);
        textColumn.addView(subtitleView);
        textColumn.setFocusable(false);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (context.getResources().getDisplayMetrics().density * 5.0F + 0.5F);
        // Places the text right of the icon by id, which is why the icon's id is set before this
        // rule is built.
        textParams.addRule(RelativeLayout.RIGHT_OF, itemIcon.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemLayout.addView(textColumn, textParams);
        Button actionButton = new Button(context);
        // Not focusable, so taps on the row outside the button still select the row.
        actionButton.setFocusable(false);
        actionButton.setTextSize(12.0F);
        actionButton.setPadding(1, 0, 1, 1);
        actionButton.setText(StringTable.getInstance(context).getString(34));
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmapById(context, 24)));
        actionButton.setId(842290802);
        // 73 by 23 dp button pinned to the right edge and centered vertically.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) (73.0F
                * context.getResources().getDisplayMetrics().density + 0.5F),
                (int) (23.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        buttonParams.rightMargin = (int) (context.getResources().getDisplayMetrics().density * 5.0F + 0.5F);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemLayout.addView(actionButton, buttonParams);
        return itemLayout;
    }

    /**
     * Adds the overlay built by bindApps to detailContainer, or removes it, and rebuilds both app
     * lists in either case. panelShown flips at the end. hidePanel and resetState also write
     * panelShown, so it must match whether panelView really sits in detailContainer; adding a view
     * that already has a parent throws IllegalStateException.
     */
    protected final void togglePanel() {
        if (!this.panelShown) {
            this.panelView.setVisibility(View.VISIBLE);
            this.detailContainer.addView(this.panelView);
            showRelatedApps(appContext);
            showSimilarApps(appContext);
        } else {
            this.panelView.setVisibility(View.GONE);
            this.detailContainer.removeView(this.panelView);
            showRelatedApps(appContext);
            showSimilarApps(appContext);
        }
        this.panelShown = !this.panelShown;
    }

    /**
     * Does nothing until bindApps has set similarLayout. After that, it hides the popup spinner
     * and replaces the overlay's list with a new ListDialogLayout.
     */
    final void showSimilarApps(Context context) {
        if (this.similarLayout != null) {
            this.popupLoadingBar.setVisibility(View.GONE);
            View dialog = new ListDialogLayout(context);
            this.similarLayout.removeAllViews();
            // The list is found by its fixed id, and its CardAdapter is built with the flag set to
            // true, unlike the page's related list.
            this.similarLayout.addView(dialog);
            ((ListView) dialog.findViewById(141972488)).setAdapter(new CardAdapter(this, context, true));
        }
    }

    /**
     * Prepares the page for a new activity. It reads the screen width, resets the panel flags,
     * loads the default image, builds a new PromoDialogLayout and looks up each child view by its
     * fixed id. Every view field here is replaced, so listeners and lists from an earlier bindApps
     * point at the old page until bindApps runs again.
     */
    protected final void attach(Activity activity) {
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        this.panelShown = false;
        this.loadPending = true;
        this.firstLoad = true;
        // Bitmap 38 fills in for screenshots that are not available when bindApps runs.
        this.defaultIcon = AppUtils.loadBitmapById(appContext, 38);
        this.activity = activity;
        this.pageView = new PromoDialogLayout(appContext);
        this.nameView = (TextView) this.pageView.findViewById(305419907);
        this.summaryView = (TextView) this.pageView.findViewById(305419910);
        this.iconView = (AsyncImageView) this.pageView.findViewById(19088737);
        this.expandIcon = (ImageView) this.pageView.findViewById(305419908);
        this.versionView = (TextView) this.pageView.findViewById(305419889);
        this.expandText = (TextView) this.pageView.findViewById(305419911);
        this.ratingView = (TextView) this.pageView.findViewById(305419890);
        this.downloadsView = (TextView) this.pageView.findViewById(305419891);
        this.installButton = (Button) this.pageView.findViewById(305419888);
        this.updateDateView = (TextView) this.pageView.findViewById(305419892);
        this.screenshotView1 = (AsyncImageView) this.pageView.findViewById(305419894);
        this.screenshotView2 = (AsyncImageView) this.pageView.findViewById(305419895);
        this.descriptionView = (TextView) this.pageView.findViewById(305419893);
        this.descriptionLayout = (LinearLayout) this.pageView.findViewById(305419909);
        this.relatedLayout = (LinearLayout) this.pageView.findViewById(305419896);
        this.openButton = (Button) this.pageView.findViewById(305419904);
        this.shareButton = (Button) this.pageView.findViewById(305419905);
        this.scrollView = (ScrollView) this.pageView.findViewById(305419906);
        this.closeButton = (ImageView) this.pageView.findViewById(305419912);
        this.sizeView = (TextView) this.pageView.findViewById(305419913);
        this.loadingBar = (ProgressBar) this.pageView.findViewById(305419920);
        this.detailContainer = (RelativeLayout) this.pageView.findViewById(305419922);
        // Starts one polling thread only while running is false; the thread sets running itself
        // once it begins.
        if (!this.running) {
            this.loadState = stateIdle;
            this.pollIntervalMs = 3000L;
            new Thread(instance).start();
        }
    }

    /**
     * Progress updates from the download task are ignored; only the final result matters here.
     */
    @Override
    public final void onStatusChanged(String taskKey, int progress, Object data) {
    }

    /**
     * Handles the end of the request started in run. With exitCode 1 the body is parsed, with 2
     * the state just returns to idle, and any other code leaves loadState unchanged.
     */
    @Override
    public final void onResult(String taskKey, String responseBody, int exitCode) {
        if (exitCode == 1) {
            try {
                // Only the response for the task key that run passes to startTask is parsed; other
                // keys just reset the state.
                if (taskKey.equals(DeviceInfo.getInstance(appContext).configText49)) {
                    SettingsDatabase settings = SettingsDatabase.getInstance(appContext);
                    // A JSONException at any entry, such as a required field missing for
                    // getString, ends the loop. Entries handled before it stay added and stored,
                    // and the catch still returns the state to idle.
                    JSONArray appArray = new JSONArray(responseBody);
                    DeviceInfo config = DeviceInfo.getInstance(appContext);
                    int i = 0;
                    while (i < appArray.length()) {
                        JSONObject app = appArray.getJSONObject(i);
                        // getString marks a field as required and throws when it is absent;
                        // optString makes it optional and yields an empty string instead.
                        String name = app.getString(config.configText140);
                        String packageName = app.getString(config.configText162);
                        String summary = app.getString(config.configText141);
                        String rating = app.optString(config.configText142);
                        String version = app.getString(config.configText143);
                        String fileSize = app.getString(config.configText144);
                        String updateDate = app.optString(config.configText145);
                        String description = app.optString(config.configText146);
                        String downloads = app.getString(config.configText148);
                        String screenshot1Url = app.optString(config.configText149);
                        String screenshot2Url = app.getString(config.configText150);
                        String iconUrl = app.getString(config.configText150Primary);
                        String downloadUrl = app.getString(config.configText150Secondary);
                        String appId = app.getString(config.configText151);
                        // Each flag is true only for the exact strings "1" or "yes"; values like
                        // "true" or "Yes" count as false.
                        boolean isFeatured = app.optString(config.configText152).equals("1") || app.optString(config.configText152).equals("yes");
                        boolean isPremium = app.optString(config.configText153).equals("1") || app.optString(config.configText153).equals("yes");
                        boolean isPinned = app.optString(config.configText154).equals("1") || app.optString(config.configText154).equals("yes");
                        String tags = app.optString(config.configText156);
                        String label = app.optString(config.configText157);
                        String category = app.optString(config.configText158);
                        String creator = app.optString(config.configText159);
                        // appName comes from the settings database, not from the JSON entry.
                        String appName = settings.appName;
                        String language = app.optString(config.configText147);
                        boolean isEnabled = app.optString(config.configText160).equals("1") || app.optString(config.configText160).equals("yes");
                        String activateDate = app.optString(config.configText161);
                        String isNew = app.optString(config.configText154);
                        boolean newFlag = isNew.equals("1") || isNew.equals("yes");
                        String autoDownload = app.optString(config.configText155);
                        // Empty strings fill the five positions the JSON does not supply.
                        AppInfo record = new AppInfo(name, packageName, summary, rating, version, fileSize, updateDate, description, downloads, screenshot1Url, screenshot2Url, iconUrl, downloadUrl, appId, isFeatured, isPremium, isPinned, tags, label, category, creator, appName, "", "", language, isEnabled, activateDate, "", "", "", newFlag, autoDownload.equals("1") || autoDownload.equals("yes"));
                        // Stores the package name under javaPath for every parsed entry, installed
                        // or not; run reads javaPath when it builds the next request.
                        settings.updateValue(settings.javaPath, record.packageName);
                        // Only apps not yet installed, checked with the configText151 field, are
                        // added to the list and the database.
                        if (!AppUtils.isPackageInstalled(appContext, app.getString(config.configText151))) {
                            // Inserting at index 1 keeps the page's own app at index 0, which
                            // means bindApps must have filled appList first. A list of 5 grows to
                            // 6, then its last entry is dropped, so new apps push older ones off
                            // the end.
                            this.appList.add(1, record);
                            if (this.appList.size() > 5) {
                                this.appList.remove(this.appList.size() - 1);
                            }
                            // If a record with this package exists, only its featured and
                            // autoDownload flags are refreshed from the JSON before it is saved
                            // again; its other stored fields are kept.
                            AppInfo existing = settings.queryRecord(config.configText162, record.packageName);
                            if (existing != null) {
                                existing.featured = app.optString(config.configText154).equals("1") || app.optString(config.configText154).equals("yes");
                                existing.autoDownload = app.optString(config.configText155).equals("1") || app.optString(config.configText155).equals("yes");
                                settings.insertRecord(existing);
                            } else {
                                settings.insertRecord(record);
                            }
                        }
                        // Launcher parameters are saved for every entry, including installed apps.
                        AppUtils.saveLauncherParams(appContext, app.optString(config.configText163), app.optString(config.configText164));
                        i++;
                    }
                    // The list redraw is posted to the main looper because views may only be
                    // changed on the main thread.
                    new Handler(Looper.getMainLooper()).post(new ListRefreshTask(this));
                }
                this.loadState = stateIdle;
            } catch (JSONException e) {
                e.printStackTrace();
                this.loadState = stateIdle;
            }
        } else if (exitCode == 2) {
            this.loadState = stateIdle;
        }
    }

    /**
     * Fills the page from appList[0] and builds the overlay panel. The list is copied, so
     * onResult's inserts do not touch the caller's list. An empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    protected final void bindApps(ArrayList<AppInfo> appList) {
        this.appList = new ArrayList<AppInfo>(appList);
        AppInfo app1 = this.appList.get(0);
        if (app1 != null) {
            this.nameView.setText(app1.name);
            this.summaryView.setText(app1.summary);
            this.ratingView.setText(StringTable.getInstance(appContext).getString(21) + app1.rating);
            this.downloadsView.setText(StringTable.getInstance(appContext).getString(22) + app1.downloads);
            this.updateDateView.setText(app1.updateDate);
            // The description is treated as HTML, so tags in it are rendered rather than shown as
            // text.
            this.descriptionView.setText(Html.fromHtml(app1.description));
            this.versionView.setText(StringTable.getInstance(appContext).getString(23) + app1.version);
            this.sizeView.setText(app1.size + StringTable.getInstance(appContext).getString(24));
            this.installButton.setText(app1.label);
            this.openButton.setText(app1.label);
            // Each image comes from AppUtils.loadBitmapOrFetch with its target view. A null result
            // is covered by a placeholder below: the system app icon for the icon, and defaultIcon
            // for the screenshots.
            Bitmap iconBitmap = AppUtils.loadBitmapOrFetch(appContext, app1.iconUrl, this.iconView);
            Bitmap shot1Bitmap = AppUtils.loadBitmapOrFetch(appContext, app1.screenshotUrl1, this.screenshotView1);
            Bitmap shot2Bitmap = AppUtils.loadBitmapOrFetch(appContext, app1.screenshotUrl2, this.screenshotView2);
            if (iconBitmap != null) {
                this.iconView.setImageBitmap(iconBitmap);
            } else {
                this.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
            }
            if (shot1Bitmap != null) {
                this.screenshotView1.setImageBitmap(shot1Bitmap);
            } else {
                this.screenshotView1.setImageBitmap(this.defaultIcon);
            }
            if (shot2Bitmap != null) {
                this.screenshotView2.setImageBitmap(shot2Bitmap);
            } else {
                this.screenshotView2.setImageBitmap(this.defaultIcon);
            }
            // Every page listener below gets this panel, and most of them do nothing while
            // panelShown is true.
            this.installButton.setOnClickListener(new PrimaryDownloadListener(this, app1));
            this.openButton.setOnClickListener(new SecondaryDownloadListener(this, app1));
            this.shareButton.setOnClickListener(new ShareListener(this, app1));
            this.descriptionLayout.setOnClickListener(new DescriptionToggleListener(this));
            this.screenshotView1.setOnClickListener(new ScreenshotClickListener(this, app1));
            this.screenshotView2.setOnClickListener(new CardClickListener(this, app1));
            this.closeButton.setOnClickListener(new PanelShowListener(this));
            this.scrollView.setOnTouchListener(new PanelTouchListener(this));
            Context context = appContext;
            // The overlay is built from a separate DialogLayout; app is the same entry as app1.
            View dialog = new DialogLayout(appContext);
            AppInfo app = this.appList.get(0);
            LinearLayout popupContainer = new LinearLayout(context);
            popupContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            containerParams.gravity = Gravity.CENTER;
            popupContainer.setGravity(Gravity.CENTER);
            popupContainer.setLayoutParams(containerParams);
            Button cancelButton = (Button) dialog.findViewById(305419929);
            Button installButton = (Button) dialog.findViewById(305419928);
            Button shareButton = (Button) dialog.findViewById(305420032);
            ImageView refreshButton = (ImageView) dialog.findViewById(305420034);
            // similarLayout and popupLoadingBar are set only here, so showSimilarApps and
            // RetryListener need a prior bindApps.
            this.similarLayout = (LinearLayout) dialog.findViewById(305420035);
            this.popupLoadingBar = (ProgressBar) dialog.findViewById(305420036);
            showSimilarApps(context);
            // This icon is captured now and later passed by ShortcutListener to createShortcut as
            // the shortcut's icon.
            Bitmap popupIcon = AppUtils.loadBitmapOrFetch(context, app.iconUrl, null);
            installButton.setText(app.label);
            cancelButton.setOnClickListener(new PanelCloseListener(this));
            installButton.setOnClickListener(new DownloadItemListener(this, context, app));
            shareButton.setOnClickListener(new ShortcutListener(this, context, app, popupIcon));
            refreshButton.setOnClickListener(new RetryListener(this));
            popupContainer.addView(dialog, containerParams);
            popupContainer.setBackgroundColor(Color.argb(200, 0, 0, 0));
            // panelView is replaced on each bind, but it is not placed on screen until togglePanel
            // adds it to detailContainer.
            this.panelView = popupContainer;
            this.panelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With more than one app, this replaces the related section with a list whose CardAdapter has
     * the flag set to false. With one app the old content stays, and the spinner is hidden either
     * way. appList must be set first.
     */
    protected final void showRelatedApps(Context context) {
        if (this.appList.size() > 1) {
            this.loadingBar.setVisibility(View.GONE);
            View dialog = new ListDialogLayout(context);
            this.relatedLayout.removeAllViews();
            this.relatedLayout.addView(dialog);
            ((ListView) dialog.findViewById(141972488)).setAdapter(new CardAdapter(this, context, false));
            return;
        }
        this.loadingBar.setVisibility(View.GONE);
    }

    // Hides the shown panel; the first touch that calls this also ends the pending load.
    final void hidePanel() {
        this.loadPending = false;
        if (this.panelShown) {
            this.panelView.setVisibility(View.GONE);
            this.detailContainer.removeView(this.panelView);
            this.panelShown = false;
        }
    }

    /**
     * Restores the default flags without touching any view.
     */
    final void resetState() {
        this.panelShown = false;
        this.expanded = false;
        this.loadPending = true;
    }

    // Stops the polling thread; the next attach starts a new one.
    final void notifyClosed() {
        this.running = false;
    }

    // Launches or installs the listed app with that package.
    final void onItemClicked(Context context, String packageName) {
        // The first app with a matching package wins; if none match, nothing happens.
        for (AppInfo app : this.appList) {
            if (app.packageName.equals(packageName)) {
                AppUtils.launchOrInstallApp(context, app);
                return;
            }
        }
    }

    /**
     * List item clicks are not handled here.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    // Polls the load state and starts a request once a reload has been asked for.
    @Override
    public final void run() {
        this.running = true;
        while (this.running) {
            try {
                // Only stateRequest leads to any action; idle, busy and the initial -2 just wait
                // for the next pass.
                switch (this.loadState) {
                    case stateRequest:
                        // Marking busy before startTask keeps the next pass from starting a second
                        // request while this one is pending; onResult clears it.
                        this.loadState = stateBusy;
                        SettingsDatabase settings = SettingsDatabase.getInstance(appContext);
                        DownloadManager2.getInstance(appContext).startTask("4", settings.queryValue(settings.javaPath, settings.kindName), DeviceInfo.getInstance(appContext).configText49, DeviceInfo.libraryVersion, this);
                        break;
                }
                // A cleared running flag is only noticed after this sleep, so the thread can last
                // up to one interval after notifyClosed.
                Thread.sleep(this.pollIntervalMs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
