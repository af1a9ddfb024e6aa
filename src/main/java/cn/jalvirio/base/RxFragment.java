package cn.jalvirio.base;

import androidx.fragment.app.Fragment;

import cn.jalvirio.utils.RxBus;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 订阅管理放在不带泛型的父类：子类以原始类型继承 BaseFragment 时，这些方法的类型参数不会被擦除
 */
public abstract class RxFragment extends Fragment {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public <T> void addDisposable(Observable<T> observable, BaseObserver<? super T> observer) {
        addDisposable(BaseObserver.subscribe(observable, observer));
    }

    protected <T> void addRxBusEvent(Class<T> eventType, Consumer<T> consumer) {
        addDisposable(RxBus.getInstance().toObservable(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }

    protected <T> void addRxBusEventSticky(Class<T> eventType, Consumer<T> consumer) {
        addDisposable(RxBus.getInstance().toObservableSticky(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }
}
