/*
 * Base activity that places a subclass layout under a shared title bar and gives it a presenter
 * and lifecycle-bound subscriptions. onCreate sets activity_base_title, wires the back button and
 * title, inflates getLayoutRes() into fl_content, then creates the presenter and calls
 * afterCreate. Subscriptions added through addDisposable are cleared in onDestroy, and the
 * presenter is detached there.
 */
package cn.jalvirio.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.jalvirio.R;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 带标题栏的 Activity：getLayoutRes 的布局放在标题栏下面
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    protected P presenter;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private View mTitleBar;
    private View mBackIcon;
    private View mDividerLine;

    protected abstract int getLayoutRes();

    /**
     * Returning 0 leaves the title text as the layout defines it.
     */
    protected abstract int getPageTitle();

    protected abstract P createPresenter();

    protected abstract void afterCreate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        mTitleBar = findViewById(R.id.rl_title_bar);
        mBackIcon = findViewById(R.id.img_back);
        mDividerLine = findViewById(R.id.view_divider);
        // Back finishes only this activity.
        mBackIcon.setOnClickListener(v -> finish());
        if (getPageTitle() != 0) {
            ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        }
        // The subclass layout is inflated before createPresenter and afterCreate, so both can find
        // its views.
        LayoutInflater.from(this).inflate(getLayoutRes(), findViewById(R.id.fl_content), true);
        presenter = createPresenter();
        afterCreate();
    }

    public void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
        // Hiding the bar also hides the divider, unlike hideBackIcon and hideDividerLine, which
        // touch one view each.
        mDividerLine.setVisibility(View.GONE);
    }

    public void hideBackIcon() {
        mBackIcon.setVisibility(View.GONE);
    }

    public void hideDividerLine() {
        mDividerLine.setVisibility(View.GONE);
    }

    public Context getMContext() {
        return this;
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public <T> void addDisposable(Observable<T> observable, BaseObserver<? super T> observer) {
        addDisposable(BaseObserver.subscribe(observable, observer));
    }

    public void forwardAndFinish(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        // The new activity starts before this one finishes, so the user cannot navigate back here.
        finish();
    }

    /**
     * 布局里用 android:onClick="onClick" 的控件点击后到这里
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        // The null check allows subclasses whose createPresenter returns null.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
