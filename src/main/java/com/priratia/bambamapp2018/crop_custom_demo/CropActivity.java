/*
 * Shows a photo for cropping, lets the user choose a free crop or one of many fixed aspect ratios,
 * then passes the crop on through shared static state. onCreate decodes the image file named by
 * mApp.tempFile, scales it to the screen with fitBitmapToScreen and gives it to the CropImageView;
 * the button handlers then change the crop box's ratio. Several ratio buttons, Done and the
 * on-screen back button first show the interstitial ad if one is loaded, and do their action in
 * that ad's onAdClosed, which also requests the next ad; with no ad loaded they act at once. Done
 * stores the crop in mApp.capturedBitmap and either returns to a caller or opens EditorActivity.
 */
package com.priratia.bambamapp2018.crop_custom_demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratia.bambamapp2018.EditorActivity;
import com.priratia.bambamapp2018.R;
import com.priratia.bambamapp2018.crop_custom_demo.my_crop.CropImageView;
import com.priratia.bambamapp2018.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CropActivity extends Activity
{
	
	
	CropImageView cropView;
	/**
	 * Static, so the bitmap can be read by other classes without an instance of this activity, and
	 * it stays set after the activity finishes; after onCreate it holds the screen-scaled image,
	 * and after Done the cropped one.
	 */
	public static Bitmap croppedBitmap;
	/**
	 * The full-size decode of the temp file; scaling in onCreate produces a new bitmap and leaves
	 * this one unchanged.
	 */
	public static Bitmap sourceBitmap;
	RelativeLayout headerLayout, footerLayout, ratioLayout;
	Button doneButton, customButton,squareButton;
	Button ratioButton1, ratioButton2, ratioButton3, ratioButton4, ratioButton5, ratioButton6, ratioButton7, ratioButton8, ratioButton9, ratioButton10, ratioButton11, ratioButton12, ratioButton13, ratioButton14, ratioButton15;
	TextView headerText;
	Animation slideUpAnimation, slideDownAnimation;
	Typeface aspergitFont, headerFont;
	private InterstitialAd interstitialAd;

	//Ads
	private AdView adView;


	/**
	 * Picks a target width and height that keep the bitmap's aspect ratio, inside a box of the
	 * screen width by the screen height minus forcall pixels. Images smaller than the box are
	 * scaled up too. For example, a 1080x1920 screen with forcall 102 gives a 1080x1818 box; an
	 * 800x600 bitmap reaches the WH>0.75 branch and becomes 1080x810, and a 400x800 bitmap reaches
	 * the HW>1.5 branch and becomes 909x1818.
	 */
	Bitmap fitBitmapToScreen(Bitmap bitmap, int forcall){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;

		int width = displaymetrics.widthPixels;
		float h=height-forcall;
		float w=width;
		float H=bitmap.getHeight();
		float W=bitmap.getWidth();
		float HW=H/W;
		float WH=W/H;
		Bitmap scaledBitmap=null;

		// A wide image fits the width unless it is then too tall; the next branch fits the height.
		if(W>w && w*HW<=h)
		{
			h=w*HW;
		}

		else if (H>h)
		{
			w=h*WH;
		}
		else if(WH>0.75)
		{
			h=w*HW;
		}
		else if(HW>1.5)
		{
			w=h*WH;
		}
		else
		{

			h=w*HW;

		}

		// The int casts drop any fraction, so the result can be a pixel smaller than the computed
		// size.
		scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, false);

		return scaledBitmap;
	}
	/**
	 * Starts loading the next interstitial and installs a listener whose overrides only defer to
	 * the base AdListener. Every one-shot listener set by a click handler calls this in its
	 * onAdClosed, so the action it ran is not repeated when a later ad closes.
	 */
	private void requestInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("474A86D084F480AD4C8D6AEB94A43ADB").addTestDevice("AFFEEE345BF1E0DA1FC11CFD69C378DF").addTestDevice("3802D9FBAC4A1C6D367C51CC188FDE03").build();

		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();

			}

			@Override
			public void onAdFailedToLoad(int arg0) {
				super.onAdFailedToLoad(arg0);

			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();

			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();

			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();

			}

			@Override
			public void onAdImpression() {
				super.onAdImpression();
			}


		});
	}



	//CHeckNetwork
	public void updateAdVisibility() {

		// Hides the banner when neither mobile data nor Wi-Fi is connected, so it takes up no
		// layout space.
		if (isNetworkConnected()) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the mobile and Wi-Fi network types are checked, so a connection of any other type
	 * reports false.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// a network type the device lacks has no info
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
				|| (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED));
	}


	/**
	 * The system back key finishes straight away and never shows the interstitial that the
	 * on-screen back button shows.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

		finish();

	}
	@Override
	@SuppressLint("WrongConstant")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested after the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.my_activity_crop);


		// Look up the AdView as a resource and load a request.
		adView = (AdView) findViewById(R.id.adView);

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		// Add a test device to show Test Ads
		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		adRequestBuilder.addTestDevice(getResources().getString(R.string.test_device_id));

		// Start loading the ad in the background.
		adView.loadAd(adRequestBuilder.build());

		updateAdVisibility();

		//Interstitial
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		// The ad unit id is set before requestInterstitialAd, because the load it starts needs the
		// id.
		interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
		requestInterstitialAd();

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		ratioLayout = (RelativeLayout) findViewById(R.id.rel);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		// The footer stays hidden until the slide-up animation below starts and shows it.
		footerLayout.setVisibility(View.INVISIBLE);
		cropView = (CropImageView) findViewById(R.id.cropimage);
		doneButton = (Button) findViewById(R.id.done);
		customButton = (Button) findViewById(R.id.cutom);
		squareButton = (Button) findViewById(R.id.square);
		ratioButton1 = (Button) findViewById(R.id.ratio1);
		ratioButton2 = (Button) findViewById(R.id.ratio2);
		ratioButton3 = (Button) findViewById(R.id.ratio3);
		ratioButton4 = (Button) findViewById(R.id.ratio4);
		ratioButton5 = (Button) findViewById(R.id.ratio5);
		ratioButton6 = (Button) findViewById(R.id.ratio6);
		ratioButton7 = (Button) findViewById(R.id.ratio7);
		ratioButton8 = (Button) findViewById(R.id.ratio8);
		ratioButton9 = (Button) findViewById(R.id.ratio9);
		ratioButton10 = (Button) findViewById(R.id.ratio10);
		ratioButton11 = (Button) findViewById(R.id.ratio11);
		ratioButton12 = (Button) findViewById(R.id.ratio12);
		ratioButton13 = (Button) findViewById(R.id.ratio13);
		ratioButton14 = (Button) findViewById(R.id.ratio14);
		ratioButton15 = (Button) findViewById(R.id.ratio15);

		headerText = (TextView) findViewById(R.id.headertext);

		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
		slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.startAnimation(slideUpAnimation);

		// Both font files must exist in the app's assets, or createFromAsset throws and onCreate
		// fails.
		aspergitFont = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerFont = Typeface.createFromAsset(getAssets(), "PICOWA_.TTF");
		headerText.setTypeface(headerFont);
		customButton.setTypeface(aspergitFont, Typeface.BOLD);
		squareButton.setTypeface(aspergitFont, Typeface.BOLD);


		getResources();


		// Appending an empty string turns mApp.tempFile into a path string. The file must decode
		// to an image, because fitBitmapToScreen reads the bitmap's size directly.
		sourceBitmap= BitmapFactory.decodeFile(mApp.tempFile+"");

		croppedBitmap = sourceBitmap;
		// The intent extra gives the pixels kept free below the image; 102 is used when the caller
		// sets none.
		croppedBitmap=fitBitmapToScreen(croppedBitmap, getIntent().getIntExtra("forcal",102));

		cropView.setImageBitmap(croppedBitmap);

		// Each button maps to one ratio: square is 1:1 and ratio1 to ratio15 are 1:2, 2:1, 2:3,
		// 3:2, 3:4, 3:5, 4:3, 4:5, 5:6 and the rest as set below. The 2:1, 3:2, 4:5 and 5:6
		// buttons, Done and back go through the interstitial first.
		findViewById(R.id.btn_bck).setOnClickListener(new CropActivity.BackListener());
		doneButton.setOnClickListener(new CropActivity.DoneListener());
		customButton.setOnClickListener(new CropActivity.FreeCropListener());
		squareButton.setOnClickListener(new CropActivity.Ratio1x1Listener());
		ratioButton1.setOnClickListener(new CropActivity.Ratio1x2Listener());
		ratioButton2.setOnClickListener(new CropActivity.Ratio2x1AdListener());
		ratioButton3.setOnClickListener(new CropActivity.Ratio2x3Listener());
		ratioButton4.setOnClickListener(new CropActivity.Ratio3x2AdListener());
		ratioButton5.setOnClickListener(new CropActivity.Ratio3x4Listener());
		ratioButton6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(3, 5);
			}
		});

		ratioButton7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(4, 3);
			}
		});

		ratioButton8.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// The listener set here replaces the one from requestInterstitialAd, so closing
				// this ad both requests a new ad and applies the ratio. If no ad is loaded, the
				// ratio applies at once.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							requestInterstitialAd();
							cropView.setFixedAspectRatio(true);
							cropView.setAspectRatio(4, 5);
						}
					});
				} else {
					cropView.setFixedAspectRatio(true);
					cropView.setAspectRatio(4, 5);
				}
			}
		});

		ratioButton9.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(4, 7);
			}
		});

		ratioButton10.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 3);
			}
		});

		ratioButton11.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 4);
			}
		});

		ratioButton12.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							requestInterstitialAd();
							cropView.setFixedAspectRatio(true);
							cropView.setAspectRatio(5, 6);
						}
					});
				} else {
					cropView.setFixedAspectRatio(true);
					cropView.setAspectRatio(5, 6);
				}
			}
		});

		ratioButton13.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 7);
			}
		});

		ratioButton14.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(9, 16);
			}
		});

		ratioButton15.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(16, 9);
			}
		});

	}
	/**
	 * Every fixed-ratio handler turns ratio locking on and then gives the width-to-height pair.
	 */
	class Ratio3x4Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(3, 4);
		}
	}
	class Ratio3x2AdListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						requestInterstitialAd();
						cropView.setFixedAspectRatio(true);
						cropView.setAspectRatio(3, 2);
					}
				});
			} else {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(3, 2);
			}
		}
	}
	class Ratio2x3Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(2, 3);

		}
	}
	class Ratio2x1AdListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						requestInterstitialAd();
						cropView.setFixedAspectRatio(true);
						cropView.setAspectRatio(2, 1);
					}
				});
			} else {

				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(2, 1);
			}
		}
	}
	class Ratio1x2Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(1, 2);
		}
	}
	class Ratio1x1Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(1, 1);
		}
	}
	/**
	 * Turns ratio locking off and sets no ratio, so the user can drag the crop box to any shape.
	 */
	class FreeCropListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
				cropView.setFixedAspectRatio(false);
		}
	}
	class DoneListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The crop waits until the ad closes. If Done is tapped while no ad is loaded, the
			// crop happens at once.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						requestInterstitialAd();
						// The crop is taken only after the ad closes.
						handOnCrop();

					}
				});
			} else {

				handOnCrop();
			}
		}

		/**
		 * The bitmap passes through mApp.capturedBitmap, not the intent. Started for a result (by
		 * the editor), the crop is handed back; otherwise a new editor opens, and finish() keeps
		 * back from returning here.
		 */
		private void handOnCrop()
		{
			// The crop is read from the view at the moment the ad closes, or at the click, so any
			// changes the user made before tapping Done are kept.
			croppedBitmap = cropView.getCroppedImage();
			mApp.capturedBitmap=croppedBitmap;
			if (getCallingActivity() != null) {
				setResult(RESULT_OK);
			} else {
				Intent intent = new Intent(CropActivity.this, EditorActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}
	class BackListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// As with the ratio buttons, leaving waits for the ad to close; a new ad is requested
			// before finish, on the same object this activity holds.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						requestInterstitialAd();
						finish();

					}
				});
			} else {

				finish();
			}
		}
	}

}
