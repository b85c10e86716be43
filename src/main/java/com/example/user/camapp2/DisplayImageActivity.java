/*
 * Reads the photo list and the starting index from the launching intent, gives both to a
 * SetImagePagerAdapter on the pager, and then turns the pager to that index so paging begins at
 * the tapped photo. Without a "position" extra, paging begins at the first photo.
 */
package com.example.user.camapp2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.example.user.camapp2.adapter.SetImagePagerAdapter;
import com.example.user.camapp2.util.FolderBean;

import java.util.ArrayList;

/**
 * Pages through the photos that HomeFragment.onintent hands over in "imagelist", opened at
 * "position".
 */
public class DisplayImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.displayimage);
        ArrayList<FolderBean> imagelist = (ArrayList<FolderBean>) getIntent().getSerializableExtra("imagelist");
        int position = getIntent().getIntExtra("position", 0);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SetImagePagerAdapter(this, imagelist, position));
        pager.setCurrentItem(position);
    }
}
