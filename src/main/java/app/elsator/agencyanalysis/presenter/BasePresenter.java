/*
 * Generic presenter base that forwards progress, error and data callbacks to a DataLoadView,
 * passing the caller's load type through unchanged so one view can serve several loads.
 */
package app.elsator.agencyanalysis.presenter;

import app.elsator.view.agencyAnalysis.DataLoadView;

import java.util.List;

public class BasePresenter<T extends DataLoadView,V> {
    private DataLoadView view;

    public BasePresenter(T view){
        this.view = view;
    }

    public void showProgress(int loadType) {
        view.showProgress(loadType);
    }

    public void showError(Throwable error, int loadType) {
        view.loadDataError(error,loadType);
    }

    public void hideProgress(int loadType) {
        view.hideProgress(loadType);
    }

    public void showData(List<V> data, int loadType) {
        view.loadDataSuccess(data,loadType);
    }
}
