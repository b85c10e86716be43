/*
 * Serves one full-screen image page per FolderBean entry to a ViewPager. Each page inflates a
 * layout, loads the entry's path with Glide using a cross-fade, adds itself to the pager and is
 * returned as its own key. isViewFromObject matches by identity, and destroyItem removes that same
 * view.
 */
package com.example.user.camapp2.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.user.camapp2.DisplayImageActivity;
import com.example.user.camapp2.R;
import com.example.user.camapp2.util.FolderBean;

import java.util.ArrayList;

public class SetImagePagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<FolderBean> pathlist;
    String loadpath;

    int position1;

    public SetImagePagerAdapter(DisplayImageActivity displayImageActivity, ArrayList<FolderBean> pathlist, int position) {

        this.context = displayImageActivity;
        this.pathlist = pathlist;
        this.position1 = position;

    }

    @Override
    public int getCount()
    {
        return pathlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        View itemView = inflater.inflate(R.layout.pagerfile, null);

        System.out.println("========pathload=====" + pathlist.get(position));

        ImageView im = (ImageView)itemView.findViewById(R.id.displayimage);

        // Overwritten every time a page is built, so it holds the path of the most recently
        // created page, not the visible one.
        loadpath = pathlist.get(position).getFolderimagepath();

        Glide.with(context)
                .load(loadpath)
                .crossFade()
                .into(im);

        ((ViewPager) container).addView(itemView, 0);

        // This view is the object the pager later passes to isViewFromObject and destroyItem.
        return itemView;
    }

    /**
     * Casts the container to ViewPager and removes the view that instantiateItem added.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }
}
