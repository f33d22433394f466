/*
 * Shows the app's saved JPEG images in a grid, with a banner ad and a shared interstitial.
 * onCreate starts LoadImagesTask, which lists jpg files from a folder named after app_name on
 * external storage off the main thread and hands the sorted paths to ImageGridAdapter. Filling the
 * grid and leaving the screen both wait behind the interstitial when one is loaded. After each
 * close, loadAds requests the next ad and resets the listener.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class My_CreationActivity extends Activity {
	
	GridView imageGrid;
	/**
	 * Filled by LoadImagesTask.doInBackground and read on the main thread in onPostExecute.
	 */
	ArrayList<String> imagePaths;
	ImageLoader imageLoader;
	private InterstitialAd interstitialAd;

	ImageView backButton;
	TextView titleView;
	
	private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // considerExifParams lets the loader apply the EXIF orientation when decoding the saved
        // photos.
        imageLoader.init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build())
                .build());
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my__creation);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
		loadAds();


		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The banner request carries no test devices, unlike the one built in loadAds.
		AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		initImageLoader();
								
        // Started before imageGrid is looked up; onPostExecute is posted to the main thread, so it
        // runs only after onCreate returns and imageGrid is set.
        new LoadImagesTask().execute();
        
        imageGrid = (GridView) findViewById(R.id.lvImageList);
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        titleView = (TextView) findViewById(R.id.textViewTitle);

        backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 onBackPressed();
			}
		});
	}
	
	class LoadImagesTask extends AsyncTask<Void, Void, Boolean> {
		Cursor cursor = null;
		ImageGridAdapter adapter;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			
			// For example, with external storage at /storage/emulated/0 and app_name X, the folder
			// is /storage/emulated/0/X.
			String path = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
			// A new empty list is made on each run, so a missing folder gives an empty grid.
			imagePaths = new ArrayList<String>();  		
	        
	        File directory = new File(path);
	        if(directory.exists())
	        {
		        for (String file : directory.list()) {
		        	File imageFile =new File(directory.getPath()+"/"+file);
		            // The suffix test is case-sensitive and checks no dot: a.jpg passes, while
		            // a.JPG and a.png do not.
		            if(imageFile.getName().endsWith("jpg"))
		            {
		        	imagePaths.add(imageFile.getPath());
		            }
		        }
		        // Sorted in reverse string order, so b.jpg is listed before a.jpg.
		        Collections.sort(imagePaths, Collections.<String> reverseOrder());
	        }
			// The result is always true, and onPostExecute does not read it.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// If an interstitial is ready, the grid is filled once it is closed
			if (interstitialAd.isLoaded())
			{
				interstitialAd.setAdListener(new AdListener()
				{
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// Requests the next ad, which also replaces this listener, so the grid is
						// filled only once.
						loadAds();
						adapter = new ImageGridAdapter(My_CreationActivity.this, imagePaths, imageLoader);
						imageGrid.setAdapter(adapter);
					}
				});
				interstitialAd.show();
			}
			else
			{
				adapter = new ImageGridAdapter(My_CreationActivity.this, imagePaths, imageLoader);
				imageGrid.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// With an ad ready, the screen closes when the ad does; else it closes now.
		if (interstitialAd.isLoaded())
		{
			interstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// Requests a new ad before the screen closes.
					loadAds();
					finish();
				}
			});
			interstitialAd.show();
		}
		else
		{
			super.onBackPressed();
			My_CreationActivity.this.finish();
		}
	}



	//*** START:- For Load Ads ****/

	private void loadAds() {
		// Same request and listener reset as MainActivity.loadAds; setting the listener drops any
		// onAdClosed action installed by onPostExecute or onBackPressed.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("4704D0796C109E3B6348991DD1399E03")
				.addTestDevice("AFDECC46774002B07CF889A2CF1383ED")
				.addTestDevice("386E534E14E985F9E24ACA3F0412C421")
				.build();

		interstitialAd.loadAd(adRequest);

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
}
