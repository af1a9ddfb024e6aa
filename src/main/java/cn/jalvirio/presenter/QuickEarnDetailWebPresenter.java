/*
 * Carries out native requests from the H5 page: it saves images, and it picks a photo from the
 * album or camera, compresses it, uploads it and returns the result to the page. photoAlbum and
 * photograph store the page's callback id and request permissions before launching a picker. The
 * fragment must pass the picker result to onActivityResult, which compresses the file off the main
 * thread and then uploads it. Only one callback id is kept, so a newer request replaces a pending
 * older one.
 */
package cn.jalvirio.presenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.fragment.QuickEarnDetailWebFragment;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.FileUtils;
import cn.jalvirio.utils.ImgLoader;
import cn.jalvirio.utils.SelectPicOperation;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * h5操作原生业务
 */
public class QuickEarnDetailWebPresenter extends BasePresenter<BaseView> {
    private static final String TAG = "QuickEarnDetailWebPresenter";
    private QuickEarnDetailWebFragment fragment;
    private String appPackageName;
    private UserBean mUserBean = GlobalInfo.INSTANCE.getUserBean();
    private SelectPicOperation selectPicOperation;
    /**
     * Callback id of the latest photo request; the JavaScript call made after upload passes it
     * back to the page.
     */
    private long callbackId;

    public QuickEarnDetailWebPresenter(BaseView view, QuickEarnDetailWebFragment fragment) {
        super(view);
        this.fragment = fragment;
        selectPicOperation = new SelectPicOperation(fragment);
    }

    public void downImage(String imageUrl) {
        ImgLoader.downLoadImage(fragment.getContext(), imageUrl);
    }

    public void photoAlbum(long callbackId) {
        this.callbackId = callbackId;
        // The picker opens only when permission is granted; a denial leaves the page without any
        // callback.
        addDisposable(new RxPermissions(fragment).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                selectPicOperation.selectPicFromLocal(fragment);
            }
        }));
    }

    public void photograph(long callbackId) {
        this.callbackId = callbackId;
        // RxPermissions emits true here only when both storage write and camera are granted.
        addDisposable(new RxPermissions(fragment).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(aBoolean -> {
            if (aBoolean) {
                selectPicOperation.selectPicFromCamera();
            }

        }));
    }

    /**
     * 选择照片回调
     */
    public void onActivityResult(int requestCode, Intent data) {
        // Camera results use the file that selectPicOperation prepared. Album results turn the
        // returned Uri into a path and are skipped when data is null. Any other request code is
        // ignored.
        switch (requestCode) {
            // 相机
            case SelectPicOperation.REQUEST_CAMERA:
                Logger.d("请求相机成功：" + "CameraUri：" + selectPicOperation.getCameraUri() + ",CameraFile：" + selectPicOperation.getCameraFile());
                compressImg(selectPicOperation.getCameraFile().getPath());
                break;
            // 相册
            case SelectPicOperation.REQUEST_ALBUM:
                if (data != null) {
                    Uri photoUri = data.getData();
                    Logger.d("请求相册成功：" + "：" + photoUri);
                    compressImg(selectPicOperation.getPathFromURI(photoUri));
                }
                break;
        }
    }

    private void uploadImage(File file) {
        // The file is sent as an image/png body whatever its actual format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        addDisposable(ServiceFactory.getApiService().uploadImage(requestBody), new BaseObserver(true) {
            @Override
            public void onSuccess(Object model) {
                try {
                    // Reads "url" from the response after serialising it again with Gson, so the
                    // script becomes JSBridge.callback({"imageUrl":...},callbackId). A missing url
                    // key is caught and only printed.
                    JSONObject jsonObject = new JSONObject(CommonUtils.getGson().toJson(model));
                    String url = jsonObject.getString("url");
                    Map<String, Object> map = new HashMap<>();
                    map.put("imageUrl", url);
                    String content = "JSBridge.callback(" + CommonUtils.getGson().toJson(map) + "," + callbackId + ")";
                    Logger.e("uploadImage content:" + content);

                    // evaluateJavascript is used from KitKat up; older versions load a javascript:
                    // URL instead, which returns no value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        fragment.mWebView.evaluateJavascript(content, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value1) {
                                Logger.d("onReceiveValue+value1:" + value1);
                            }
                        });
                    } else {
                        fragment.mWebView.loadUrl("javascript:" + content);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                Logger.e("uploadImage  onError" + msg);
            }
        });
    }

    private void compressImg(String photoPath) {
        // fromCallable: a path that resolved to null fails the stream instead of throwing here
        addDisposable(Observable.fromCallable(() -> photoPath).observeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String photoPath) throws Exception {
                        // Luban leaves files under 500 KB uncompressed and writes its output to
                        // the app's image directory; get(photoPath) returns the resulting file.
                        return Luban.with(fragment.getContext()).load(photoPath).ignoreBy(500).setTargetDir(FileUtils.getImgDir().getPath()).get(photoPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // The upload starts on the main thread; a failure during compression or
                        // path lookup is only logged.
                        uploadImage(file);
                    }
                }, throwable -> Logger.e("compressImg  onError" + throwable.getMessage())));
    }
}
