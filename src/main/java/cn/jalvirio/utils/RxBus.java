/*
 * Every event goes through one serialized PublishSubject, and subscribers filter it by class with
 * ofType. Sticky events are also stored in a map keyed by their exact class, so a sticky
 * subscriber gets the latest one first and then the live events.
 */
package cn.jalvirio.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发给当前订阅者；postSticky 另外保留每个类型的最后一个事件，给之后的 sticky 订阅者
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized allows post to be called from several threads at once without breaking the
     * subject's ordering.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> mStickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public void postSticky(Object event) {
        // Keyed by the runtime class, so a subscriber that asks for a superclass does not get the
        // sticky event replayed, although ofType still delivers live events to it.
        mStickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        Object event = mStickyEvents.get(eventType);
        Observable<T> observable = toObservable(eventType);
        // The stored event is read when this method is called, not when a subscriber attaches.
        // Entries are never removed, so every later sticky subscriber receives the event again.
        return event == null ? observable : observable.startWith(eventType.cast(event));
    }
}
