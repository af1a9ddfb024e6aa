/*
 * Lets any subclass travel in a Bundle as a single JSON string. writeToParcel serializes the whole
 * object with the shared Gson, and the Creator from creator() reads that string back into the
 * given class. Nested types therefore need not be Parcelable, and each subclass supplies its own
 * static CREATOR built with creator(X.class).
 */
package cn.jalvirio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;

import cn.jalvirio.utils.CommonUtils;

/**
 * 经 Bundle 传递的数据：以 Gson 的 JSON 写入 Parcel
 */
public abstract class GsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string holds the entire object graph, so createFromParcel must read exactly one
        // string to match.
        dest.writeString(CommonUtils.getGson().toJson(this));
    }

    /**
     * Package-private, so only bean classes in this package can build CREATORs this way.
     */
    static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // Gson builds the concrete class passed to creator(), so each subclass must pass
                // its own Class.
                return CommonUtils.getGson().fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Uses reflection because a generic T[] cannot be created directly.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
