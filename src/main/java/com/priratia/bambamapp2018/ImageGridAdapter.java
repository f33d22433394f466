/*
 * Backs a grid of image thumbnails built from a list of file paths. The constructor copies the
 * paths and sizes each column to a third of the screen width. getView recycles rows through a
 * ViewHolder kept in the view tag and hands each path to the shared ImageLoader. Tapping a
 * thumbnail opens ShareImageFromAdapterActivity with that path and closes the host screen.
 */
package com.priratia.bambamapp2018;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Holds the adapter's own list, filled by addAll in the constructor, so later changes to the
     * caller's list are not seen here.
     */
    ArrayList<String> paths = new ArrayList<String>();
    int columnWidth = 0;
    private final Context context;
    ImageLoader imageLoader;

    int itemSize;

    private LayoutInflater inflater;

    public ImageGridAdapter(final Context context, ArrayList<String> data,ImageLoader imageLoader) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        paths.addAll(data);
        this.imageLoader=imageLoader;

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Integer division of the screen width, e.g. 1080 px gives 360 px per column, and any
        // remainder pixels are dropped.
        columnWidth = metrics.widthPixels / 3;

        // Column width plus a fixed 73 px, e.g. 360 + 73 = 433.
        itemSize=columnWidth +73;

    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids simply follow list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated, its thumbnail is
        // sized as a columnWidth square and the holder is stored in the tag; otherwise the holder
        // comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_row_image_listadapter, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.ivImageThumb);
            viewHolder.thumbnail.setLayoutParams(new FrameLayout.LayoutParams(columnWidth, columnWidth));

            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        DisplayImageOptions options =new DisplayImageOptions.Builder().showImageOnLoading(R.color.trans).showImageOnFail(R.color.trans).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).build();

        imageLoader.displayImage(Uri.parse("file://"+paths.get(position).toString()).toString(),viewHolder.thumbnail);

        // The listener is set again on every bind, so a recycled row opens the path of its current
        // position rather than the one it first showed.
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context,ShareImageFromAdapterActivity.class);
                intent.putExtra("ImagePath",paths.get(position).toString());
                // The host context is cast to My_CreationActivity to finish it, so the adapter
                // must be created with that activity as its context; any other context throws
                // ClassCastException here.
                context.startActivity(intent);
                ((My_CreationActivity)context).finish();
            }
        });



        return convertView;
    }

    private class ViewHolder {
        ImageView thumbnail;
        Button deleteButton;

    }
}
