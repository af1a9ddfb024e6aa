/*
 * Holds a view reference of type V and the subscriptions started for it. Subscriptions added
 * through addDisposable run through BaseObserver.subscribe. detachView, called by the owning
 * fragment or activity on destroy, clears them all and drops the view.
 */
package cn.jalvirio.base;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V> {
    protected V baseView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public <T> void addDisposable(Observable<T> observable, BaseObserver<? super T> observer) {
        addDisposable(BaseObserver.subscribe(observable, observer));
    }

    public void detachView() {
        // After detach, any code still running here sees baseView as null.
        baseView = null;
        // Disposed observers receive no more onSuccess or onError, so replies that arrive late
        // never reach the dropped view.
        compositeDisposable.clear();
    }
}
