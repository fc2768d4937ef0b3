/*
 * Builds a list screen made of a swipe-to-refresh RecyclerView with a linear layout and a floating
 * button. A tap on the button starts a spinning animation and then calls the subclass's loadData.
 * While it is loading the button is not clickable, which also stops hideFloatButton from hiding
 * it; stopFloatLoading ends both. It also builds the shared image display options and opens the
 * translation screen for a given position and type.
 */
package com.obteza.badjokes.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obteza.badjokes.R;
import com.obteza.badjokes.TranslateActivity;

public abstract class BaseListFragment extends Fragment {
    /**
     * Static, so it is shared by every subclass and rebuilt on each onCreate. It is null until
     * the first call.
     */
    private static DisplayImageOptions displayOptions;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageButton floatButton;

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    /**
     * Called by FloatButtonClickListener right after startFloatLoading has made the button
     * unclickable.
     */
    protected abstract void loadData();

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public ImageButton getFloatButton() {
        return this.floatButton;
    }

    /**
     * The clickable check skips hiding during a load, so the spinning button stays in view; a
     * button that is already hidden is not slid out again.
     */
    public void hideFloatButton() {
        if (this.floatButton.getVisibility() == View.VISIBLE && this.floatButton.isClickable()) {
            this.floatButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_out_bottom));
            this.floatButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showFloatButton() {
        // Visibility is set before the animation so the push-up plays on a visible view; a button
        // that is already visible is not animated again.
        if (this.floatButton.getVisibility() != View.VISIBLE) {
            this.floatButton.setVisibility(View.VISIBLE);
            this.floatButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in));
        }
    }

    public void startFloatLoading() {
        getFloatButton().startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotation));
        // Making the button unclickable stops repeated taps from starting a second load until
        // stopFloatLoading makes it clickable again.
        this.floatButton.setClickable(false);
    }

    public void stopFloatLoading() {
        this.floatButton.clearAnimation();
        this.floatButton.setClickable(true);
    }

    /**
     * Must run before any getter or floating-button method is used, since every view field is
     * assigned here and stays null until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycle_view, container, false);
        swipeRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipeLayout));
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = ((RecyclerView) view.findViewById(R.id.my_recycler_view));
        recyclerView.setLayoutManager(this.layoutManager);
        // A changed row keeps its holder, so the face its switch flipped stays on screen.
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.floatButton = ((ImageButton) view.findViewById(R.id.imageButton_float));
        this.floatButton.setOnClickListener(new FloatButtonClickListener(this));
        return view;
    }

    /**
     * Puts the row position and type into the extras POSITION and TYPE and slides the new screen
     * in from the left with no exit animation; OpenDetailListener passes type 1.
     */
    public void openTranslateActivity(int position, int type) {
        Intent intent = new Intent(getActivity(), TranslateActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("TYPE", type);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, 0);
    }

    /**
     * Images show the launcher icon while loading and on failure, are cached in memory and on
     * disk, and are rotated to match their EXIF data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
