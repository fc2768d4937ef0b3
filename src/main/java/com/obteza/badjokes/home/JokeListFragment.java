/*
 * Drives the refreshable joke list and holds the joke actions that the cards call. onCreate takes
 * the list from JokesList and the stored user. onCreateView starts a first load when that list is
 * empty and wires JokeAdapter, JokeScrollListener and JokeRefreshListener. loadData and loadMore
 * share a static loading flag, which JokeFindListener and JokeLoadMoreListener clear, so one query
 * runs at a time. The static helpers query translations and spend a user's thumbs.
 */
package com.obteza.badjokes.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;

import com.obteza.badjokes.R;
import com.obteza.bean.JokeBean;
import com.obteza.bean.JokesList;
import com.obteza.bean.MyUser;
import com.obteza.bean.Translations;
import com.obteza.bean.User;
import com.obteza.sync.StorageUtils;

import java.util.List;

public class JokeListFragment extends BaseListFragment {
    /**
     * Static, so every instance and the adapter work on this one list. Refreshes refill it and
     * page loads extend it.
     */
    static List<JokeBean> jokes;
    static boolean loading = false;
    MyUser currentUser;
    /**
     * JokeAdapter sets this to the footer of the last card it binds.
     */
    View footerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Fetches up to num translations related to the joke through mTranslations, highest mThumb
     * first, with each author included. TranslationFindListener stores the first one on the joke
     * and rebinds the card at position.
     */
    public static void queryBestTranslation(Context context, JokeBean joke,
            final int position, int num, final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
            Button button) {

        final Translations trans = new Translations();
        BmobQuery<Translations> transQuery = new BmobQuery<Translations>();
        transQuery.include("mMyUser");
        transQuery.setLimit(num);
        transQuery.order("-mThumb");
        transQuery.addWhereRelatedTo("mTranslations", new BmobPointer(joke));
        transQuery.findObjects(context, new TranslationFindListener(context,
                trans, joke, adapter, position, button));
        
    }

    void loadMore(View view) {
        if (!loading) {
            loading = true;
        } else {
            return;
        }
        // No query is sent without a footer.
        if (view != null) {
            TextView footerTextView = (TextView) view
                    .findViewById(R.id.load_textView);
            ProgressBar loadProgressBar = (ProgressBar) view
                    .findViewById(R.id.load_progress_bar);

            StorageUtils.queryPage(this.getActivity(), 10, jokes.size(),
                    new JokeLoadMoreListener(this, loadProgressBar, footerTextView, view));
        }
    }

    void shareJoke(JokeBean bean) {
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/*");
        it.putExtra(Intent.EXTRA_TEXT, bean.getTitle() + '\n' + bean.getJoke());
        it = Intent.createChooser(it, "share");
        getActivity().startActivity(it);

    }

    /**
     * Spends one of the current user's thumbs on the row with object's id in the collection table.
     * The server updates are only sent from here. So true means the requests went out, not that
     * they succeeded; false means the user had no thumbs left.
     */
    public static boolean thumbUp(Context context,
            BmobObject object, String collection, MyUser currentUser) {
        boolean success = true;


        MyUser user = new MyUser();
        // Count left after this use. A user with 3 thumbs gets 2 and proceeds; one with 1 gets 0.
        int thumbleft = currentUser.getThumb() - 1;
        if (thumbleft >= 0) {
            currentUser.setThumb(thumbleft);
            user.increment("thumb", -1);
            // The local count drops at once, and the server field gets an atomic decrement with no
            // callback.
            user.update(context, currentUser.getObjectId(), null);
            // A bare row that carries only the table name, the id and the increment. This works
            // for any collection without sending the object's other fields.
            BmobObject row = new BmobObject();
            row.setTableName(collection);
            row.setObjectId(object.getObjectId());
            row.increment("mThumb");
            row.update(context, object.getObjectId(), new ThumbUpdateListener(object));

        } else {
            // With no thumbs left, the user's thumb count is synced through StorageUtils, and a
            // toast says today's thumbs are used up.
            StorageUtils.syncUserThumb(context);
            Toast.makeText(context, "今天点赞次数已经用完了", Toast.LENGTH_SHORT).show();
            success = false;
        }
        return success;
    }

    @Override
    protected void loadData() {
        if (!loading) {
            loading = true;
        } else {
            return;
        }
        StorageUtils.queryPage(getActivity(), 15, 0, new JokeFindListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        refreshLayout = getSwipeRefreshLayout();

        // jokes is set in onCreate, which runs before this. An empty list starts a load with the
        // spinner showing.
        if (jokes.size() == 0) {
            refreshLayout.setRefreshing(true);
            this.loadData();
            startFloatLoading();
        }

        refreshLayout.setOnRefreshListener(new JokeRefreshListener(this));
        layoutManager = getLayoutManager();
        recyclerView = getRecyclerView();
        recyclerView.setAdapter(new JokeAdapter(this, jokes, getActivity()));

        recyclerView.setOnScrollListener(new JokeScrollListener(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jokes = JokesList.getInstance().getList();

        currentUser = User.getUser(this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
     
        // Re-read here as well as in onCreate. ThumbClickListener treats a null user as not signed in.
        currentUser = User.getUser(this.getActivity());
    }
}
