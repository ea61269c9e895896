/*
 * Shows a paged list of error strings for one device id, and shows an empty page after clearing.
 * ErrorsPresenter does the loading and clearing and reports back through the IErrors callbacks
 * showErrors and clearErrors. Each loadData call shows a loading indicator and asks the presenter
 * for data: once from onCreateView and later from the endless scroll listener. Each reported batch
 * is handed to the adapter's addItems.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_personal.view.IErrors;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.R;
import unnamed.ErrorsAdapter;
import unnamed.ErrorsPresenter;
import unnamed.EndlessScrollListener;

public class LeshengErrorsFragment extends CongaBaseFragment implements IErrors {

    private ErrorsPresenter presenter;
    private ErrorsAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private EndlessScrollListener loadMoreListener;
    private String deviceId;

    public static LeshengErrorsFragment newInstance(String devId) {
        LeshengErrorsFragment fragment = new LeshengErrorsFragment();
        Bundle args = new Bundle();
        args.putString("dev_id", devId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "LeshengErrorsFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_sheng_personal_errors, container, false);
        initToolbar(view);

        setLeftIcon(R.drawable.conga_base_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });

        setRightIcon(R.drawable.lesheng_delete_errors, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Clearing reuses the deviceId read in initViews, so it targets the same device as
                // the list.
                presenter.clearErrors(deviceId);
            }
        });
        setToolbarTitle(getString(R.string.lesheng_error_nav_title));

        // Created before loadData runs, since loadData and the delete icon both call into it.
        presenter = new ErrorsPresenter(getContext(),this);

        initViews(view);
        loadData();
        return view;
    }

    private void initViews(View view) {
        // Read once at view creation: the robot whose screen opened this one. Loading and clearing
        // both use this value.
        deviceId = getArguments().getString("dev_id");
        recyclerView = view.findViewById(R.id.error_list);
        emptyView = view.findViewById(R.id.error_page);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // onLoadMore just calls loadData again. showErrors and showList reset this listener with
        // setLoading(false) once a batch arrives.
        loadMoreListener = new EndlessScrollListener(new WeakReference<>(getActivity())) {
            @Override
            public void onLoadMore() {
                loadData();
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        adapter =  new ErrorsAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every call shows the loading indicator; the presenter's callback hides it again.
     */
    private void loadData(){
        showLoading();
        presenter.loadErrors(deviceId);
    }

    @Override
    public void clearErrors() {
        hideLoading();
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showErrors(List<String> errors) {
        hideLoading();
        loadMoreListener.setLoading(false);

        showList();

        adapter.addItems(errors);
    }

    private void showList(){
        loadMoreListener.setLoading(false);

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
