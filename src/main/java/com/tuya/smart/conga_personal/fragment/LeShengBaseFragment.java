package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;

import unnamed.ColorCompat;
import unnamed.R;

/**
 * Base for screens with a transparent toolbar, a back arrow that pops, and a title taken from
 * getTitleRes.
 */
public abstract class LeShengBaseFragment extends CongaBaseFragment {

    public abstract int getLayoutRes();

    protected abstract int getTitleRes();

    public void initData() {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because it provides toolbar. initData runs before initViews, so
        // subclasses can prepare state before binding views.
        View view = inflater.inflate(getLayoutRes(), container, false);
        initView(view);
        toolbar.setBackgroundColor(ColorCompat.getColor(getActivity(), R.color.transparent));
        setupToolbar();
        initData();
        initViews(view);
        return view;
    }

    private void setupToolbar() {
        setBackArrowListener(R.drawable.conga_base_back_arrow,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
        setTitle(getActivity().getString(getTitleRes()));
    }

    public void initViews(View view) {
    }

}
