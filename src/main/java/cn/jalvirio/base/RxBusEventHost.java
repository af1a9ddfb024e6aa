package cn.jalvirio.base;

import cn.jalvirio.utils.RxBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 订阅 RxBus 事件（主线程回调）。放在接口里，子类以原始类型继承 BaseFragment 时事件参数仍保留类型
 */
public interface RxBusEventHost {
    void addDisposable(Disposable disposable);

    default <T> void addRxBusEvent(Class<T> eventType, Consumer<T> consumer) {
        addDisposable(RxBus.getInstance().toObservable(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }

    default <T> void addRxBusEventSticky(Class<T> eventType, Consumer<T> consumer) {
        addDisposable(RxBus.getInstance().toObservableSticky(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }
}
