/*
 * Decodes every file of one asset folder into memory when created and shows the bitmaps in a grid
 * of 80 dp rows. On a tap it leaves the chosen bitmap in a static field for the caller and
 * finishes.
 */
package com.priratia.bambamapp2018.stickers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.priratia.bambamapp2018.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows the images of assets/stickers/<folderName>/ in a grid. A tap hands the image back in
 * selectedBitmap with RESULT_OK; back leaves without a result.
 */
public class StickerGridActivity extends Activity {

    /**
     * Static, so it outlives this activity and still holds the last pick; the caller reads it
     * after a RESULT_OK.
     */
    public static Bitmap selectedBitmap;
    private final ArrayList<Bitmap> stickers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_grid);

        // The folder comes from the folderName extra; without that extra, string concatenation
        // makes the path stickers/null.
        String folder = "stickers/" + getIntent().getStringExtra("folderName");
        // A failing list or open ends the loop, and the grid shows the bitmaps decoded before it.
        try {
            for (String name : getAssets().list(folder)) {
                InputStream in = getAssets().open(folder + "/" + name);
                stickers.add(BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 80 dp converted to pixels for the cell height, e.g. 160 px at density 2; the cell's
        // width fills its column.
        final int cellSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, getResources().getDisplayMetrics());
        GridView grid = (GridView) findViewById(R.id.sticker_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.size();
            }

            @Override
            public Object getItem(int position) {
                return stickers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only cells made below come back as convertView, so the cast holds; a reused cell
                // just gets its new bitmap.
                ImageView cell = (ImageView) convertView;
                if (cell == null) {
                    cell = new ImageView(StickerGridActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
                    cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                cell.setImageBitmap(stickers.get(position));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedBitmap = stickers.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
