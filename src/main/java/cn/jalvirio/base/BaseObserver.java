/*
 * Turns an RxJava stream of server replies into two callbacks: onSuccess for accepted replies and
 * onError(code, msg) for failures. onNext inspects each reply as either a BaseBean or a Map and
 * routes any non-200 code to onError. Stream errors become NETWORK_ERROR_CODE with the throwable's
 * message. The static subscribe helper runs the request on the io scheduler and delivers results
 * on the main thread.
 */
package cn.jalvirio.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 服务器返回 code 不是 {@link BaseBean#SUCCESS_CODE} 时交给 onError(code, msg)；
 * 网络等请求失败时 code 为 {@link #NETWORK_ERROR_CODE}，服务器不会返回这个值。
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    public static final int NETWORK_ERROR_CODE = -100;
    /**
     * Only stored for subclasses to read; nothing here shows or hides a dialog.
     */
    protected boolean isShowDialog;

    public BaseObserver() {
    }

    public BaseObserver(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    /**
     * 回复为 BaseBean，或声明为 Object 时由 Gson 读成的 Map
     */
    @Override
    public void onNext(T t) {
        // A reply of any other type, or one whose code is 200, goes to onSuccess unchanged.
        if (t instanceof BaseBean && ((BaseBean) t).getCode() != BaseBean.SUCCESS_CODE) {
            onError(((BaseBean) t).getCode(), ((BaseBean) t).getMsg());
        } else if (t instanceof Map && ((Map<?, ?>) t).get("code") instanceof Number
                && ((Number) ((Map<?, ?>) t).get("code")).intValue() != BaseBean.SUCCESS_CODE) {
            // Gson reads JSON numbers in a Map as Double, so intValue turns 401.0 into 401; a
            // missing msg becomes the string "null" through String.valueOf.
            onError(((Number) ((Map<?, ?>) t).get("code")).intValue(), String.valueOf(((Map<?, ?>) t).get("msg")));
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any stream error is reported with code -100 and a message built from the throwable's
        // getMessage, which can read "null".
        onError(NETWORK_ERROR_CODE, "网络请求失败：" + e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    /**
     * 在 io 线程请求，主线程回调
     */
    public static <T> Disposable subscribe(Observable<T> observable, BaseObserver<? super T> observer) {
        // subscribeWith returns the observer itself, which is a Disposable, so callers can add it
        // to a CompositeDisposable.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public abstract void onSuccess(T o);

    public abstract void onError(int code, String msg);
}
