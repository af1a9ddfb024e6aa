package cn.jalvirio.base;

import androidx.fragment.app.Fragment;

import cn.jalvirio.utils.RxBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * RxBus 事件订阅。不带类型参数，这样继承原始类型 BaseFragment 的页面拿到的事件仍是原类型
 */
public abstract class RxBusFragment extends Fragment {

    public abstract void addDisposable(Disposable disposable);

    protected <T> void addRxBusEvent(Class<T> eventType, Consumer<T> consumer) {
        addDisposable(RxBus.getInstance().toObservable(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }

    protected <T> void addRxBusEventSticky(Class<T> eventType, Consumer<T> consumer) {
        addDisposable(RxBus.getInstance().toObservableSticky(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }
}
