/*
 * Template for simple settings screens: subclasses supply a layout id and a title id, and
 * onCreateView runs the shared setup in a fixed order before handing the view to the subclass
 * hooks.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;

import unnamed.R;

/**
 * Base for screens with a transparent toolbar, a back arrow that pops, and a title taken from
 * getTitleResId.
 */
public abstract class LeShengBaseFragment extends CongaBaseFragment {

    public abstract int getLayoutId();

    protected abstract int getTitleResId();

    /**
     * Hook that runs before initViews, so subclasses can load data that their view binding then
     * uses; empty by default.
     */
    public void initData() {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. initView runs first, then the toolbar is made transparent and given
        // the back arrow and title, then initData and initViews run. Subclasses can therefore rely
        // on the toolbar being set up inside initViews.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        setupToolbar();
        initData();
        initViews(view);
        return view;
    }

    private void setupToolbar() {
        setLeftIcon(R.drawable.conga_base_back_arrow,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
        // Resolving the title needs an attached activity, so this setup only works while the
        // fragment is attached.
        setToolbarTitle(getActivity().getString(getTitleResId()));
    }

    /**
     * Subclass hook for finding views and wiring listeners; empty by default.
     */
    public void initViews(View view) {
    }

}
