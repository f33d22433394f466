/*
 * Shows a saved image opened from the creations list and lets the user share it, delete it, or go
 * back to My_CreationActivity. onCreate builds and preloads an interstitial, loads a banner into
 * adView, then calls setupShareListeners, which finds the preview and wires both share buttons and
 * the overlay delete buttons. Both share buttons send imagePath as an image/jpg stream, first
 * showing the interstitial when one is loaded and sharing from its onAdClosed listener, which
 * calls loadAdRequest and so is replaced after one use. Deletion, confirmed either in the
 * rl_delete overlay or in an AlertDialog, goes through deleteImage, which removes the file and its
 * media store row and opens My_CreationActivity.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class ShareImageFromAdapterActivity extends Activity {
    /**
     * The delete confirmation overlay; setupShareListeners hides it at start, and onBackPressed
     * checks it before leaving.
     */
    RelativeLayout deleteLayout;
    ImageView deleteNoButton, deleteYesButton;
    ImageView backButton, deleteImageButton;
    Bitmap bitmap;
    private InterstitialAd interstitialAd;
    /**
     * Path from the "ImagePath" extra; when it is null, the image, the back button and the dialog
     * delete button are not set up.
     */
    String imagePath;
    ImageView imageView, shareButton;

    // Removes the file's media store entry, trying the canonical path first and then the absolute path.
    public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            // Resolving links may fail with IOException; the absolute path then stands in, and the
            // retry below is skipped because both paths match.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        // Deletes rows of the external files table whose _data path equals the canonical path, and
        // counts them.
        int delete = contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath});
        // Example: absolute /a/link/x.jpg resolving to /a/real/x.jpg; a zero count with different
        // paths triggers one more delete by the absolute path.
        if (delete == 0 && !file.getAbsolutePath().equals(canonicalPath)) {
            contentResolver.delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
        }
    }

    /**
     * Loads the next interstitial and sets a listener that only calls super, which replaces any
     * pending share listener, so each share runs once per ad close.
     */
    private void loadAdRequest() {
        // Begin loading your interstitial.
        final AdRequest adRequest = new AdRequest.Builder()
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

    public void deleteImage() {
        String name = getApplicationContext().getResources().getString(R.string.app_name);
        // Deletes the file, then its media store row, and only when the file exists; the toast
        // comes only when the file was deleted, and the navigation happens either way.
        File mCurrentPhotoPath = new File(imagePath);
        if (mCurrentPhotoPath.exists() && mCurrentPhotoPath.delete()) {
            deleteFromMediaStore(getApplicationContext().getContentResolver(), mCurrentPhotoPath);
            Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();
        }

        // Both callers call finish right after this returns, so the creations list replaces this
        // screen.
        startActivity(new Intent(getApplicationContext(), My_CreationActivity.class));
    }


    /**
     * Must run before onCreate uses imageView, since this is where imageView and deleteLayout are
     * found; both share buttons get the same handlers.
     */
    void setupShareListeners() {
        imageView = (ImageView) findViewById(R.id.iv_image);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        deleteLayout.setVisibility(View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    // The interstitial is preloaded and ready to be shown.
                    interstitialAd.show();

                    // Shares once the ad is closed; its call to loadAdRequest swaps this listener
                    // for the empty one.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAdRequest();

                            String shareTitle = getResources().getString(R.string.app_name);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                            Uri uri = Uri.fromFile(new File(imagePath));
                            shareIntent.setType("image/jpg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        }
                    });

                } else {


                    // No ad is ready, so the share starts immediately with the same intent.
                    String shareTitle = getResources().getString(R.string.app_name);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    shareIntent.setType("image/jpg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
            }
        });

        // The share icon uses the same flow and the same intent as btnShare.
        ImageView shareIcon = (ImageView) findViewById(R.id.share);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    // The interstitial is preloaded and ready to be shown.
                    interstitialAd.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAdRequest();

                            String shareTitle = getResources().getString(R.string.app_name);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                            Uri uri = Uri.fromFile(new File(imagePath));
                            shareIntent.setType("image/jpg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        }
                    });

                } else {


                    String shareTitle = getResources().getString(R.string.app_name);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    shareIntent.setType("image/jpg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }

            }
        });
        ImageView deleteButton = (ImageView) findViewById(R.id.delete);

        // Shows the overlay only if it is hidden; a second click while it is visible changes
        // nothing.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (deleteLayout.getVisibility() == View.GONE) {
                    deleteLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        deleteNoButton = (ImageView) findViewById(R.id.del_no);


        deleteNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (deleteLayout.getVisibility() == View.VISIBLE) {
                    deleteLayout.setVisibility(View.GONE);
                }
            }
        });
        deleteYesButton = (ImageView) findViewById(R.id.del_yes);
        // Yes deletes and closes this screen; no only hides the overlay.
        deleteYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteImage();
                finish();
            }
        });

    }

    /**
     * Back first dismisses an open delete overlay, and only the next press leaves, clearing
     * activities above My_CreationActivity so an existing instance comes to the front. No ad is
     * shown on this path.
     */
    public void onBackPressed() {
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            finish();
            Intent intent = new Intent(ShareImageFromAdapterActivity.this, My_CreationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Order matters: the interstitial is built before loadAdRequest, and setupShareListeners runs
     * before imageView.setImageBitmap, since it assigns imageView and deleteLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.share_image);
        interstitialAd = new InterstitialAd(this);
        // Set the ad unit ID for the interstitial ad.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        loadAdRequest();

        // The banner loads with a plain request, without the test devices added for the
        // interstitial.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        setupShareListeners();
        imagePath = getIntent().getStringExtra("ImagePath");
        // With no path, nothing below runs, so btnBack and img_delete get no listeners; the system
        // back key still reaches onBackPressed.
        if (imagePath != null) {
            Log.d("ImagePath", "ImagePath : " + imagePath);
            bitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null for a missing or unreadable file; the screen then opens
            // with no image.
            if (bitmap != null) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            imageView.setImageBitmap(bitmap);

            backButton = (ImageView) findViewById(R.id.btnBack);

            deleteImageButton = (ImageView) findViewById(R.id.img_delete);
            this.backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // img_delete asks in an AlertDialog, a second way to delete alongside the rl_delete
            // overlay; YES runs deleteImage and then finish.
            deleteImageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShareImageFromAdapterActivity.this);
                    alertDialog.setTitle("Confirm Delete...");
                    alertDialog.setMessage("Are you sure you want delete this file?");

                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            deleteImage();
                            finish();
                        }
                    });

                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        // Cancelling only dismisses the dialog; the file and the screen stay as
                        // they were.
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();

                }
            });


        }
    }


    /**
     * Clears the keep-screen-on flag set in onCreate, before the activity is torn down.
     */
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }
}
