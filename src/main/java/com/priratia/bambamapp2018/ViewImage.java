/*
 * Shows one image whose path arrives in the "imgPath" extra, with buttons to save, share, delete
 * and go back, plus a banner ad and an interstitial ad. onCreate wires the views and listeners.
 * The delete button only reveals a confirmation panel: its yes button calls deleteImage and its no
 * button hides the panel again. Save and share first show the interstitial when one is loaded and
 * do their work from its close callback, reloading the next ad there; otherwise they act at once.
 * The panel's visibility is the state that back handling and the panel buttons consult.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class ViewImage extends Activity{

    ImageView displayImage;
    ImageView saveButton;
    ImageView shareButton;
    ImageView backButton;
    ImageView deleteButton;
    RelativeLayout deleteLayout;
    ImageView yesButton;
    ImageView noButton;

    String imagePath;
    String appName;

    boolean deleteDialogShown=false;

    private InterstitialAd interstitialAd;

    /**
     * Builds a request that lists several fixed test device ids, starts loading into the
     * interstitial, then installs a listener whose callbacks only call super. An ad keeps one
     * listener, so this replaces any listener set by save or share, which is why each of those
     * sets its own again after show().
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("4704D0796C109E3B6348991DD1399E03").addTestDevice("AFDECC46774002B07CF889A2CF1383ED").addTestDevice("386E534E14E985F9E24ACA3F0412C421").build();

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
     * Deletes the file at imagePath. On success it shows a toast, finishes, and starts
     * MainActivity with NEW_TASK and CLEAR_TOP. A failed delete is only logged, and a missing file
     * is skipped. In every case the screen is finished.
     */
    public void deleteImage()
    {

        Intent intent = getIntent();
        String path = imagePath;
        String fdelete = Environment.getExternalStorageDirectory().toString();
        File file = new File(path);
        if (file.exists()) {

            boolean deleted = file.delete();
            if (deleted) {
                Log.e("-->", "file Deleted :" + path);
                Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_LONG).show();
                // On success this screen is finished and MainActivity is brought back with the
                // screens above it cleared.
                finish();
                Intent intent1 = new Intent(ViewImage.this, MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent1);
            }
            else
            {
                Log.e("-->", "file not Deleted :" + path);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the delete confirmation, otherwise closes the screen
        if(deleteLayout.getVisibility()==View.VISIBLE)
        {
            deleteLayout.setVisibility(View.GONE);
        }
        else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_viewimage);


        // prepare the interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd runs, which the following call relies on.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));


        loadAd();
        AdView adView = (AdView) findViewById(R.id.adView);
        // The banner gets a plain request, without the test device list used for the interstitial.
        adView.loadAd(new AdRequest.Builder().build());

        displayImage=(ImageView)findViewById(R.id.imgDisplay);
        saveButton=(ImageView)findViewById(R.id.imgSaveBtn);
        deleteButton=(ImageView)findViewById(R.id.delete_img);
        shareButton=(ImageView)findViewById(R.id.imgShareBtn);
        backButton=(ImageView)findViewById(R.id.imgBackBtn);
        deleteLayout=(RelativeLayout)findViewById(R.id.rl_delete);
        // The confirmation panel starts hidden. Its visibility is what onBackPressed and the panel
        // buttons test.
        deleteLayout.setVisibility(View.GONE);
        // Requires the launching intent to carry extras; without them getExtras() returns null and
        // this line throws. A null path only skips the display here, but share would then throw
        // when it builds a File from it.
        imagePath = getIntent().getExtras().getString("imgPath");
        if(imagePath != null)
        {
            displayImage.setImageURI(Uri.parse(imagePath));
        }

        appName=getResources().getString(R.string.app_name);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only reveals the panel. Nothing is deleted until the yes button is pressed.
                if(deleteLayout.getVisibility() == View.GONE)
                {
                    deleteLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // When an interstitial is ready, the toast waits until the ad closes, and the
                // close handler calls loadAd to fetch the next one. Otherwise the toast shows at
                // once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAd();
                            Toast.makeText(getApplicationContext(), "Image saved in "+appName+".", 2000).show();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Image saved in "+appName+".", 2000).show();
                }
            }

        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            loadAd();
                            String appName=getResources().getString(R.string.app_name);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                            Uri screenshotUri = Uri.fromFile(new File(imagePath));
                            intent.setType("image/jpg");
                            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                            startActivity(Intent.createChooser(intent, "Share Image"));
                        }
                    });
                } else {
                    // The same share intent as in the close callback, sent immediately because no
                    // interstitial is ready.
                    String appName=getResources().getString(R.string.app_name);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                    Uri screenshotUri = Uri.fromFile(new File(imagePath));
                    intent.setType("image/jpg");
                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    startActivity(Intent.createChooser(intent, "Share Image"));
                }


            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Goes through onBackPressed so that an open confirmation panel is dismissed
                // before the screen closes.
                onBackPressed();
            }
        });

        noButton=(ImageView)findViewById(R.id.del_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hides the panel only when it is showing; a press while it is hidden does
                // nothing.
                if(deleteLayout.getVisibility() == View.VISIBLE)
                {
                    deleteLayout.setVisibility(View.GONE);

                }
            }
        });

        yesButton=(ImageView)findViewById(R.id.del_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A confirmed delete; deleteImage finishes this screen whatever the outcome.
                deleteImage();
            }
        });

    }




}
