/*
 * Builds, entirely in code, a promotional screen for one app. It has a title bar, a scrolling body
 * and a two-button bar pinned to the bottom. The body holds an icon, name and description, a
 * download button with a star rating, two side-by-side screenshots, info rows and a progress bar.
 * All work happens in this constructor, so the view tree is complete once it returns. Text comes
 * from StringTable by index, images from AppUtils.loadDrawableById by index, and most sizes are dp
 * values converted with the display density. The screen width, read once here, drives the
 * screenshot sizes, and fixed ids set with setId let the views be found later with findViewById.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A RelativeLayout root lets the button bar be pinned to the bottom and the overlay fill the whole
 * area, while children added later draw over those added earlier.
 */
public final class PromoDialogLayout extends RelativeLayout {
	
	/**
	 * Width in pixels of the activity's default display, multiplied by density when it is 320 or
	 * less; it later sizes the two screenshots and decides whether their row gets a fixed height.
	 */
	private int screenWidth;
	/**
	 * Height in pixels of the default display, scaled in the same branch as the width.
	 */
	private int screenHeight;
	
	/**
	 * The suppression covers the deprecated Display.getWidth/getHeight and
	 * View.setBackgroundDrawable calls below. The context must return a WindowManager for the
	 * service named by StringTable entry 192, or the cast throws.
	 */
	@SuppressWarnings("deprecation")
	public PromoDialogLayout(Context context) {
		super(context);
		
		DisplayMetrics metrics = new DisplayMetrics();
		// This display is used only to read density; the width and height are read from the
		// activity's own window manager below.
		Display display = ((WindowManager) context.getSystemService(StringTable.getInstance(context).getString(192))).getDefaultDisplay();
		
        display.getMetrics(metrics);
        
    	// density is the dp-to-pixel factor, for example 1.5 on a 240 dpi screen, where one dp is
    	// 1.5 pixels.
    	float logicalDensity = metrics.density;
		
    	// The context must be a MainActivitya, or this cast throws ClassCastException.
    	this.screenWidth = ((MainActivitya) context).getWindowManager().getDefaultDisplay().getWidth();
    	this.screenHeight= ((MainActivitya) context).getWindowManager().getDefaultDisplay().getHeight();
    	
    	// Small widths are scaled up by the display density
    	if( screenWidth<=320){
    		// Example: a 320x480 display at density 1.5 becomes ceil(480.0)=480 by
    		// ceil(720.0)=720.
    		this.screenWidth = (int) Math.ceil (this.screenWidth * logicalDensity);
        	this.screenHeight = (int) Math.ceil (this.screenHeight * logicalDensity);
    	}
		
		
        //============ Main LayoutParams ==============
        LayoutParams main_RelativeLayoutParam = new LayoutParams ( 
        		LayoutParams.FILL_PARENT, 
        		LayoutParams.WRAP_CONTENT);
        
        //============ BACKGROUND COLOR ==============
        	this.setBackgroundColor( Color.WHITE );
        	
        //============ Main layout to populate ==============
        LinearLayout mainLinearLayout = new LinearLayout( context );
	    // The main column has no positioning rules, so it starts at the top-left, and later
	    // children of this root draw over it where they overlap.
	    this.addView( mainLinearLayout, main_RelativeLayoutParam);
	    mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        
    
    	//============ TITLE Layout ==============
    LinearLayout titleSection = new LinearLayout( context );
    // The pattern (int)(dp*density + 0.5f), used throughout, rounds to the nearest pixel instead
    // of truncating. Here 46dp at density 1.5 gives 69.5, so 69 pixels.
    LinearLayout.LayoutParams params_linearLayout = new LinearLayout.LayoutParams( 
    		LinearLayout.LayoutParams.FILL_PARENT, 
    		(int) (46*context.getResources().getDisplayMetrics().density + 0.5f));
    titleSection.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

    // The title bar background is drawable index 42 from AppUtils.
    titleSection.setBackgroundDrawable( AppUtils.loadDrawableById( context, 42 ) );
    
    TextView title = new TextView( context );
    // The title is held to one line no wider than 200dp; with no ellipsize set, longer text is cut
    // off rather than shortened with dots.
    title.setMaxWidth((int) (200*context.getResources().getDisplayMetrics().density + 0.5f));
    title.setTextSize( 20 );
    title.setSingleLine( true );
    title.setTextColor( Color.BLACK );
    title.setText(StringTable.getInstance(context).getString( 31 ));
    // This and the other fixed ids are what findViewById needs to reach these views once the tree
    // is built.
    title.setId( 0x12345683 );
    title.setGravity( Gravity.CENTER );
    
    titleSection.addView( title );
    
    mainLinearLayout.addView( titleSection , params_linearLayout );
    
    //============ End TITLE layout ==================
	
  //============ DOWNLOAD & HEADER Layout ==============
    RelativeLayout downloadAndHeaderTitleLayout = new RelativeLayout( context );
    
  //		Padding ---------------
    int padding = (int) (10*context.getResources().getDisplayMetrics().density + 0.5f);
    int paddingTop = (int) (10*context.getResources().getDisplayMetrics().density + 0.5f);
    int paddingBottom = (int) (10*context.getResources().getDisplayMetrics().density + 0.5f);
    // The three values come from the same 10dp formula, so this header row gets equal padding on
    // every side.
    downloadAndHeaderTitleLayout.setPadding( padding , paddingTop, padding, paddingBottom);
    
    LayoutParams params_linearLayout1 = new LayoutParams( 
    		LayoutParams.FILL_PARENT, 
    		LayoutParams.WRAP_CONTENT);
    params_linearLayout1.topMargin = (int) (5*context.getResources().getDisplayMetrics().density + 0.5f);
    
    //1) Download background
    int width = (int) (66*context.getResources().getDisplayMetrics().density + 0.5f);
    int height = (int) (66*context.getResources().getDisplayMetrics().density + 0.5f);
    LayoutParams imgParam = 
        new LayoutParams( width , height );
    // The icon is a 66dp square held at the left edge and centred vertically, so the row is at
    // least 66dp tall plus padding.
    imgParam.addRule( ALIGN_PARENT_LEFT );
    imgParam.addRule( CENTER_VERTICAL );
    
    AsyncImageView downloadAppImage = new AsyncImageView( context );
    downloadAppImage.setId(0x01234561);
    // FIT_XY stretches the image to fill the full 66dp square, ignoring its aspect ratio.
    downloadAppImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    downloadAndHeaderTitleLayout.addView( downloadAppImage, imgParam );
    
    
    //2) App NAME - Description - Detail
    LinearLayout contentSection = new LinearLayout( context );
    
    contentSection.setOrientation( LinearLayout.VERTICAL );
    
    //------------- Title ----------------------
    TextView downloadAppName =  new TextView( context );
    // The name is capped at 140dp wide and two lines, and anything longer ends in an ellipsis.
    downloadAppName.setMaxWidth((int) (140*context.getResources().getDisplayMetrics().density + 0.5f));
    downloadAppName.setTextSize( 14 );
    downloadAppName.setMaxLines( 2 );   
    downloadAppName.setEllipsize( TextUtils.TruncateAt.END );
    downloadAppName.setText( StringTable.getInstance(context).getString( 32 ));
    downloadAppName.setId( 0x12345671 );
    contentSection.addView( downloadAppName );
    
    //------------- Description ----------------------
    TextView downloadAppSubName =  new TextView( context );
    // The description and detail lines share the 140dp cap but have no line limit, so long text
    // makes the column taller.
    downloadAppSubName.setMaxWidth((int) (140*context.getResources().getDisplayMetrics().density + 0.5f));
    downloadAppSubName.setTextSize( 14 );
    downloadAppSubName.setText( StringTable.getInstance(context).getString( 33 ));
    downloadAppSubName.setId( 0x12345672 );
    contentSection.addView( downloadAppSubName );
    
    //------------- Detail ----------------------
    TextView downloadAppSubName2 =  new TextView( context );
    downloadAppSubName2.setMaxWidth((int) (140*context.getResources().getDisplayMetrics().density + 0.5f));
    downloadAppSubName2.setTextSize( 14 );
    downloadAppSubName2.setText( StringTable.getInstance(context).getString( 22 ));
    downloadAppSubName2.setId( 0x12345673 );
    contentSection.addView( downloadAppSubName2 );
    
    LayoutParams contentLayoutParams = 
        new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    // The text column sits just right of the icon; its leftMargin of 10 is raw pixels, not dp, so
    // the gap does not scale with density.
    contentLayoutParams.addRule( RelativeLayout.RIGHT_OF , downloadAppImage.getId() );
    contentLayoutParams.addRule( CENTER_VERTICAL );
    contentLayoutParams.leftMargin = 10;
    downloadAndHeaderTitleLayout.addView( contentSection, contentLayoutParams );
    
    
    //3) DOWNLOAD BUTTON - STAR RATE - Star Number
    LinearLayout actions = new LinearLayout( context );
    actions.setOrientation( LinearLayout.VERTICAL );
    
    //-----------------Download Button -----------------
    int btnWidth = (int) (73*context.getResources().getDisplayMetrics().density + 0.5f);
    // The button is 73x23dp, and its bottom margin of 10 is in raw pixels.
    int btnHeight = (int) (23*context.getResources().getDisplayMetrics().density + 0.5f);
    LinearLayout.LayoutParams linerLayoutParams = new LinearLayout.LayoutParams( btnWidth, btnHeight );
    linerLayoutParams.setMargins( 0,0,0,10 );
    Button downloadButton = new Button( context );
    downloadButton.setId( 0x12345670 );
    downloadButton.setTextColor( Color.WHITE );
    downloadButton.setTextSize( 11 );
    downloadButton.setPadding( 1, 1, 1, 1 );
    downloadButton.setLayoutParams( linerLayoutParams );
    downloadButton.setText( StringTable.getInstance(context).getString(34) );
    
    // The download button's background is drawable index 10, and its text is the same StringTable
    // entry 34 used by button2 in the bottom bar.
    Drawable unlockPromoButton = AppUtils.loadDrawableById( context, 10 );
    downloadButton.setBackgroundDrawable( unlockPromoButton );
    
    actions.addView( downloadButton );
    
    //-----------------Star Rate Image -----------------
    
    Drawable imgStarRateBlack = AppUtils.loadDrawableById ( context, 31 );
    
    StarRatingView starRatingView =  new StarRatingView( context, imgStarRateBlack );
    // addStars runs right after construction, before the view is added to the actions column.
    starRatingView.addStars();
    
    actions.addView( starRatingView );
    
  //-----------------Star Rate - Number -----------------
    LinearLayout.LayoutParams linearLayoutParam =  new LinearLayout.LayoutParams ( 
    		LayoutParams.FILL_PARENT , 
    		LayoutParams.WRAP_CONTENT );
    TextView starRate =  new TextView( context );
    starRate.setId( 0x12345689 );
    
    starRate.setLayoutParams( linearLayoutParam );
    starRate.setTextSize( 12 );
    starRate.setTextColor( Color.BLACK ); 
    starRate.setText( StringTable.getInstance(context).getString( 35 ));
    starRate.setSingleLine( true );
    // The 15 pixels of top padding are raw pixels, separating the rating text from the stars
    // above.
    starRate.setPadding( 0, 15, 0, 0 );
    actions.addView( starRate );
    
  //-----------------------------------
    
    actions.setPadding( 5 , 2, 5 , 2 );
    
    LayoutParams actionsLayoutParams = new LayoutParams(
    		LayoutParams.WRAP_CONTENT, 
    		LayoutParams.WRAP_CONTENT);
    
    // The actions column is pinned to the right. The text column carries no rule against it, so
    // only the 140dp caps limit how far the text reaches toward it.
    actionsLayoutParams.addRule( ALIGN_PARENT_RIGHT );
    actionsLayoutParams.addRule( CENTER_VERTICAL );
    downloadAndHeaderTitleLayout.addView( actions , actionsLayoutParams  );
    
    //------------------ Text Layout Description ----------------
    TextView downloadFreeBar = new TextView( context );
    downloadFreeBar.setSingleLine( true );
    downloadFreeBar.setTextSize( 14 );
    downloadFreeBar.setGravity( Gravity.CENTER );
    downloadFreeBar.setTextColor( Color.WHITE );
    downloadFreeBar.setText( StringTable.getInstance(context).getString( 36 ));
    downloadFreeBar.setEllipsize( TextUtils.TruncateAt.END );
    downloadFreeBar.setId(0x12345674);
   
    Drawable downloadFreeBackground = 
    	AppUtils.loadDrawableById ( context, 0 );
    
    // The full-width bar is 20dp tall, shows one line of white text, and uses drawable index 0 as
    // its background.
    downloadFreeBar.setBackgroundDrawable( downloadFreeBackground );
    LinearLayout.LayoutParams downloadFreeBarParams = new LinearLayout.LayoutParams(
    		LayoutParams.FILL_PARENT, 
    		(int) (20*context.getResources().getDisplayMetrics().density + 0.5f));
    
    downloadFreeBar.setLayoutParams( downloadFreeBarParams );
    
    //======= -------------------------------------------------------------------------
    
    //============= buttons layout ===========================
    LinearLayout buttonsSection = new LinearLayout( context );
    
    buttonsSection.setOrientation( LinearLayout.VERTICAL );
    // buttonsSection is the vertical body inside the scroll view, and the order of its addView
    // calls is the top-to-bottom order on screen.
    buttonsSection.addView( downloadAndHeaderTitleLayout );
    buttonsSection.addView( downloadFreeBar , downloadFreeBarParams );
    //======buttonsSection end
    
    //========== TITLE SLIDE DESCRIPTION UNDER IT
    RelativeLayout descriptionHeader =  new RelativeLayout( context );
    // There is no bottom padding, so the description body follows directly below this header.
    descriptionHeader.setPadding( padding , padding , padding , 0 );
    
    LayoutParams paramsDescriptionTitle = new RelativeLayout.LayoutParams( 
        	LayoutParams.WRAP_CONTENT, 
        	LayoutParams.WRAP_CONTENT);
    paramsDescriptionTitle.addRule( ALIGN_PARENT_LEFT);
    LayoutParams paramsDescriptionOtro =   new RelativeLayout.LayoutParams(
        	LayoutParams.WRAP_CONTENT ,
        	LayoutParams.WRAP_CONTENT);
    
    // The title is pinned left and the rating group right within the padded header.
    paramsDescriptionOtro.addRule( ALIGN_PARENT_RIGHT);
	    
		    TextView descriptionTitle = new TextView( context );
		    descriptionTitle.setTextSize( 20 );
		    descriptionTitle.setTextColor( Color.BLACK );
		    descriptionTitle.setText( StringTable.getInstance(context).getString( 37 ) );
		    descriptionHeader.addView( descriptionTitle, paramsDescriptionTitle  );   
			    TextView descriptionStarRate = new TextView( context );
			    descriptionStarRate.setId( 0x12345687 );
			    descriptionStarRate.setTextSize( 14 );
			    descriptionStarRate.setTextColor( Color.parseColor( "#747879" ) );
			    descriptionStarRate.setText( StringTable.getInstance(context).getString( 26 ));
			        
				    int widthDescription = (int) (14*context.getResources().getDisplayMetrics().density + 0.5f);
				    int heightDescription =(int) (7*context.getResources().getDisplayMetrics().density + 0.5f);
				    
				    LayoutParams layoutParamsDescription = 
				    	new LayoutParams ( widthDescription, heightDescription );
				    
				    ImageView descriptionImage = new ImageView( context );
				    descriptionImage.setId( 0x12345684 );
				    
				    Drawable descriptionDrawable = AppUtils.loadDrawableById ( context, 1 );
				    
					// These are RelativeLayout params, but the view goes into a LinearLayout,
					// which converts them on addView; the 14x7dp size carries over.
					descriptionImage.setLayoutParams( layoutParamsDescription );
					descriptionImage.setImageDrawable( descriptionDrawable );
				    
					LinearLayout starRatingContent = new LinearLayout( context );
					starRatingContent.setGravity( Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL );
					starRatingContent.setId( 0x12345685 );
					starRatingContent.setOrientation( LinearLayout.HORIZONTAL );
					
					starRatingContent.addView( descriptionStarRate );
					starRatingContent.addView( descriptionImage );
    	//LAYOUT		    
    descriptionHeader.addView( starRatingContent, paramsDescriptionOtro  );
        //---------
    
    TextView descriptionCategoryBody = new TextView( context );
    descriptionCategoryBody.setPadding( padding , padding , padding, padding );
    descriptionCategoryBody.setTextSize( 14 );
    // The body text shows at most four lines, and with no ellipsize set, extra lines are cut.
    descriptionCategoryBody.setMaxLines( 4 );
    descriptionCategoryBody.setTextColor(  Color.parseColor( "#747879" ) );
    descriptionCategoryBody.setText( 
    		StringTable.getInstance(context).getString( 38 ));
    descriptionCategoryBody.setId(0x12345675);

    //Add layout ----------------------------------------
    buttonsSection.addView( descriptionHeader );
    
    
    buttonsSection.addView( descriptionCategoryBody );
    
    
    
    //====== START SCROLL SECTION    
    ScrollView scrollPreIos = new ScrollView( context );
    scrollPreIos.setId( 0x12345682 );
    
    LinearLayout screenshotSection = new LinearLayout( context );
    Drawable DrawableScreenshot = AppUtils.loadDrawableById ( context, 23 );
    int screenshotPadding = (int) (4*context.getResources().getDisplayMetrics().density + 0.5f);
    		
    screenshotSection.setBackgroundDrawable( DrawableScreenshot );
    
    LinearLayout.LayoutParams  linearLayoutParamsScreenshot = new LinearLayout.LayoutParams(
    		LayoutParams.FILL_PARENT, 
    		LayoutParams.WRAP_CONTENT);
    
    // Narrow screens get a fixed screenshot height
    if(screenWidth<480){
        linearLayoutParamsScreenshot = new LinearLayout.LayoutParams( 
        		LayoutParams.FILL_PARENT, 
        		(int) (266*context.getResources().getDisplayMetrics().density + 0.5f));
    }
    
    linearLayoutParamsScreenshot.gravity = Gravity.CENTER;
    screenshotSection.setLayoutParams( linearLayoutParamsScreenshot );
    screenshotSection .setOrientation( LinearLayout.HORIZONTAL );
    screenshotSection .setPadding( 0 , screenshotPadding , 0, screenshotPadding  );
    screenshotSection .setGravity ( Gravity.CENTER );
    
    
    // Two screenshots side by side
    LinearLayout.LayoutParams accordionLayoutParams = 
    	new LinearLayout.LayoutParams ( 
    		((screenWidth-(screenshotPadding*3))/2), 
    		(int) (screenWidth/2*1.6) );
    
    LinearLayout.LayoutParams accordionLayoutParams2 = 
    	new LinearLayout.LayoutParams ( 
    			((screenWidth-(screenshotPadding*3))/2), 
    			(int) (screenWidth/2*1.6) );

    accordionLayoutParams.gravity = Gravity.CENTER;
    accordionLayoutParams2.gravity = Gravity.CENTER;
    RelativeLayout firstView = new RelativeLayout( context );
    LayoutParams paramFirstView = new LayoutParams( 
    		LayoutParams.WRAP_CONTENT, 
    		LayoutParams.WRAP_CONTENT);
    paramFirstView.addRule( RelativeLayout.CENTER_IN_PARENT , RelativeLayout.TRUE );
    
    RelativeLayout secondView = new RelativeLayout( context );
    LayoutParams paramSecondView = new LayoutParams( 
    		LayoutParams.WRAP_CONTENT, 
    		LayoutParams.WRAP_CONTENT);
    paramSecondView.addRule( RelativeLayout.CENTER_IN_PARENT , RelativeLayout.TRUE );
    AsyncImageView imgFirst = new AsyncImageView( context );
    AsyncImageView imgSecond = new AsyncImageView( context );
    imgFirst.setId( 0x12345676 );
    imgSecond.setId( 0x12345677 );
    
    int imagePadding = (int) (3*context.getResources().getDisplayMetrics().density + 0.5f);
    // Padding inside each image keeps 3dp between the two pictures; with FIT_XY, the picture is
    // drawn inside that padding.
    imgFirst.setPadding( 0 , 0 , imagePadding , 0 );
    imgFirst.setLayoutParams( accordionLayoutParams );
    imgSecond.setPadding (imagePadding , 0 , 0 , 0);
    imgSecond.setLayoutParams( accordionLayoutParams2 );
    imgFirst.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    imgSecond.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    firstView.addView( imgFirst );
  //complete FIRST  V :::::
    LayoutParams star1Params = new LayoutParams ( (int) (23*context.getResources().getDisplayMetrics().density + 0.5f), 
    		(int) (23*context.getResources().getDisplayMetrics().density + 0.5f) );
    
    // Each 23dp badge, drawable index 29, sits at the top-right corner of its screenshot. The
    // margins pull it 4dp down and 8dp in for the first and 4dp in for the second.
    star1Params.addRule( RelativeLayout.ALIGN_RIGHT, imgFirst .getId() );
    star1Params.rightMargin = (int) (8*context.getResources().getDisplayMetrics().density + 0.5f);
    star1Params.addRule( RelativeLayout.ALIGN_TOP, imgFirst .getId() );
    star1Params.topMargin = (int) (4*context.getResources().getDisplayMetrics().density + 0.5f);
    ImageView star1 = new ImageView( context );
    Drawable star1Img = AppUtils.loadDrawableById ( context, 29 );
    star1.setImageDrawable( star1Img );
    firstView.addView( star1, star1Params );
      // end complete FIRST  V
    
      //::::::::::: SECOND VIEW
    secondView .addView( imgSecond );
    LayoutParams star2Params = new LayoutParams ( (int) (23*context.getResources().getDisplayMetrics().density + 0.5f), 
    		(int) (23*context.getResources().getDisplayMetrics().density + 0.5f) );
    
    star2Params.addRule( RelativeLayout.ALIGN_RIGHT, imgSecond.getId() );
    star2Params.rightMargin = (int) (4*context.getResources().getDisplayMetrics().density + 0.5f);
    star2Params.addRule( RelativeLayout.ALIGN_TOP, imgSecond.getId() );
    star2Params.topMargin = (int) (4*context.getResources().getDisplayMetrics().density + 0.5f);
    ImageView star2 = new ImageView( context );
    Drawable star2Img = AppUtils.loadDrawableById ( context, 29 );
    star2.setImageDrawable( star2Img );
    secondView.addView( star2, star2Params );
    
    screenshotSection.addView( firstView );
    screenshotSection.addView( secondView );
    
    buttonsSection.addView( screenshotSection );
 //--------- END SCROLL ---------------------------------------------------
 
    //---- Info row ----------------------------------------------------
    RelativeLayout infoRow = new RelativeLayout( context );
    // The vertical padding of 10 is raw pixels, while the sides use the 10dp value.
    infoRow.setPadding( padding , 10 , padding , 10 );
    
    LayoutParams infoLeftParams = new LayoutParams(
    		LayoutParams.WRAP_CONTENT,
    		LayoutParams.WRAP_CONTENT);
    infoLeftParams.addRule( ALIGN_PARENT_LEFT );
    LayoutParams infoRightParams = new LayoutParams(
    		LayoutParams.WRAP_CONTENT,
    		LayoutParams.WRAP_CONTENT);
    infoRightParams.addRule( ALIGN_PARENT_RIGHT );
    
    TextView infoLabel = new TextView( context );
    infoLabel.setTextSize( 12 );
    infoLabel.setTextColor( Color.BLACK );
    infoLabel.setTextColor( Color.parseColor( "#747879" ) );
    infoLabel.setText( StringTable.getInstance(context).getString( 39 ));
    infoLabel.setPadding( 10, 0, 0, 0 );
    
    ImageView infoBadge = new ImageView( context );
    Drawable infoBadgeDrawable = AppUtils.loadDrawableById ( context, 36 );
    // The badge is fixed at 48x13dp and sits left of its label, inside a group pinned to the row's
    // left edge.
    LinearLayout.LayoutParams infoBadgeParams = new LinearLayout.LayoutParams(
    		(int) (48*context.getResources().getDisplayMetrics().density + 0.5f),
    		(int) (13*context.getResources().getDisplayMetrics().density + 0.5f));
    infoBadge.setBackgroundDrawable( infoBadgeDrawable );
    
    TextView infoValue = new TextView( context );
    infoValue.setId( 0x12345686 );
    infoValue.setTextSize( 12 );
    infoValue.setTextColor( Color.BLACK );
    infoValue.setText( StringTable.getInstance(context).getString( 40 ));
    infoValue.setTextColor( Color.parseColor( "#747879" ) );
    
    LinearLayout infoBadgeSection = new LinearLayout( context );
    infoBadgeSection.setOrientation( LinearLayout.HORIZONTAL );
    infoBadgeSection.setGravity( Gravity.CENTER );
    infoBadgeSection.addView( infoBadge, infoBadgeParams );
    infoBadgeSection.addView( infoLabel );
    
    infoRow.addView( infoBadgeSection, infoLeftParams );
    // infoValue is pinned to the right edge, opposite the badge group.
    infoRow.addView( infoValue, infoRightParams );
    buttonsSection.addView( infoRow );
    
    //---- Divider bar ----------------------------------------------------
    LinearLayout dividerBar = new LinearLayout( context );
    LinearLayout.LayoutParams dividerBarParams = new LinearLayout.LayoutParams(
    		LayoutParams.FILL_PARENT,
    		(int) (5*context.getResources().getDisplayMetrics().density + 0.5f));
    // The 5dp full-width bar uses drawable index 37 as its background.
    dividerBar.setBackgroundDrawable( AppUtils.loadDrawableById ( context, 37 ) );
    dividerBar.setLayoutParams( dividerBarParams );
    buttonsSection.addView( dividerBar );
    
    //---- Section header ----------------------------------------------------
    LinearLayout sectionHeader = new LinearLayout( context );
    TextView sectionHeaderText = new TextView( context );
    sectionHeaderText.setTextSize( 16 );
    sectionHeaderText.setTextColor( Color.BLACK );
    sectionHeaderText.setText( StringTable.getInstance(context).getString( 41 ));
    
    ImageView sectionHeaderIcon = new ImageView( context );
    sectionHeaderIcon.setId( 0x12345688 );
    sectionHeaderIcon.setImageDrawable( AppUtils.loadDrawableById ( context, 11 ) );
    LinearLayout.LayoutParams sectionHeaderIconParams = new LinearLayout.LayoutParams(
    		LayoutParams.FILL_PARENT,
    		LayoutParams.FILL_PARENT);
    // The icon starts 140dp right of the header text and, with FILL_PARENT on both axes, takes the
    // rest of the header row.
    sectionHeaderIconParams.leftMargin = (int) (140*context.getResources().getDisplayMetrics().density + 0.5f);
    sectionHeaderIconParams.topMargin = (int) (2*context.getResources().getDisplayMetrics().density + 0.5f);
    sectionHeaderIcon.setLayoutParams( sectionHeaderIconParams );
    
    sectionHeader.addView( sectionHeaderText );
    sectionHeader.addView( sectionHeaderIcon );
    sectionHeader.setPadding( padding, 0, 0, 8 );
    buttonsSection.addView( sectionHeader );
    
    //---- Separator line ----------------------------------------------------
    LinearLayout separatorLine = new LinearLayout( context );
    LinearLayout.LayoutParams separatorLineParams = new LinearLayout.LayoutParams(
    		LayoutParams.FILL_PARENT, 1 );
    separatorLine.setBackgroundDrawable( new ColorDrawable( Color.parseColor( "#DBDBDB" ) ) );
    separatorLine.setLayoutParams( separatorLineParams );
    buttonsSection.addView( separatorLine );
    
  //---- ---------- Status Section---------------------------------------------------------------------------------
    LinearLayout statusSection = new LinearLayout( context );
    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
    		LayoutParams.FILL_PARENT,
    		(int) (42*context.getResources().getDisplayMetrics().density + 0.5f));
    statusSection.setBackgroundColor( Color.WHITE );
    
    	LinearLayout statusSectionDownloadLayout = new LinearLayout( context );//progress section
    	statusSectionDownloadLayout.setOrientation(LinearLayout.VERTICAL);
    	statusSectionDownloadLayout.setGravity(Gravity.CENTER);
    	statusSectionDownloadLayout.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT) );
    	statusSectionDownloadLayout.setPadding( 0, 0, 0, 10 );
    	// This vertical container is empty here; its fixed id lets it be found and filled after
    	// construction.
    	statusSectionDownloadLayout.setId( 0x12345678 );
    	
	    //----  ProgressBar ---------
    LayoutParams paramsProgressBar = 
    	new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
    			LayoutParams.WRAP_CONTENT);
    paramsProgressBar.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    		
    ProgressBar progressBar = new ProgressBar( context );
    progressBar.setLayoutParams( new LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT ) );
    // With a maximum of 10000, progress can be set in hundredths of a percent; for example, 2550
    // means 25.5%.
    progressBar.setMax( 10000 );
    progressBar.setId( 0x12345690 );	
    
    RelativeLayout relativeLayoutProgressLayout = new RelativeLayout( context );
    relativeLayoutProgressLayout.addView( statusSectionDownloadLayout );
    // Both go into one RelativeLayout, so the progress bar is centred over the status container
    // rather than stacked below it.
    relativeLayoutProgressLayout.addView( progressBar, paramsProgressBar );
    
    buttonsSection .addView( relativeLayoutProgressLayout );
    buttonsSection .addView( statusSection , layout );
    
    // A ScrollView takes only one direct child, so the whole body goes in as buttonsSection;
    // adding a second child would throw IllegalStateException.
    scrollPreIos.addView( buttonsSection );
    mainLinearLayout.addView( scrollPreIos );
    
    
    //---- END Status Section---------------------------------------------------------------------------------
    
  //access ACTION BUTTON: DefaultBackground
    Drawable actionButtonBackground = AppUtils.loadDrawableById ( context, 3 );
   
  //============ BOTTOM Layout ==============
    LinearLayout buttonOptionsLayoutSection = new LinearLayout( this.getContext() );
    
    buttonOptionsLayoutSection.setOrientation( LinearLayout.HORIZONTAL );
    buttonOptionsLayoutSection.setPadding( 7, 0 , 7, 0 );
    buttonOptionsLayoutSection.setGravity(Gravity.CENTER);
    buttonOptionsLayoutSection.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT) );
    // The bottom bar's side padding of 7 is raw pixels, and drawable index 3 is its background.
    buttonOptionsLayoutSection.setBackgroundDrawable( actionButtonBackground );
    
    
    
    //============ Create and managed Specific Buttons Layout  ==============
    
    int bWidth= (int) (143*context.getResources().getDisplayMetrics().density + 0.5f);
    // Each bottom button is 143x36dp. With button2's 10dp left margin, the pair needs 296dp plus
    // the bar's padding.
    int bHeight= (int) (36*context.getResources().getDisplayMetrics().density + 0.5f);
    
	    //Button 2 
	    LinearLayout.LayoutParams statusLayout2 = new LinearLayout.LayoutParams(bWidth, bHeight);
	   
	    Button button2 = new Button( this.getContext() );
	    button2.setId( 0x12345680 );
	    button2.setText( StringTable.getInstance(context).getString( 34 ));
	    button2 .setPadding (1, 1, 1, 1);
	    button2 .setTextColor( Color.WHITE );
	    button2 .setGravity( Gravity.CENTER );
	    button2 .setBackgroundDrawable (AppUtils.loadDrawableById ( context, 5 ) );
	    
	    
	    // The 10dp left margin on button2 makes the gap between the two buttons.
	    statusLayout2.leftMargin = (int) (10*context.getResources().getDisplayMetrics().density + 0.5f);
	    button2.setLayoutParams( statusLayout2 );
	    
	    //Button 1
    	Button button1 = new Button( this.getContext() );
    	button1.setId( 0x12345681 );
    	button1.setText( StringTable.getInstance(context).getString( 42 ));
    	button1 .setPadding (1, 1, 1, 1);
    	button1 .setTextColor( Color.WHITE );
    	button1 .setGravity( Gravity.CENTER );
    	button1 .setBackgroundDrawable (AppUtils.loadDrawableById ( context, 4 ) );
    		   
    	// button1 is added first, so it sits on the left and button2 on the right.
    	buttonOptionsLayoutSection .addView( button1, new LinearLayout.LayoutParams( bWidth, bHeight ));
    	//End Button1
    
    	buttonOptionsLayoutSection .addView( button2 );
    	
   //END Middle Buttons
		
	    LayoutParams layoutLastButtons = new LayoutParams(
	    		 LayoutParams.FILL_PARENT ,
					(int) (49*context.getResources().getDisplayMetrics().density + 0.5f ));
	    
	    // This pins the 49dp bar to the bottom of this layout.
	    layoutLastButtons.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM , RelativeLayout.TRUE );
	    
	    // This bar is added after the main column, so it draws on top of the scroll content
	    // wherever the two overlap.
	    this.addView( buttonOptionsLayoutSection , layoutLastButtons );
	    
	    //============ Full-size overlay layout ==============
	    RelativeLayout overlayLayout = new RelativeLayout( context );
	    overlayLayout.setGravity( Gravity.CENTER );
	    overlayLayout.setLayoutParams( new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
	    overlayLayout.setPadding( 0, 0, 0, 0 );
	    overlayLayout.setId( 0x12345692 );
	    // The overlay is added last and fills the root, so it draws above everything else; it has
	    // no background or children here.
	    this.addView( overlayLayout );
    
}
    
}
