/*
 * Home screen activity that puts three tab fragments into a ViewPager and, when it stops, writes
 * the in-memory joke and picture lists to files. onCreate initialises the process-wide ImageLoader
 * and the upload SDK's handlers before it inflates the layout, so the fragments the pager creates
 * can load images at once. The lists saved in onStop are the same singletons that the tabs and
 * TranslateActivity read, and SavedListsTest checks that they are restored after a restart.
 */
package com.obteza.badjokes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obteza.badjokes.home.ItemListFragment;
import com.obteza.badjokes.home.JokeListFragment;
import com.obteza.badjokes.home.UserFragment;
import com.obteza.bean.ItemsList;
import com.obteza.bean.JokesList;
import com.obteza.sync.StorageUtils;
import com.sdk.upload.SdkConfig;

import java.util.List;

/**
 * Home screen: the jokes, pictures and user tabs. Sets up the image loader and the upload SDK's
 * reply handlers, and saves both lists when it stops so they come back after a restart.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any fragment displays an image. TestSupport.reset destroys the loader
        // between tests so this init can run again.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SdkConfig.getInstance(this).registerHandlers("YOUR_ACCESS_KEY");
        setContentView(R.layout.activity_main);
        // The tab count and the titles both come from the tabs string array, so getCount and
        // getPageTitle always agree. The tests expect three entries: Jokes, Pictures and Me.
        final String[] titles = getResources().getStringArray(R.array.tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                case 0:
                    return new JokeListFragment();
                case 1:
                    return new ItemListFragment();
                // Every position past 1 gets a UserFragment, so any extra titles in the array
                // would all show user tabs.
                default:
                    return new UserFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The raw List casts drop the element types for saveJsonList. Jokes go to json2.txt and
        // pictures to json.txt, the names the restore reads back.
        StorageUtils.saveJsonList((List) JokesList.getInstance().getList(), "json2.txt");
        StorageUtils.saveJsonList((List) ItemsList.getList(), "json.txt");
    }
}
