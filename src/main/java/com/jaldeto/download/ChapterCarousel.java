/*
 * Builds and drives a paged chapter viewer on top of the shared ChapterManager. measureScreen
 * sizes a square page from the display, buildCarousel fills a ViewFlipper with one page per
 * chapter starting at currentIndex, and advanceView moves the manager to the next chapter and
 * returns one of three things: the bare carousel, a DialogLayout around it, or a closing dialog.
 * Touches reach a GestureDetector through handleTouch. Flings rotate the pages and keep the
 * indicator dots in step, and taps inside the page open the shown chapter. Page and screen sizes
 * must be measured by reset or refreshLayout before a carousel is built, or every page size is
 * zero.
 */
package com.jaldeto.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.Random;

/**
 * Builds a ViewFlipper of chapter pages starting at chapterManager.currentIndex, flips pages on
 * horizontal flings and opens the chapter on a tap inside the page.
 */
public final class ChapterCarousel implements GestureDetector.OnGestureListener {
    /**
     * Layout of the stop image, kept so refreshLayout can move it after the screen size changes.
     */
    RelativeLayout.LayoutParams centerParams;
    Bitmap centerBitmap;
    Drawable buttonBackground;
    /**
     * Layout of the dot row; it is set only when a carousel is built without a host activity, and
     * refreshLayout edits it in place.
     */
    RelativeLayout.LayoutParams dotsParams;
    RelativeLayout.LayoutParams indicatorParams;
    /**
     * Dot size in pixels: the dot bitmap scaled by scale.
     */
    int dotWidth;
    int dotHeight;
    int centerWidth;
    int centerHeight;
    /**
     * Shared singleton; its currentIndex, startRound, chapingType and activity fields steer every
     * method here.
     */
    ChapterManager chapterManager = null;
    private GestureDetector gestureDetector;
    /**
     * Index of the displayed flipper child, counted from chapterManager.currentIndex.
     */
    int currentPage = 0;
    ViewFlipper flipper;
    MainActivitya activity;
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected int pageWidth = 0;
    protected int pageHeight = 0;
    /**
     * Four backgrounds for the per-page label button, loaded in buildCarousel.
     */
    private Bitmap[] buttonBitmaps = null;
    private ImageView[] dotViews = null;
    /**
     * Index 0 is drawn for inactive pages and index 1 for the displayed page.
     */
    private Bitmap[] dotBitmaps = new Bitmap[2];
    private Bitmap placeholderBitmap = null;
    /**
     * Ratio of pageWidth to the placeholder's width; the stop image and dots are multiplied by it
     * so they keep their size relative to the page.
     */
    private float scale = 0.0f;
    /**
     * Set to true by advanceView whenever it moves on to a next chapter.
     */
    boolean flipped = false;

    /**
     * Only stores the activity and the shared manager; no views or sizes exist until the screen is
     * measured.
     */
    protected ChapterCarousel(MainActivitya activity) {
        this.activity = activity;
        this.chapterManager = ChapterManager.getInstance(activity);
    }

    /**
     * The PageImageView is sized from the given bitmap. buildCarousel passes fetch as true only
     * together with the placeholder, when no image was loaded for url.
     */
    private PageImageView createPageView(Bitmap image, String url, boolean fetch, int id) {
        PageImageView imgView = new PageImageView(this, this.activity, url, fetch, image.getWidth(), image.getHeight());
        imgView.setImageBitmap(image);
        imgView.setId(id);
        return imgView;
    }

    /**
     * Sets close and exit listeners on the buttons found by the first two ids; the third button
     * gets a listener only when actionOnly is true, as on the dialog that wraps a carousel.
     */
    private void bindDialogButtons(View chapterView, boolean actionOnly) {
        Button closeBtn = (Button) chapterView.findViewById(305419929);
        Button exitBtn = (Button) chapterView.findViewById(305419928);
        Button actionBtn = (Button) chapterView.findViewById(305420032);
        closeBtn.setOnClickListener(new CloseClickListener(this));
        exitBtn.setOnClickListener(new ExitClickListener(this));
        if (actionOnly) {
            actionBtn.setOnClickListener(new ActionClickListener(this));
        }
    }

    /**
     * Returns a full-screen dimmed layout with a centred pageWidth by pageHeight ViewFlipper. Each
     * page shows the chapter image, or the placeholder, plus a label button. Without a host
     * activity it also adds a stop image at the page's top-right corner and a row of startRound
     * dots above the page.
     */
    private View buildCarousel() {
        LinearLayout outerLayout = new LinearLayout(this.activity);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        outerParams.gravity = Gravity.CENTER;
        outerLayout.setGravity(Gravity.CENTER);
        outerLayout.setLayoutParams(outerParams);
        RelativeLayout wrapperLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(this.pageWidth, this.pageHeight);
        wrapParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.flipper = new ViewFlipper(this.activity);
        // The placeholder also fixes scale: a 400-pixel page over a 200-pixel-wide placeholder
        // gives 2.0, which doubles the stop image and dots.
        this.placeholderBitmap = AppUtils.loadBitmapById(this.activity, 30);
        this.buttonBitmaps = new Bitmap[4];
        this.scale = (float) this.pageWidth / this.placeholderBitmap.getWidth();
        this.buttonBitmaps[0] = AppUtils.loadBitmapById(this.activity, 6);
        this.buttonBitmaps[1] = AppUtils.loadBitmapById(this.activity, 7);
        this.buttonBitmaps[2] = AppUtils.loadBitmapById(this.activity, 8);
        this.buttonBitmaps[3] = AppUtils.loadBitmapById(this.activity, 9);
        // Without a host activity every remaining chapter gets a page, otherwise only one
        int pageCount = this.chapterManager.activity == null ? this.chapterManager.startRound : 1;
        // Page n shows chapter currentIndex + n, so each flipper child index equals its offset
        // from currentIndex.
        for (int page = 0; page < pageCount; page++) {
            int index = this.chapterManager.currentIndex + page;
            AppInfo info = this.chapterManager.chapterList.getChapter(index);
            RelativeLayout pageContainer = new RelativeLayout(this.activity);
            RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(this.pageWidth, this.pageHeight);
            pageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            String imageUrl = this.chapterManager.chapterList.getChapter(index).imageUrl;
            // A null result takes the placeholder branch; both branches then build the same label
            // button.
            Bitmap chapterBitmap = AppUtils.loadBitmapOrFetch(this.activity, imageUrl, null);
            PageImageView pageView;
            Button nextBtn;
            Drawable drawable;
            RelativeLayout.LayoutParams btnParams;
            if (chapterBitmap == null) {
                // page + 1 keeps view ids nonzero, since a RelativeLayout rule anchored at 0
                // counts as unset and the button alignment would be lost.
                pageView = createPageView(this.placeholderBitmap, imageUrl, true, page + 1);
                pageContainer.addView(pageView, pageParams);
                Bitmap[] pageBgs;
                // Without a host activity the backgrounds cycle in order, so page 5 gets index 5 %
                // 4 = 1; with one, a background is picked at random.
                if (this.chapterManager.activity == null) {
                    pageBgs = this.buttonBitmaps;
                    drawable = new BitmapDrawable(pageBgs[page % pageBgs.length]);
                } else {
                    pageBgs = this.buttonBitmaps;
                    int count = pageBgs.length <= 0 ? 0 : new Random().nextInt(pageBgs.length);
                    drawable = new BitmapDrawable(pageBgs[count]);
                }
                this.buttonBackground = drawable;
                nextBtn = new Button(this.activity);
                nextBtn.setFocusable(false);
                nextBtn.setBackgroundDrawable(this.buttonBackground);
                nextBtn.setTextSize(18.0f);
                nextBtn.setPadding(1, 0, 1, 1);
                nextBtn.setText(info.label);
                nextBtn.setTextColor(Color.WHITE);
                nextBtn.setGravity(Gravity.CENTER);
                nextBtn.setOnClickListener(new NextClickListener(this));
                // The button is 126 by 33 dp, converted to pixels and rounded by adding 0.5 before
                // truncation; at density 2.0 that is 252 by 66 pixels.
                btnParams = new RelativeLayout.LayoutParams((int) ((126.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f), (int) ((33.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f));
                String nextAction = info.buttonAlign;
                // buttonAlign is compared with two table strings to pin the button to the image's
                // left or right edge with a 10 dp margin; any other value centres it.
                if (nextAction.equals(StringTable.getInstance(this.activity).getString(187))) {
                    btnParams.addRule(RelativeLayout.ALIGN_LEFT, pageView.getId());
                    btnParams.leftMargin = (int) ((10.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
                } else if (nextAction.equals(StringTable.getInstance(this.activity).getString(188))) {
                    btnParams.addRule(RelativeLayout.ALIGN_RIGHT, pageView.getId());
                    btnParams.rightMargin = (int) ((10.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
                } else {
                    btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, pageView.getId());
                }
                // Every case also pins the button to the image's bottom edge, raised by 10 dp.
                btnParams.addRule(RelativeLayout.ALIGN_BOTTOM, pageView.getId());
                btnParams.bottomMargin = (int) ((10.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
                pageContainer.addView(nextBtn, btnParams);
            } else {
                // Same page as above, but with the loaded image and fetch off.
                pageView = createPageView(chapterBitmap, imageUrl, false, page + 1);
                pageContainer.addView(pageView, pageParams);
                Bitmap[] pageBgs;
                if (this.chapterManager.activity == null) {
                    pageBgs = this.buttonBitmaps;
                    drawable = new BitmapDrawable(pageBgs[page % pageBgs.length]);
                } else {
                    pageBgs = this.buttonBitmaps;
                    int count = pageBgs.length <= 0 ? 0 : new Random().nextInt(pageBgs.length);
                    drawable = new BitmapDrawable(pageBgs[count]);
                }
                this.buttonBackground = drawable;
                nextBtn = new Button(this.activity);
                nextBtn.setFocusable(false);
                nextBtn.setBackgroundDrawable(this.buttonBackground);
                nextBtn.setTextSize(18.0f);
                nextBtn.setPadding(1, 0, 1, 1);
                nextBtn.setText(info.label);
                nextBtn.setTextColor(Color.WHITE);
                nextBtn.setGravity(Gravity.CENTER);
                nextBtn.setOnClickListener(new NextClickListener(this));
                btnParams = new RelativeLayout.LayoutParams((int) ((126.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f), (int) ((33.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f));
                String nextAction = info.buttonAlign;
                if (nextAction.equals(StringTable.getInstance(this.activity).getString(187))) {
                    btnParams.addRule(RelativeLayout.ALIGN_LEFT, pageView.getId());
                    btnParams.leftMargin = (int) ((10.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
                } else if (nextAction.equals(StringTable.getInstance(this.activity).getString(188))) {
                    btnParams.addRule(RelativeLayout.ALIGN_RIGHT, pageView.getId());
                    btnParams.rightMargin = (int) ((10.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
                } else {
                    btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, pageView.getId());
                }
                btnParams.addRule(RelativeLayout.ALIGN_BOTTOM, pageView.getId());
                btnParams.bottomMargin = (int) ((10.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
                pageContainer.addView(nextBtn, btnParams);
            }
            // Children are added in page order, which onFling and onSingleTapUp rely on when they
            // map a child index to a chapter.
            this.flipper.addView(pageContainer, new ViewGroup.LayoutParams(this.pageWidth, this.pageHeight));
        }
        this.flipper.setLayoutParams(wrapParams);
        wrapperLayout.addView(this.flipper, wrapParams);
        this.dotBitmaps[0] = AppUtils.loadBitmapById(this.activity, 32);
        this.dotBitmaps[1] = AppUtils.loadBitmapById(this.activity, 33);
        this.centerBitmap = AppUtils.loadBitmapById(this.activity, 13);
        // The stop image keeps its ratio to the page by using the placeholder-based scale.
        this.centerWidth = (int) (this.centerBitmap.getWidth() * this.scale);
        this.centerHeight = (int) (this.centerBitmap.getHeight() * this.scale);
        this.centerParams = new RelativeLayout.LayoutParams(this.centerWidth, this.centerHeight);
        if (this.chapterManager.activity == null) {
            ImageView centerView = new ImageView(this.activity);
            // Puts the image's right edge on the page's right edge: a 1080-pixel screen and an
            // 864-pixel page give 540 + 432 - centerWidth. The top margin uses pageWidth because
            // the page is square.
            this.centerParams.leftMargin = ((this.screenWidth / 2) + (this.pageWidth / 2)) - this.centerWidth;
            this.centerParams.topMargin = (this.screenHeight / 2) - (this.pageWidth / 2);
            centerView.setImageBitmap(this.centerBitmap);
            centerView.setOnClickListener(new StopClickListener(this));
            wrapperLayout.addView(centerView, this.centerParams);
            LinearLayout indicatorRow = new LinearLayout(this.activity);
            indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
            this.dotWidth = (int) (this.dotBitmaps[0].getWidth() * this.scale);
            this.dotHeight = (int) (this.dotBitmaps[0].getHeight() * this.scale);
            this.indicatorParams = new RelativeLayout.LayoutParams(this.dotWidth, this.dotHeight);
            this.indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The dots sit two dot heights above the page's top edge.
            this.indicatorParams.topMargin = ((this.screenHeight / 2) - (this.pageWidth / 2)) - (this.dotHeight * 2);
            indicatorRow.setLayoutParams(this.indicatorParams);
            // One dot per remaining chapter, matching the page count; the first is lit because the
            // flipper starts on child 0.
            this.dotViews = new ImageView[this.chapterManager.startRound];
            for (int dot = 0; dot < this.chapterManager.startRound; dot++) {
                this.dotViews[dot] = new ImageView(this.activity);
                if (dot == 0) {
                    this.dotViews[dot].setImageBitmap(this.dotBitmaps[1]);
                } else {
                    this.dotViews[dot].setImageBitmap(this.dotBitmaps[0]);
                }
                this.dotViews[dot].setPadding(2, 0, 2, 0);
                this.dotViews[dot].setLayoutParams(this.indicatorParams);
                indicatorRow.addView(this.dotViews[dot], this.indicatorParams);
            }
            // The row is centred horizontally at the same top offset as each dot.
            this.dotsParams = new RelativeLayout.LayoutParams((this.dotWidth * this.dotViews.length) + 8, this.dotHeight);
            this.dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            this.dotsParams.topMargin = ((this.screenHeight / 2) - (this.pageWidth / 2)) - (this.dotHeight * 2);
            wrapperLayout.addView(indicatorRow, this.dotsParams);
        } else {
            // With a host activity the stop image is not added, but its margins are still set to
            // just right of the page's right edge.
            this.centerParams.leftMargin = (this.screenWidth / 2) + (this.pageWidth / 2);
            this.centerParams.topMargin = (this.screenHeight / 2) - (this.pageWidth / 2);
        }
        // The detector exists only once a carousel is built; before that, handleTouch returns
        // false.
        this.gestureDetector = new GestureDetector(this);
        outerLayout.addView(wrapperLayout, outerParams);
        // Alpha 150 of 255 dims whatever lies behind the carousel.
        outerLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
        return outerLayout;
    }

    /**
     * Returns whether the carousel counts the key as handled.
     */
    public final boolean handleKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not consumed unless the type is 2, and type 2 finishes the
            // activity once and drops the reference so a repeated back does nothing more. Every
            // other key is reported as consumed.
            if (this.chapterManager.chapingType != 2) {
                return false;
            }
            if (this.activity != null) {
                this.activity.finish();
                this.activity = null;
            }
        }
        return true;
    }

    // Page size is 80% of the shorter screen side (minus a title bar when hosted)
    private void measureScreen() {
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int newHeight = displayMetrics.heightPixels;
        this.screenWidth = width;
        this.screenHeight = newHeight;
        // currentPage is zeroed on every measurement because a carousel built next starts on its
        // first child.
        this.currentPage = 0;
        if (this.screenWidth > this.screenHeight) {
            // In landscape the hosted case first subtracts 45 dp: a height of 1080 at density 2.0
            // gives (1080 - 90) * 80 / 100 = 792.
            if (this.chapterManager.activity == null) {
                this.pageWidth = (this.screenHeight * 80) / 100;
            } else {
                this.pageWidth = ((this.screenHeight - ((int) ((45.0f * this.activity.getResources().getDisplayMetrics().density) + 0.5f))) * 80) / 100;
            }
            this.pageHeight = this.pageWidth;
        } else {
            // In portrait a 1080-pixel width gives an 864 by 864 page.
            this.pageWidth = (this.screenWidth * 80) / 100;
            this.pageHeight = this.pageWidth;
        }
    }

    /**
     * Only remeasures; unlike refreshLayout it neither moves existing views nor replaces the
     * content view.
     */
    protected final void reset() {
        this.currentPage = 0;
        measureScreen();
    }

    /**
     * Remeasures, moves the stop image and dot row of an earlier carousel to the new size, and,
     * when given an activity, advances and shows the next view.
     */
    protected final void refreshLayout(Activity targetActivity) {
        measureScreen();
        // Margins are edited only if a carousel already set these params; types other than 2 also
        // need the stop bitmap.
        if (this.chapterManager.chapingType != 2) {
            if (this.centerParams != null && this.dotsParams != null && this.centerBitmap != null && this.buttonBackground != null) {
                this.centerParams.leftMargin = ((this.screenWidth / 2) + (this.pageWidth / 2)) - this.centerWidth;
                this.centerParams.topMargin = (this.screenHeight / 2) - (this.pageWidth / 2);
                this.dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                this.dotsParams.topMargin = ((this.screenHeight / 2) - (this.pageWidth / 2)) - (this.dotHeight * 2);
            }
        } else if (this.centerParams != null && this.dotsParams != null && this.buttonBackground != null) {
            this.centerParams.leftMargin = (this.screenWidth / 2) + (this.pageWidth / 2);
            this.centerParams.topMargin = (this.screenHeight / 2) - (this.pageWidth / 2);
            this.dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // For type 2 the dot row's top is aligned with the page's top instead of sitting above
            // it.
            this.dotsParams.topMargin = (this.screenHeight / 2) - (this.pageWidth / 2);
        }
        // A null targetActivity only remeasures. Otherwise advanceView also moves currentIndex
        // forward by one when another chapter exists.
        if (targetActivity != null) {
            View view = advanceView();
            targetActivity.setContentView(view);
        }
    }

    /**
     * Advances to the next chapter when one exists, reports it on a background thread and returns
     * the view for the chapter type. At the end of the list it returns a closing dialog for hosted
     * type 2, or otherwise finishes the activity.
     */
    protected final View advanceView() {
        View dialogView = null;
        if (this.chapterManager != null) {
            // count > currentIndex + 1 means a next chapter exists: with 5 chapters, index 3
            // advances to 4, while index 4 takes the else branch.
            if (this.chapterManager.chapterList.getCount() > this.chapterManager.currentIndex + 1) {
                this.chapterManager.currentIndex++;
                // startRound counts chapters from the new index to the end: 10 chapters with the
                // index now 4 gives 6, which is the page and dot count of the carousel built next.
                this.chapterManager.startRound = this.chapterManager.chapterList.getCount() - this.chapterManager.currentIndex;
                String reportAction = StringTable.getInstance(this.activity).getString(47);
                AppInfo reportedChapter = this.chapterManager.chapterList.getChapter(this.chapterManager.currentIndex);
                ActionReportThread client = new ActionReportThread(this.activity, reportedChapter, reportAction);
                client.start();
                // Type 2 with a host activity wraps the carousel in a DialogLayout, types 0 and 1
                // return the bare carousel, and any other type returns null.
                if (this.chapterManager.chapingType == 2 && this.chapterManager.activity != null) {
                    DialogLayout dialog = new DialogLayout(this.activity);
                    ((LinearLayout) dialog.findViewById(305420035)).addView(buildCarousel());
                    bindDialogButtons(dialog, true);
                    dialogView = dialog;
                } else if (this.chapterManager.chapingType == 0 || this.chapterManager.chapingType == 1) {
                    dialogView = buildCarousel();
                }
                // Set even when the chapter type yields no view.
                this.flipped = true;
                // The image loader starts only when a carousel was built and holds at least one page.
                if (this.flipper != null && this.flipper.getChildCount() != 0) {
                    new ImageLoaderThread(this, DeviceInfo.getInstance(this.activity).storageDir).start();
                }
            } else {
                // At the end startRound is recomputed without advancing, e.g. 5 - 4 = 1.
                this.chapterManager.startRound = this.chapterManager.chapterList.getCount() - this.chapterManager.currentIndex;
                if (this.chapterManager.chapingType == 2 && this.chapterManager.activity != null) {
                    DialogLayout backDialog = new DialogLayout(this.activity);
                    LinearLayout container = (LinearLayout) backDialog.findViewById(305420035);
                    LinearLayout innerLayout = new LinearLayout(this.activity);
                    innerLayout.setOrientation(LinearLayout.VERTICAL);
                    // A one-pixel-high strip the width of the page fills the dialog's container in
                    // place of a carousel.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.pageWidth, 1);
                    lp.gravity = Gravity.CENTER;
                    innerLayout.setGravity(Gravity.CENTER);
                    innerLayout.setLayoutParams(lp);
                    innerLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));
                    container.addView(innerLayout);
                    // actionOnly is false, so the third button gets no listener on this dialog.
                    bindDialogButtons(backDialog, false);
                    dialogView = backDialog;
                } else if (this.activity != null) {
                    this.activity.finish();
                    // The reference is cleared so the activity is finished only once.
                    this.activity = null;
                }
            }
            // The manager's counter is reset on both branches.
            this.chapterManager.resetCounter();
        }
        return dialogView;
    }

    /**
     * Forwards each touch to the detector, which calls onFling or onSingleTapUp below.
     */
    public final boolean handleTouch(MotionEvent event) {
        if (this.gestureDetector != null) {
            return this.gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        // A leftward drag over 50 pixels shows the next page, wrapping from child startRound - 1
        // back to 0. Only the unhosted carousel flips, since only it has several pages and dots.
        if (downEvent.getX() - upEvent.getX() > 50.0f) {
            if (this.chapterManager.activity == null) {
                // The old child's dot is dimmed before the flip and the new child's dot lit after
                // it, so exactly one dot is lit.
                this.dotViews[this.flipper.getDisplayedChild()].setImageBitmap(this.dotBitmaps[0]);
                // The new page slides in from one page width to the right while fading from 0.1 to
                // 1 over 500 ms, and the old page slides out to the left.
                TranslateAnimation inSlide = new TranslateAnimation(this.pageWidth, 0.0f, 0.0f, 0.0f);
                AlphaAnimation inFade = new AlphaAnimation(0.1f, 1.0f);
                AnimationSet inSet = new AnimationSet(true);
                inSet.addAnimation(inSlide);
                inSet.addAnimation(inFade);
                inSet.setDuration(500L);
                this.flipper.setInAnimation(inSet);
                TranslateAnimation outSlide = new TranslateAnimation(0.0f, -this.pageWidth, 0.0f, 0.0f);
                AlphaAnimation outFade = new AlphaAnimation(1.0f, 0.1f);
                AnimationSet outSet = new AnimationSet(true);
                outSet.addAnimation(outSlide);
                outSet.addAnimation(outFade);
                outSet.setDuration(500L);
                this.flipper.setOutAnimation(outSet);
                if (this.flipper.getDisplayedChild() < this.chapterManager.startRound - 1) {
                    this.flipper.showNext();
                } else {
                    this.flipper.setDisplayedChild(0);
                }
                // currentPage tracks the displayed child so a tap opens the chapter now shown.
                this.currentPage = this.flipper.getDisplayedChild();
                this.dotViews[this.flipper.getDisplayedChild()].setImageBitmap(this.dotBitmaps[1]);
            }
        } else if (downEvent.getX() - upEvent.getX() < -50.0f && this.chapterManager.activity == null) {
            this.dotViews[this.flipper.getDisplayedChild()].setImageBitmap(this.dotBitmaps[0]);
            TranslateAnimation inSlide2 = new TranslateAnimation(-this.pageWidth, 0.0f, 0.0f, 0.0f);
            AlphaAnimation inFade2 = new AlphaAnimation(0.1f, 1.0f);
            AnimationSet inSet2 = new AnimationSet(true);
            inSet2.addAnimation(inSlide2);
            inSet2.addAnimation(inFade2);
            inSet2.setDuration(500L);
            this.flipper.setInAnimation(inSet2);
            TranslateAnimation outSlide2 = new TranslateAnimation(0.0f, this.pageWidth, 0.0f, 0.0f);
            AlphaAnimation outFade2 = new AlphaAnimation(1.0f, 0.1f);
            AnimationSet outSet2 = new AnimationSet(true);
            outSet2.addAnimation(outSlide2);
            outSet2.addAnimation(outFade2);
            outSet2.setDuration(500L);
            this.flipper.setOutAnimation(outSet2);
            if (this.flipper.getDisplayedChild() > 0) {
                this.flipper.showPrevious();
            } else {
                this.flipper.setDisplayedChild(this.chapterManager.startRound - 1);
            }
            this.currentPage = this.flipper.getDisplayedChild();
            this.dotViews[this.flipper.getDisplayedChild()].setImageBitmap(this.dotBitmaps[1]);
        }
        // The fling is reported as handled even when the drag was too short to flip.
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // xm and ym are the margins around the centred page: a 1080-pixel screen with an 864-pixel
        // page gives xm = 108, so only x from 108 to 972 counts as inside.
        float px = e.getX();
        float py = e.getY();
        int xm = (this.screenWidth - this.pageWidth) >> 1;
        int ym = (this.screenHeight - this.pageHeight) >> 1;
        // The chapter opened is the displayed page's offset from currentIndex.
        int clickedPosition = this.currentPage + this.chapterManager.currentIndex;
        // Only taps inside the centered page open the chapter
        if (px < xm) {
            return true;
        }
        if (px > this.screenWidth - xm) {
            return true;
        }
        if (py < ym) {
            return true;
        }
        if (py > this.screenHeight - ym) {
            return true;
        }
        // Every tap is reported as handled, whether it fell inside the page or not.
        this.chapterManager.openChapter(clickedPosition, StringTable.getInstance(this.activity).getString(189));
        return true;
    }
}
