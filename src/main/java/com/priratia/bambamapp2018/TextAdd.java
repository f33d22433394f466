/*
 * Lets the user type a text, style it and hand it back to the calling editor screen. Font, colour,
 * alignment and style menus each change the one EditText, and colour and typeface also go into the
 * shared AppState fields. Font tiles are built on the UI thread by an AsyncTask, one posted task
 * per file in the assets "font" folder, each reading a shared counter for its index. Colour comes
 * from touching a colour-map bitmap or from a slider, both through applyColor. On "next", AppState
 * gets the text and typeface and the result is set, after an interstitial ad is closed if one has
 * loaded.
 */
package com.priratia.bambamapp2018;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratia.bambamapp2018.util.AppState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextAdd extends Activity implements View.OnClickListener {

	private InterstitialAd interstitialAd;
	private AdView adView;
	/**
	 * Compile-time constant, so onActivityResult can use it as a case label.
	 */
	public final int requestCode = 111;
	ImageView nextButton;
	ImageView backButton;
	/**
	 * Static: it holds the EditText of the instance whose initViews ran last, and the static style
	 * helpers and other screens can reach it.
	 */
	public static EditText snapText;
	ImageView imageEdit;
	ImageView fontButton;
	ImageView colorButton;
	ImageView alignButton;
	ImageView alignLeftButton;
	ImageView alignCenterButton;
	ImageView alignRightButton;
	ImageView colorImage;
	ImageView styleButton;
	ImageView normalButton;
	ImageView boldButton;
	ImageView italicButton;
	ImageView underlineButton;
	ImageView italicUnderlineButton;
	RelativeLayout fontLayout;
	RelativeLayout colorLayout;
	RelativeLayout alignLayout;
	RelativeLayout styleLayout;
	private ColorSeekBar colorSeekBar ;
	/**
	 * Decoded once in initViews and read pixel by pixel while the colour image is dragged.
	 */
	Bitmap colorMap;
	LinearLayout fontContainer;
	ProgressDialog progressDialog;
	/**
	 * Asset file names from onCreate; a font tile's tag is an index into this list.
	 */
	List<String> fontNames;
	int green;
	int blue;
	int red;
	int color;
	Animation animation;
 
	/**
	 * Raw display pixels from onCreate; only screenWidth is read, to size the font tiles.
	 */
	int screenHeight;
	int screenWidth;
	/**
	 * Last style picked: 1 normal, 2 bold, 3 italic, 4 underline, 5 italic with underline, set in
	 * onClick.
	 */
	public static int styleMode = 1; 
	/**
	 * Requests a new interstitial; its listener only passes each event to the superclass, and
	 * saveAndFinish replaces it once the ad is shown.
	 */
	private void loadInterstitialAd() {
		AdRequest 
				adRequest = new AdRequest.Builder()

				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("474A86D084F480AD4C8D6AEB94A43ADB")
				.addTestDevice("AFFEEE345BF1E0DA1FC11CFD69C378DF")
				.addTestDevice("3802D9FBAC4A1C6D367C51CC188FDE03")
				.build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
		   @Override public void onAdClosed() {
		     super.onAdClosed();
		   }

		   @Override public void onAdFailedToLoad(int errorCode) {
		     super.onAdFailedToLoad(errorCode);
		   }

		   @Override public void onAdLeftApplication() {
		     super.onAdLeftApplication();
		   }

		   @Override public void onAdOpened() {
		     super.onAdOpened();
		   }

		   @Override public void onAdLoaded() {
		     super.onAdLoaded();
		   }

		   @Override public void onAdClicked() {
		     super.onAdClicked();
		   }

		   @Override public void onAdImpression() {
		     super.onAdImpression();
		   }
		 });
	}
	
	
	/**
	 * Set on touch down and up on the colour image; no colour is picked from them.
	 */
	float downX = 0;
	float upX;
	float downY = 0;
	float upY;

	ArrayList<RelativeLayout> fontItems = new ArrayList<RelativeLayout>();

	/**
	 * Shared by the tile runnables: each takes the current value as its font index and increments
	 * it.
	 */
	int fontIndex = 0;

	/**
	 * The constructor runs on the calling UI thread and shows a dialog that cannot be cancelled;
	 * onPostExecute closes it.
	 */
	private class FontLoader extends AsyncTask<Void, Void, Bitmap> {
		public FontLoader() {
			progressDialog = new ProgressDialog(TextAdd.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background step, so each rebuild starts from an
			// empty tile row.
			fontContainer.removeAllViewsInLayout();
			fontContainer.refreshDrawableState();
			fontItems.clear();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return addFontViews(params);
		}

		/**
		 * Runs on the worker thread but only posts work; fontIndex is reset before posting, and
		 * the UI thread runs the runnables in posting order, so with three fonts the tiles get
		 * indexes 0, 1 and 2 whatever the loop count is when they run.
		 */
		protected Bitmap addFontViews(Void... params) {
			int count = 0;
			fontIndex = 0;

			// One UI task per font; each task takes the next index from fontIndex
			for (; count < fontNames.size(); count++) {
				TextAdd.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RelativeLayout relLayout = new RelativeLayout(
								TextAdd.this.getApplicationContext());
						// Tile side in pixels: 100, or 200 when the screen is wider than 720 px,
						// so a 1080 px wide screen gives 200 px tiles in 203 px frames.
						int itemSize = 100;
						if (screenWidth > 720) {
							itemSize = 200;
						}
						LinearLayout.LayoutParams relParmams = new LinearLayout.LayoutParams(
								itemSize + 3, itemSize + 3);
						relParmams.setMargins(2, 2, 2, 2);
						relLayout.setLayoutParams(relParmams);
						relLayout.setGravity(Gravity.CENTER);
						relLayout.setPadding(1, 1, 1, 1);

						ImageView fontBack = new ImageView(
								TextAdd.this.getApplicationContext());
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								itemSize, itemSize);
						fontBack.setLayoutParams(params);
						fontBack.setScaleType(ImageView.ScaleType.FIT_XY);

						TextView fontText = new TextView(
								TextAdd.this.getApplicationContext());
						fontText.setLayoutParams(new ViewGroup.LayoutParams(
								itemSize, itemSize));
						fontText.setGravity(Gravity.CENTER);
						fontText.setTextColor(Color.parseColor("#000000"));
						fontText.setTextSize(20);
						fontText.setText("font");
						// Each tile loads its own typeface from the assets to show a "font"
						// sample.
						fontText.setTypeface(createFont(fontNames
								.get(fontIndex)));
						fontBack.setImageResource(R.drawable.sticker_back);
						// The index stored here is what fontClickListener reads back to pick the
						// name.
						fontBack.setTag(fontIndex);
						fontIndex++;
						relLayout.addView(fontBack);
						relLayout.addView(fontText);
						fontBack.setOnClickListener(fontClickListener);
						fontContainer.addView(relLayout);
						fontItems.add(relLayout);
					}
				});
			}
			// No bitmap is produced; the null result only reaches dismissDialog.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			dismissDialog(result);
		}

		protected void dismissDialog(Bitmap original) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds an asset path under "font/", so a list entry "x.ttf" loads "font/x.ttf".
	 */
	public Typeface createFont(final String fontName) {
		Typeface typeface = Typeface.createFromAsset(getAssets(), "font/"
				+ fontName);
		return typeface;
	}

	

	/**
	 * Creates the typeface again from the tapped tile's index and applies it to the text and
	 * AppState.
	 */
	View.OnClickListener fontClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			applyTypeface(createFont(fontNames.get(index)));
		}
	};

	  @SuppressLint("ClickableViewAccessibility")
public void initViews() {
		fontLayout = (RelativeLayout) findViewById(R.id.rl_font);
		fontLayout.setVisibility(View.GONE);

		colorLayout = (RelativeLayout) findViewById(R.id.rl_color);
		colorLayout.setVisibility(View.GONE);

		alignLayout = (RelativeLayout) findViewById(R.id.rl_align);
		alignLayout.setVisibility(View.GONE);

		styleLayout = (RelativeLayout) findViewById(R.id.rl_style);
		styleLayout.setVisibility(View.GONE);

		colorImage = (ImageView) findViewById(R.id.color_image);
		fontContainer = (LinearLayout) findViewById(R.id.font_layout);
		imageEdit = (ImageView) findViewById(R.id.image_edit);
		snapText = (EditText) findViewById(R.id.snap_text);
		nextButton = (ImageView) findViewById(R.id.btnNext);
		backButton = (ImageView) findViewById(R.id.btnBack);
		fontButton = (ImageView) findViewById(R.id.font);
		colorButton = (ImageView) findViewById(R.id.color);
		alignButton = (ImageView) findViewById(R.id.align);
		styleButton = (ImageView) findViewById(R.id.font_style);
		alignLeftButton = (ImageView) findViewById(R.id.align_left);
		alignCenterButton = (ImageView) findViewById(R.id.align_center);
		alignRightButton = (ImageView) findViewById(R.id.align_right);
		colorSeekBar =(ColorSeekBar) findViewById(R.id.colorSlider);
		normalButton = (ImageView) findViewById(R.id.normal);
		boldButton = (ImageView) findViewById(R.id.bold);
		italicButton = (ImageView) findViewById(R.id.italic);
		underlineButton = (ImageView) findViewById(R.id.underline);
		italicUnderlineButton = (ImageView) findViewById(R.id.italic_underline);

		normalButton.setOnClickListener(this);
		boldButton.setOnClickListener(this);
		italicButton.setOnClickListener(this);
		underlineButton.setOnClickListener(this);
		italicUnderlineButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
			fontButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		alignButton.setOnClickListener(this);
		styleButton.setOnClickListener(this);
		alignLeftButton.setOnClickListener(this);
		alignCenterButton.setOnClickListener(this);
		alignRightButton.setOnClickListener(this);

		colorMap = BitmapFactory.decodeResource(getResources(), R.drawable.nko_colormap);
	
		colorImage.setOnTouchListener(new View.OnTouchListener() {
 
			public boolean onTouch(View v, MotionEvent event ) {
			
				// Returning true for every event keeps move events coming after the first down.
				switch (event.getAction()) {
				
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					
					// Touch coordinates are used as bitmap pixel coordinates without scaling, so
					// the colour picked depends on the view showing the map at its native size.
					// A finger dragged past the map's edges picks no colour.
					int x = (int) event.getX(), y = (int) event.getY();
					if (x < 0 || y < 0 || x >= colorMap.getWidth() || y >= colorMap.getHeight()) {
						break;
					}
					// Fractional touch points are truncated, so a touch at (10.7, 20.2) reads
					// pixel (10, 20).
					int colorPixel = colorMap.getPixel(x, y);
					red = Color.red(colorPixel);
					blue = Color.blue(colorPixel);
					green = Color.green(colorPixel);

					// Rebuilt from the three channels, so the applied colour is always fully
					// opaque.
					color = Color.rgb(red, green, blue);
					applyColor(color);
					
					
					break;
				case MotionEvent.ACTION_UP:
					upX = event.getX();
					upY = event.getY();
					colorImage.invalidate();
					break;
				case MotionEvent.ACTION_CANCEL:
				
					break;
				}
				return true;
			}
			
		});       
		
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
        	
            @Override
            public void onColorChangeListener(int barProgress,int colorProgress,int color) {
            	
                // The slider colour goes through applyColor, like the colour map, so the text
                // sticker takes it too.
                applyColor(color);
               
            }
        });
    
		
	}

	/**
	 * Does nothing until initViews has set snapText; the stored colour is restored by onCreate the
	 * next time editing text is present.
	 */
	public void applyColor(int color) {
		if (snapText != null) {
			snapText.setTextColor(color);
			AppState.textColor=color;
		}
	}

	/**
	 * Kept in AppState so saveAndFinish, the normal style button and the next onCreate can reuse
	 * it.
	 */
	public void applyTypeface(Typeface typeface) {
		if (snapText != null) {
			snapText.setTypeface(typeface);
			AppState.textTypeface=typeface;
		}
	}

	
	public void applyUnderline(boolean flag) {
		applyUnderline(snapText, flag);
	}

	/**
	 * The same underline on any text view; the editor's text stickers use it too.
	 */
	public static void applyUnderline(TextView snapText, boolean flag) {
		if (flag) {			
			// OR and AND-NOT change only the underline bit and leave the other paint flags as they
			// were.
			snapText.setPaintFlags(snapText.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		} else {			
			snapText.setPaintFlags(snapText.getPaintFlags()&~Paint.UNDERLINE_TEXT_FLAG);
		}
	}
	

	public void applyBoldItalic(boolean isBold, boolean isItalic) {
		applyBoldItalic(snapText, isBold, isItalic);
	}

	/**
	 * The same styles on any text view; the editor's text stickers use it too.
	 */
	public static void applyBoldItalic(TextView snapText, boolean isBold, boolean isItalic) {
		snapText.getTypeface();
		  
		// Styles are layered on the view's current typeface; the plain case asks Typeface.create
		// for the normal style of that typeface.
		if (isBold && isItalic) {
			snapText.setTypeface(snapText.getTypeface(), Typeface.BOLD_ITALIC);
		} else if (isBold) {
			snapText.setTypeface(snapText.getTypeface(), Typeface.BOLD);
		} else if (isItalic) {
			snapText.setTypeface(snapText.getTypeface(), Typeface.ITALIC);
		} else {		
			snapText.setTypeface(Typeface.create(snapText.getTypeface(), Typeface.NORMAL));
		}
	}

	/**
	 * Only called from onCreate, so the banner does not follow later network changes.
	 */
	public void updateAdVisibility() {
		if (isNetworkConnected()) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * Used by the normal button with AppState.textTypeface, so the last chosen font comes back
	 * without bold or italic.
	 */
	public void resetTypeface(Typeface typeFace) {
		snapText.setTypeface(typeFace, Typeface.NORMAL);
		
	}

	/**
	 * Only mobile and Wi-Fi are checked; a missing NetworkInfo for either counts as not connected.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
				|| (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED));

	}

	/**
	 * With a loaded interstitial, the result is set only after the ad is closed, and a new ad is
	 * requested there; otherwise the text and typeface are stored and the activity ends at once.
	 * In both branches the intent carries no extras; the caller reads AppState.
	 */
	public void saveAndFinish() {
		Intent intent = null;

		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			interstitialAd.setAdListener(new
					AdListener() {
				@Override
							public void onAdClosed() {
								super.onAdClosed();
								loadInterstitialAd();
								
								Intent intent = new Intent(TextAdd.this,EditorActivity.class);
								AppState.resultText = snapText.getText().toString();
								AppState.textTypeface = snapText.getTypeface();
								setResult(RESULT_OK,intent );
								TextAdd.this.finish();
							}
						});
		} else {
			
			intent = new Intent(TextAdd.this,EditorActivity.class);
			AppState.resultText=snapText.getText().toString();
			AppState.textTypeface = snapText.getTypeface();
			setResult(RESULT_OK, intent);
			TextAdd.this.finish();
		}
	}

	/**
	 * Unlike the other menus, opening colours leaves the font, align and style menus as they are.
	 */
	public void toggleColorMenu() {

		if (colorLayout.getVisibility() == View.VISIBLE) {
			colorLayout.setVisibility(View.GONE);
			animation = AnimationUtils.loadAnimation(this,R.anim.close_menu);
			animation.setDuration(200);
			colorLayout.startAnimation(animation);
		} else {
			colorLayout.setVisibility(View.VISIBLE);
			animation = AnimationUtils.loadAnimation(this,R.anim.open_menu);
			animation.setDuration(200);
			colorLayout.startAnimation(animation);
		}
	}

	/**
	 * Opening fonts closes align and style and updates all three button images. FontLoader runs on
	 * every toggle, on opening and on closing alike, and rebuilds the tiles each time.
	 */
	public void toggleFontMenu() {

		if (fontLayout.getVisibility() == View.VISIBLE) {
			fontLayout.setVisibility(View.GONE);
			fontButton.setImageResource(R.drawable.font_unpresed);
			animation = AnimationUtils.loadAnimation(this,R.anim.close_menu);
			animation.setDuration(200);
			fontLayout.startAnimation(animation);
		} else {
			if (alignLayout.getVisibility() == View.VISIBLE)
				alignLayout.setVisibility(View.GONE);
			if (styleLayout.getVisibility() == View.VISIBLE)
				styleLayout.setVisibility(View.GONE);
			fontLayout.setVisibility(View.VISIBLE);
			fontButton.setImageResource(R.drawable.font_presed);
			styleButton.setImageResource(R.drawable.style_unpresed);
			alignButton.setImageResource(R.drawable.alignment_unpresed);
			
			animation = AnimationUtils.loadAnimation(this,R.anim.open_menu);
			animation.setDuration(200);
			fontLayout.startAnimation(animation);
		}

		// From Honeycomb on, a thread-pool executor is named so this task does not wait behind
		// other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			FontLoader fontLoader = new FontLoader();
			fontLoader.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		} else {
			FontLoader fontLoader = new FontLoader();
			fontLoader.execute();
		}
	}

	/**
	 * Same pattern as the font menu: opening style closes fonts and align, with no font reload.
	 */
	public void toggleStyleMenu()

	{

		if (styleLayout.getVisibility() == View.VISIBLE) {
			styleLayout.setVisibility(View.GONE);
			styleButton.setImageResource(R.drawable.style_unpresed);
			animation = AnimationUtils.loadAnimation(this,R.anim.close_menu);
			animation.setDuration(200);
			styleLayout.startAnimation(animation);
		} else {
			if (fontLayout.getVisibility() == View.VISIBLE)
				fontLayout.setVisibility(View.GONE);
			if (alignLayout.getVisibility() == View.VISIBLE)
				alignLayout.setVisibility(View.GONE);
			styleLayout.setVisibility(View.VISIBLE);
			fontButton.setImageResource(R.drawable.font_unpresed);
			styleButton.setImageResource(R.drawable.style_presed);
			alignButton.setImageResource(R.drawable.alignment_unpresed);
			animation = AnimationUtils.loadAnimation(this,R.anim.open_menu);
			animation.setDuration(200);
			styleLayout.startAnimation(animation);
		}
	}

	/**
	 * Opening align closes fonts and style and marks only the align button as pressed.
	 */
	public void toggleAlignMenu() {

		if (alignLayout.getVisibility() == View.VISIBLE) {
			alignLayout.setVisibility(View.GONE);
			alignButton.setImageResource(R.drawable.alignment_unpresed);
			animation = AnimationUtils.loadAnimation(this,R.anim.close_menu);
			animation.setDuration(200);
			alignLayout.startAnimation(animation);
		} else {
			if (fontLayout.getVisibility() == View.VISIBLE)
				fontLayout.setVisibility(View.GONE);
			if (styleLayout.getVisibility() == View.VISIBLE)
				styleLayout.setVisibility(View.GONE);
			alignLayout.setVisibility(View.VISIBLE);
			alignButton.setImageResource(R.drawable.alignment_presed);
			styleButton.setImageResource(R.drawable.style_unpresed);
			fontButton.setImageResource(R.drawable.font_unpresed);
			animation = AnimationUtils.loadAnimation(this,R.anim.open_menu);
			animation.setDuration(200);
			alignLayout.startAnimation(animation);
		}
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode,
			Intent intent) {

		// Any result other than OK closes this screen; an OK for request 111 passes OK on with an
		// empty intent, and an OK for any other request code leaves the screen open.
		switch (resultcode) {
		case Activity.RESULT_OK:
			switch (requestcode) {
			case requestCode:
				setResult(RESULT_OK, new Intent());
				finish();
				break;
			}
			break;
		default:
			finish();
		}
	}

	/***
	 * Android Lifecycle
	 ***/
	
	@Override
	public void onBackPressed() {
		// The first back press only closes an open colour menu; the other menus do not stop it
		// from finishing.
		if (colorLayout.getVisibility() == View.VISIBLE)
			colorLayout.setVisibility(View.GONE);
		else
			finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
		case R.id.btnNext:
			saveAndFinish();
			break;			
		case R.id.btnBack:
			// Clearing editingText makes the next onCreate skip restoring the previous text and
			// style.
			AppState.editingText="";
			onBackPressed();
			break;
		case R.id.font:
			toggleFontMenu();
			break;
		case R.id.color:
			toggleColorMenu();
			break;
		case R.id.align:
			toggleAlignMenu();
			break;
		case R.id.align_left:
			try {
				snapText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			} catch (Exception e) {

			}
			break;
		case R.id.align_center:
			try {
				snapText.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
			} catch (Exception e) {

			}
			break;
		case R.id.align_right:
			try {
				snapText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			} catch (Exception e) {

			}
			break;
		case R.id.normal:
			try {
				styleMode=1;
				applyUnderline(false);
				// The underline is removed first, then the stored typeface is set in normal style.
				resetTypeface(AppState.textTypeface);
			} catch (Exception e) {

			}
			break;
		case R.id.bold:
			try {
				styleMode=2;
				applyUnderline(false);
				applyBoldItalic(true, false);
			} catch (Exception e) {

			}
			break;
		case R.id.italic:
			try {
				styleMode=3;
				applyUnderline(false);
				applyBoldItalic(false, true);
			} catch (Exception e) {

			}
			break;
		case R.id.underline:
			try {
				styleMode=4;
				// Bold and italic are cleared before the underline is added, so only the underline
				// remains.
				applyBoldItalic(false, false);
				applyUnderline(true);
			} catch (Exception e) {

			}
			break;
		case R.id.italic_underline:
			try {
				styleMode=5;
				// Italic is layered on the current typeface, then the underline bit is added.
				applyBoldItalic(false, true);
				applyUnderline(true);
			} catch (Exception e) {

			}
			break;
		case R.id.font_style:
			toggleStyleMenu();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// Window flags and the no-title feature are set before setContentView, which the platform
    	// requires for requestWindowFeature.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_text_add);
		
		DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();

        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
		
        adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(getResources().getString(R.string.test_device_id))
				.build());
		// Banner visibility is decided once, from the connection state at creation.
		updateAdVisibility();
        
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
		loadInterstitialAd();
		
		// Views must exist before the font list and saved text below touch snapText.
		initViews();
		  
		String[] fontFiles = null;
		try {
			fontFiles = getAssets().list("font");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A fixed-size list view of the asset names; its order decides the tile order and indexes.
		fontNames = Arrays.asList(fontFiles);

		String str=AppState.editingText.toString();
		// Restores text, colour and typeface only when editingText is non-empty, and puts the
		// cursor after the last character.
		if(!str.matches("")){			
		snapText.setText(str);
		snapText.setTextColor(AppState.textColor);
		snapText.setTypeface(AppState.textTypeface);
		Selection.setSelection(snapText.getText(), snapText.getText().length());
		}
	}

	
	@Override
	protected void onDestroy() {
		
	    Window window = this.getWindow();
	    // Marks the soft keyboard as always hidden for this window as it is torn down; onStop does
	    // the same when the screen leaves view.
	    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onDestroy();
	}

	
	@Override
	public void onResume() {
		super.onResume();
	
	}

	
	@Override
	public void onStart() {
		super.onStart();
	
	}

	@Override
	protected void onStop() {

	    Window window = this.getWindow();
	    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onStop();
	}
}
