/*
 * Shows the intent's image URLs as swipeable full-screen pages: onCreate reads and clamps the
 * start index, installs PhotoPagerAdapter and keeps the "n/total" label in step through
 * resetIndex. The adapter creates one ImageView per page, loads it through the shared ImageLoader
 * and removes it again in destroyItem.
 */
package com.base.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseInfo;
import com.ixtelor.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 照片查看: pages through the images of the "imgUrls" extra (String[]), starting at the "position"
 * extra (int, clamped into range: doViewPhoto may pass -1). A tap on an image closes the screen.
 */
public class PhotoScaleActivity extends BaseActivity {

    private ViewPager vp_photo;
    private TextView tv_index;

    private String[] imgUrls;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_scale);
        //隐藏标题栏
        setTitleBarVisibility(false);
        vp_photo = (ViewPager) findViewById(R.id.vp_photo);
        tv_index = (TextView) findViewById(R.id.tv_index);

        imgUrls = getIntent().getStringArrayExtra("imgUrls");
        // An empty array lets the clamp, getCount and resetIndex read length with no null checks.
        if (imgUrls == null) {
            imgUrls = new String[0];
        }
        // With 5 images, -1 becomes 0 and 9 becomes 4; with none, min gives -1 and max lifts it
        // back to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), imgUrls.length - 1));

        vp_photo.setAdapter(new PhotoPagerAdapter());
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetIndex(position);
            }
        });
        vp_photo.setCurrentItem(position);
        // The label is set here as well, so it shows even when no page change is reported for the
        // start page.
        resetIndex(position);
    }

    private void resetIndex(int position) {
        // The label is 1-based: page index 2 of 5 reads "3/5".
        tv_index.setText(imgUrls.length == 0 ? "" : (position + 1) + "/" + imgUrls.length);
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page's key object, so identity
            // is the whole test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoScaleActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageLoader.displayImage(imgUrls[position], imageView, BaseInfo.options);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages the pager lets go of do not
            // pile up in the container.
            container.removeView((View) object);
        }
    }
}
