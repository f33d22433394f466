/*
 * Home screen that gets a photo from the camera or the gallery and passes it to CropActivity. The
 * camera button opens a full-screen popup, and its two buttons start a system activity with
 * request code 1 (camera) or 2 (gallery). onActivityResult handles those codes by setting
 * mApp.tempFile and AppState.selectedImageUri, then starts CropActivity. One InterstitialAd,
 * loaded by loadAds, gates the camera, gallery and my-creation actions: when an ad is ready the
 * action runs from its onAdClosed callback, otherwise it runs at once. A settings icon spins
 * without stopping and opens a menu of store, share and link actions.
 */
package com.priratia.bambamapp2018;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.priratia.bambamapp2018.util.AppState;
import com.priratia.bambamapp2018.crop_custom_demo.CropActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MainActivity extends AppCompatActivity implements OnClickListener{

	Typeface titleTypeface,subtitleTypeface;
	ImageLoader imageLoader;
	ImageView cameraButton,myCreationButton;
	LinearLayout editorLayout;
	PopupWindow popupWindow;
	/**
	 * Fixed camera output file chosen in onCreate, kept so mApp.tempFile can be pointed back at it
	 * after a gallery pick has changed it.
	 */
	File cameraFile;
	/**
	 * Last Uri returned by the gallery pick under request code 2.
	 */
	Uri selectedUri;
	Context context;
	private ImageView settingsButton;
	ImageView popupCameraButton,popupGalleryButton;
	/**
	 * Single interstitial shared by every ad-gated action; each action swaps in its own listener,
	 * and loadAds puts back the default one.
	 */
	private InterstitialAd interstitialAd;

	String logTag = MainActivity.class.getSimpleName();
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainnew);

		// The ad unit id must be set before loadAds sends the first request.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
		loadAds();
						
		Log.d(logTag,"Name Of Tag is : "+logTag);
				
		context = this;
		
	    // Keeps the display on while this screen is shown; onStop and onDestroy clear the flag
	    // again.
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    // temp.jpg goes in the root of external storage when it is mounted, otherwise in the app's
	    // internal files directory.
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mApp.tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            mApp.tempFile = new File(getFilesDir(), "temp.jpg");
        }
        cameraFile = mApp.tempFile;

		titleTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppState.titleFontPath);
		subtitleTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppState.subtitleFontPath);
		
		editorLayout=(LinearLayout)findViewById(R.id.llEditor);

		cameraButton= (ImageView)findViewById(R.id.imgCameraBtn);
		cameraButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showPopup();
				AppState.userName = "Name";
			}
		});


		Typeface.createFromAsset(getAssets(),"title font/BRLNSDB_0.TTF");

		myCreationButton= (ImageView)findViewById(R.id.imgMyCreationBtn);
		// Handled by this activity's onClick, which shows a ready interstitial before opening the
		// creations screen.
		myCreationButton.setOnClickListener(this);
				
		initImageLoader();

		findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The policy address comes from the privacy_policy string resource and opens in
				// whatever app handles ACTION_VIEW for it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy)));
				startActivity(browserIntent);
			}
		});

		settingsButton = (ImageView) findViewById(R.id.ivSetting);
		// One full turn, 0 to 360 degrees, every 10000 ms, which is 36 degrees per second,
		// repeated without end.
		ObjectAnimator rotate = ObjectAnimator.ofFloat(settingsButton,"rotation",0f, 360f);
		rotate.setDuration(10000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.start();

		settingsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The menu is built again from home_menu on every tap and anchored to the tapped
				// icon.
				PopupMenu popup = new PopupMenu(getApplicationContext(), view);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.home_menu, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						int itemId = menuItem.getItemId();
						if (itemId == R.id.rate_us) {
							try {
								MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
							} catch (ActivityNotFoundException e) {
							}
						} else if (itemId == R.id.share_app) {
							try {
								// Plain-text share whose message carries a store link built from
								// this package's name; the chooser picks the target, and any
								// exception from building or starting it is caught and ignored.
								Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.setType("text/plain");
								shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
								shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Use " + getResources().getString(R.string.app_name) + " application to create you own six pack.\n\n Download App from https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName());
								startActivity(Intent.createChooser(shareIntent, "Share Application"));
							} catch (Exception e) {
							}
						} else if (itemId == R.id.more_app) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_app)));
							startActivity(browserIntent);
						} else if (itemId == R.id.privacy_policy) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy)));
							startActivity(browserIntent);
						}
						// Every item, including ids not matched above, is reported as handled.
						return true;
					}
				});
				popup.show();
			}
		});
	}
	
	private void initImageLoader() {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so bitmaps take half the
        // memory; the weak memory cache lets bitmaps be collected under memory pressure; images
        // fade in over 100 ms.
        Log.d("test", "init image loader");// Create global configuration and initialize ImageLoader with this
        // configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
        getApplicationContext()).memoryCache(new WeakMemoryCache())
        .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(100)).build()).build();

        // getInstance returns the process-wide singleton, so My_CreationActivity gets this same
        // loader object.
        imageLoader = ImageLoader.getInstance();

        imageLoader.init(config);
    }


	//*** START:- For Load Ads ****/

	private void loadAds() {
		// Requests the next interstitial; the listed ids mark devices that receive test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("4704D0796C109E3B6348991DD1399E03")
				.addTestDevice("AFDECC46774002B07CF889A2CF1383ED")
				.addTestDevice("386E534E14E985F9E24ACA3F0412C421")
				.build();

		interstitialAd.loadAd(adRequest);

		// Installing this listener replaces any per-action listener set by a click handler, so an
		// ad closed later does not repeat an earlier action; each override only calls the base
		// class.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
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


	//*** END:- FOR Load Ads **/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true shows the inflated main menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// action_settings is consumed with no effect; every other item falls through to the
		// default handling.
		return item.getItemId() == R.id.action_settings || super.onOptionsItemSelected(item);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		// Clears the keep-screen-on flag before the window is torn down.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		// Frees the cached bitmaps and shuts down the shared loader instance.
		if(imageLoader!=null)
		{
			imageLoader.clearMemoryCache();
			imageLoader.destroy();
		}
		// Dismisses the popup, if one was ever created, so its window does not outlive the
		// activity.
		if(popupWindow!=null)
		{
			popupWindow.isShowing();
			popupWindow.dismiss();
		}
	}
	
	@Override
	protected void onStop(){
		// Drops the keep-screen-on flag whenever the screen leaves view.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {					
			// Back never leaves directly: the dialog cannot be cancelled by touch, so only Yes
			// (finish) or No (close the dialog) ends it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("Do you want to Exit?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	
		// Cancelled or failed results are ignored; code 1 is the camera launch and code 2 the
		// gallery pick, both started from the popup.
		if(resultCode == RESULT_OK){
        	switch(requestCode){
        	case 1:
			// With EXTRA_OUTPUT the camera wrote into mApp.tempFile, so data is not read; clearing
			// the Uri leaves AppState with no Uri from an earlier gallery pick.
			AppState.selectedImageUri=null;
  			Intent selectIntent= new Intent(MainActivity.this,CropActivity.class);
  			selectIntent.putExtra("isFromMain", true);
  			startActivity(selectIntent);
			// CropActivity opens with the open_menu animation while this screen fades out.
			overridePendingTransition(R.anim.open_menu,android.R.anim.fade_out);
        		break;
        		
        	case 2:
				// ACTION_PICK returns the chosen image's content Uri in the result intent.
				selectedUri=data.getData();
				AppState.selectedImageUri=selectedUri;
	        	// Points the shared temp file at the picked image; a camera launch points it back at
	        	// cameraFile. A pick with no file path has nothing to crop.
	        	String path = getPathFromUri(selectedUri);
	        	if (path == null) {
	        		Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	// For example, a pick that resolves to a file path under the gallery makes
	        	// mApp.tempFile that file in place of the camera's temp.jpg.
	        	mApp.tempFile = new File(path);
	        	Log.w("msg","GALLERY PATH :- "+ selectedUri);
	        	Intent intent = new Intent(MainActivity.this,CropActivity.class);
				intent.putExtra("isFromMain", true);
				startActivity(intent);
				overridePendingTransition(R.anim.open_menu,android.R.anim.fade_out);
				break;
        	}
        }
	}
	
	/**
	 * Resolves a media Uri to a file path through the DATA column, or null when there is no cursor,
	 * no row or no DATA column.
	 */
	public String getPathFromUri(Uri uri) {
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        Cursor cursor = managedQuery(uri, new String[] { MediaColumns.DATA }, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int index = cursor.getColumnIndex(MediaColumns.DATA);
        return index < 0 ? null : cursor.getString(index);
    }


	//*** Create Popup on multiple Layouts ***//

	protected void showPopup() {
		LayoutInflater layoutInflater
				= (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the PopupWindow below gives it its size.
		final View popupView = layoutInflater.inflate(R.layout.activity_main_popup, null);

		Animation animationbtnGenerate = AnimationUtils.loadAnimation(this,
				R.anim.downright_corner_animation);

		popupView.setAnimation(animationbtnGenerate);
		// Full screen and focusable, so the popup takes input until it is dismissed.
		popupWindow = new PopupWindow(
				popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,true);

		popupWindow.setContentView(popupView);
		// A background drawable must be set so that outside touches and the back key can dismiss
		// the popup; a transparent one keeps the layout's own look.
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);

		// editorLayout only supplies the window token; the popup is centred with zero offsets.
		popupWindow.showAtLocation(editorLayout, Gravity.CENTER, 0, 0);

		popupCameraButton = (ImageView)popupView.findViewById(R.id.btnCamera);
		popupCameraButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// A gallery pick points mApp.tempFile at the picked image; the camera writes its own file.
				mApp.tempFile = cameraFile;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// If an interstitial is ready, show it first and open the camera once it is closed
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
					interstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							// Requests the next ad first; loadAds also swaps in its default
							// listener, so this camera launch runs once for each ad.
							loadAds();

							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// EXTRA_OUTPUT makes the camera save the full image into
							// mApp.tempFile, which is the file that case 1 of onActivityResult
							// relies on.
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(mApp.tempFile));
							Log.w("msg","Camera PATH :- " + Uri.fromFile(mApp.tempFile));
							startActivityForResult(intent,1);
							popupWindow.dismiss();
						}
					});
				}
				else
				{
					// No ad is ready, so the same camera launch runs at once.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(mApp.tempFile));
					Log.w("msg","Camera PATH :- " + Uri.fromFile(mApp.tempFile));
					startActivityForResult(intent,1);
					popupWindow.dismiss();
				}
			}
		});

		popupGalleryButton = (ImageView)popupView.findViewById(R.id.btnGallery);
		popupGalleryButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {

				// Same ad gating as the camera button; the picked Uri comes back under request
				// code 2.
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
					interstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							loadAds();

							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							startActivityForResult(intent, 2);
							popupWindow.dismiss();
						}
					});
				}
				else
				{
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 2);
					popupWindow.dismiss();
				}
			}
		});
	}

	//*** END:- Create Popup on multiple Layouts ***//

	@SuppressWarnings("deprecation")
	@SuppressLint("MissingSuperCall")
	@Override
	public void onActionModeFinished(ActionMode mode) {
		// Ending any action mode also closes this screen.
		finish();
	}
	
	public void onClick(View v)
	{
		switch (v.getId())
		{		
			case R.id.imgCameraBtn:
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
				// Points the shared file back at the camera target before launching, as the
				// popup's camera button does.
				mApp.tempFile = cameraFile;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(mApp.tempFile));
				startActivityForResult(intent, 1);
			break;
		
			case R.id.imgMyCreationBtn:
				// My creations opens after the ad is closed when one is ready, otherwise at once;
				// loadAds in the callback requests the next ad and drops this listener.
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
					interstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							loadAds();
							startActivity(new Intent(getApplicationContext(), My_CreationActivity.class));
						}
					});
				}
				else
				{
					startActivity(new Intent(getApplicationContext(), My_CreationActivity.class));
				}
				break;
		}
	}
}
