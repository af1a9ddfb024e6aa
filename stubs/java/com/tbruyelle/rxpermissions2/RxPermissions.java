// SKELETON until issue 4 writes the stand-in for the RxPermissions library
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {

    public RxPermissions(FragmentActivity activity) {
    }

    public RxPermissions(Fragment fragment) {
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.empty();
    }
}
