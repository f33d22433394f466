/*
 * Shows a finished image and lets the user share it, delete it, or go back to the editor, with a
 * preloaded interstitial ad placed in front of sharing and going back. onCreate wires the views,
 * builds the interstitial and starts its first load through loadAdRequest. The image path arrives
 * as the "ImagePath" intent extra, and the share handlers and deleteImage read it when they run,
 * not when they are created. When an ad is loaded, share or back first shows it and does the real
 * action in an onAdClosed listener set just after show. That listener calls loadAdRequest, which
 * starts the next load and installs a listener with no actions, so each such listener runs at most
 * once; without a loaded ad the action runs at once.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratia.bambamapp2018.util.AppState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class ShareImageActivity extends Activity {
    RelativeLayout deleteLayout;
    ImageView deleteNoButton, deleteYesButton;
    Bitmap bitmap;
    Typeface typeface;
    TextView titleView;
    private ImageView deleteButton;
    private ImageView backButton;
    private InterstitialAd interstitialAd;
    /**
     * Path from the "ImagePath" extra, null when the extra is absent; the share handlers and
     * deleteImage pass it to new File, which throws NullPointerException for null.
     */
    String imagePath;
    ImageView imageView, shareButton, shareIcon;

    // Removes the file's media store entry, trying the canonical path first and then the absolute path.
    public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        // The canonical path resolves symbolic links and "." or ".." parts; if resolving throws
        // IOException, the absolute path is used instead, which makes the retry below skip.
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        // Rows in the external volume's files table are matched on the _data column, which holds
        // the file path; delete returns how many rows it removed.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        int delete = contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath});
        // Example: absolute /a/link/x.jpg with canonical /a/real/x.jpg; if no row has the
        // canonical path, the delete is retried with the absolute one. When both paths are equal,
        // a retry could match nothing new, so it is skipped.
        if (delete == 0 && !file.getAbsolutePath().equals(canonicalPath)) {
            contentResolver.delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
        }
    }


    /**
     * Starts loading the next interstitial into the shared interstitialAd, then replaces its
     * listener with one whose callbacks only call super. Every onAdClosed share or back listener
     * calls this method, so that replacement means a later ad close does not repeat the share or
     * the navigation.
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

    /**
     * The media store row is removed only after File.delete returns true, so a missing file or a
     * failed delete leaves both the row and the file list unchanged.
     */
    public void deleteImage() {
        String name = getApplicationContext().getResources().getString(R.string.app_name);
        File mCurrentPhotoPath = new File(imagePath);
        // The toast is shown only when the file was deleted.
        if (mCurrentPhotoPath.exists() && mCurrentPhotoPath.delete()) {
            deleteFromMediaStore(getApplicationContext().getContentResolver(), mCurrentPhotoPath);
            Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Looks up imageView and btnShare; onCreate must call this before setting the preview, because
     * imageView stays null until here. A click shares imagePath as an image/jpg stream with the
     * app name as subject, after an ad when one is loaded.
     */
    void setupShareListener() {
        imageView = (ImageView) findViewById(R.id.iv_image);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    // The interstitial is preloaded and ready to be shown.
                    interstitialAd.show();

                    // Set after show so the share runs when the ad closes; the loadAdRequest call
                    // inside swaps this listener for the empty one.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAdRequest();

                            String shareTitle = getResources().getString(R.string.app_name);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                            // A file: URI built from imagePath is what the chooser hands to the
                            // receiving app as the stream.
                            Uri uri = Uri.fromFile(new File(imagePath));
                            shareIntent.setType("image/jpg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        }
                    });

                } else {


                    // No ad is ready, so the same intent as in the onAdClosed path is sent at
                    // once.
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
    }

    /**
     * Back goes to EditorActivity: CLEAR_TOP removes any activities above an existing
     * EditorActivity so that it comes to the front, and finish closes this screen. With a loaded
     * ad, this waits until the ad is closed.
     */
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            // The interstitial is preloaded and ready to be shown.
            interstitialAd.show();

            // Runs the navigation once, after the user closes the ad; loadAdRequest then resets
            // the listener.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadAdRequest();

                    finish();
                    Intent intent = new Intent(ShareImageActivity.this, EditorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

        } else {
            finish();
            Intent intent = new Intent(ShareImageActivity.this, EditorActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Order matters: the interstitial must exist before loadAdRequest, and setupShareListener must
     * run before imageView is used at the end, while imagePath can be read last because the
     * handlers only read it on click.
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


        // deleteLayout is assigned further down; this listener only reads it on click, by which
        // time it is set.
        deleteNoButton = (ImageView) findViewById(R.id.del_no);
        deleteNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                if (deleteLayout.getVisibility() == View.VISIBLE) {
                    deleteLayout.setVisibility(View.GONE);
                }
            }
        });
        deleteYesButton = (ImageView) findViewById(R.id.del_yes);
        deleteYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish runs even when deleteImage removed nothing, so the screen always closes
                // after yes.
                deleteImage();
                finish();
            }
        });


        // The confirmation overlay starts hidden; the delete button shows it and the no button
        // hides it again.
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        deleteLayout.setVisibility(View.GONE);

        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppState.fontPath);

        backButton = (ImageView) findViewById(R.id.btnBack);
        deleteButton = (ImageView) findViewById(R.id.delete);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setTypeface(this.typeface);


        shareIcon = (ImageView) findViewById(R.id.share);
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

                            String shareTitle1 = getResources().getString(R.string.app_name);
                            Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
                            shareIntent1.putExtra(Intent.EXTRA_SUBJECT, shareTitle1);
                            Uri uri1 = Uri.fromFile(new File(imagePath));
                            shareIntent1.setType("image/*");
                            shareIntent1.putExtra(Intent.EXTRA_TEXT, "Hey, Use " + getResources().getString(R.string.app_name) + " application to create you own six pack.\n\n Download App from https://play.google.com/store/apps/details?id=" + getPackageName());
                            shareIntent1.putExtra(Intent.EXTRA_STREAM, uri1);
                            startActivity(Intent.createChooser(shareIntent1, "Share Image"));
                        }
                    });

                } else {


                    String shareTitle = getResources().getString(R.string.app_name);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Use " + getResources().getString(R.string.app_name) + " application to create you own six pack.\n\n Download App from https://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
            }


        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (deleteLayout.getVisibility() == View.GONE) {
                    deleteLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The on-screen back button takes the same ad and navigation path as the system back key.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();


            }
        });
        setupShareListener();
        imagePath = getIntent().getStringExtra("ImagePath");
        // decodeFile returns null when the path is missing or cannot be decoded; there is then
        // nothing to copy.
        bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The preview shows EditorActivity.filteredBitmap, a static field of the editor, not the
        // bitmap decoded from imagePath above.
        imageView.setImageBitmap(EditorActivity.filteredBitmap);
    }


    /**
     * Clears the keep-screen-on flag that onCreate added, before the window goes away.
     */
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }
}
