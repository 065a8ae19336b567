package com.sylarix.module.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment. Its onCreateView inflates the layout into {@link #view} and calls initView, then
 * initData: at once when loadData is true or the fragment is visible to the user, otherwise when
 * it first becomes visible (a page of a ViewPager). firstLoading shows the host screen's loading
 * dialog just before initData runs. Loading is shown by the host BaseActivity, so one dialog
 * serves the screen and its fragments.
 */
public class BaseFragment extends Fragment {

    protected View view;
    private boolean firstLoading;
    private boolean dataPending;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutResId, boolean firstLoading,
                             boolean loadData) {
        this.firstLoading = firstLoading;
        view = inflater.inflate(layoutResId, container, false);
        initView();
        // Set after initView and cleared by the first loadData, so initData runs once for each
        // created view.
        dataPending = true;
        // Outside a ViewPager the visibility hint stays true, so data loads at once.
        if (loadData || getUserVisibleHint()) {
            loadData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; loading then waits for onCreateView.
        if (isVisibleToUser && view != null) {
            loadData();
        }
    }

    private void loadData() {
        if (!dataPending) {
            return;
        }
        dataPending = false;
        if (firstLoading) {
            // The dialog shows only when the host is a BaseActivity; otherwise nothing is shown.
            startLoading();
        }
        initData();
    }

    public View findViewById(int id) {
        // Valid only after onCreateView has set view.
        return view.findViewById(id);
    }

    public void initView() {
    }

    public void initData() {
    }

    public void onRefresh() {
    }

    public void startLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startLoading();
        }
    }

    public void stopLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopLoading();
        }
    }

    public void startActivity(Intent intent, boolean finishCurrent) {
        startActivity(intent);
        // A detached fragment has no activity, and then nothing is finished.
        if (finishCurrent && getActivity() != null) {
            getActivity().finish();
        }
    }
}
