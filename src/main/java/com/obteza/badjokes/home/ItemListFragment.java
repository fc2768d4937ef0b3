/*
 * Drives a refreshable list of picture items taken from ItemsList.getList(). onCreate saves that
 * list, the activity context and the stored user. onCreateView wires PicsAdapter, a scroll
 * listener that calls loadMore near the end and a refresh listener that calls loadData, and it
 * starts a first load when the list is empty. A static loading flag makes loadData and loadMore
 * return early while a query is in flight. The other methods here serve the adapter and the click
 * listeners.
 */
package com.obteza.badjokes.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.obteza.badjokes.R;
import com.obteza.bean.ItemsList;
import com.obteza.bean.MyItem;
import com.obteza.bean.MyUser;
import com.obteza.bean.Translations;
import com.obteza.bean.User;
import com.obteza.sync.StorageUtils;

import java.io.File;
import java.util.List;

public class ItemListFragment extends BaseListFragment {
    /**
     * Static, so every instance of this fragment shares one flag. Whatever ends a query has to
     * clear it, or later refreshes and page loads return early.
     */
    static boolean loading = false;
    MyUser currentUser;
    List<MyItem> items;
    /**
     * Activity context saved in onCreate. ImageClickListener and shareItem start their activities
     * through it.
     */
    Context context;

    PicsAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Footer of the last row. loadMore reads its text and progress views from it and sends no
     * query when it is null.
     */
    View footerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Fetches up to num translations linked to the item through its mTranslations relation,
     * highest mThumb first. Each author's mMyUser is included, so the listener can use it without
     * another request. The empty trans object, the adapter position and the button all go to
     * ItemTranslationFindListener.
     */
    final void queryTranslations(Context context, MyItem item,
            final int position, int num, final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
            Button button) {

        final Translations trans = new Translations();
        BmobQuery<Translations> transQuery = new BmobQuery<Translations>();
        transQuery.include("mMyUser");
        transQuery.setLimit(num);
        transQuery.order("-mThumb");
        transQuery.addWhereRelatedTo("mTranslations", new BmobPointer(item));
        transQuery.findObjects(context, new ItemTranslationFindListener(this, context, trans,
                item, adapter, position, button));
        
    }

    void loadMore(View view) {
        // A second call while a query runs returns here, so repeated scroll events at the bottom
        // send a single request.
        if (!loading) {
            loading = true;
        } else {
            return;
        }
        if (view != null) {
            TextView footerTextView = (TextView) view
                    .findViewById(R.id.load_textView);
            ProgressBar loadProgressBar = (ProgressBar) view
                    .findViewById(R.id.load_progress_bar);

            StorageUtils.queryPage(this.getActivity(), 10, items.size(),
                    new LoadMoreFindListener(this,loadProgressBar, footerTextView, view));
        }
    }

    //绑定图片数据的方法
    void bindImage(ImageView imageView, MyItem item) {
        // Sizes the view to the item's stored width and height up front, so the row has its final
        // size before the image arrives.
        ViewGroup.LayoutParams params = imageView
                .getLayoutParams();
        params.width = item.getWidth();
        params.height = item.getHeight();
        imageView.setLayoutParams(params);

        imageView.setOnClickListener(new ImageClickListener(this,item));

    }

    void shareItem(MyItem item) {
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("image/*");

        // Takes the small image from the image loader's disk cache rather than downloading it
        // again.
        String imagePath = DiskCacheUtils.findInCache(
                item.getSmallImageUrl(), ImageLoader.getInstance().getDiskCache()).toString();
       String imageShare= StorageUtils.saveShareImage(context,imagePath);

       // An empty path from saveShareImage means there is nothing to attach, so no chooser is
       // shown.
       if(!imageShare.equals("")){
           Uri uri = Uri.fromFile(new File(imageShare));
           it.putExtra(Intent.EXTRA_STREAM, uri);
           it.putExtra(Intent.EXTRA_TEXT, item.getTitle());
           Intent intent2 = Intent.createChooser(it, "share");
           context.startActivity(intent2);
       }

    }

    @Override
    protected void loadData() {
        if (!loading) {
            loading = true;
        } else {
            return;
        }
        StorageUtils.queryPage(getActivity(), 15, 0, new RefreshFindListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        refreshLayout = getSwipeRefreshLayout();
        recyclerView = getRecyclerView();
        adapter =new PicsAdapter(this);
        recyclerView.setAdapter(adapter);
        // items is set in onCreate, which Android runs before onCreateView. An empty list means
        // nothing is held yet, so the spinner shows and a first load starts.
        if (items.size() == 0) {
            refreshLayout.setRefreshing(true);
            this.loadData();
            startFloatLoading();
        }

        recyclerView.setOnScrollListener(new ItemScrollListener(this));

        refreshLayout.setOnRefreshListener(new ItemRefreshListener(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        items = ItemsList.getList();
        context = getActivity();

        currentUser = User.getUser(this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
      
        // Re-read here as well as in onCreate, so the field follows the latest stored user.
        currentUser = User.getUser(this.getActivity());
    }

}
