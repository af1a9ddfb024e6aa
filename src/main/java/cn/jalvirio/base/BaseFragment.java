/*
 * Base fragment that builds its layout in one of two modes, runs subclass setup in a fixed order,
 * and owns the fragment's Rx subscriptions and presenter. onCreateView chooses tab mode when
 * getTabTitles() is non-null and plain mode otherwise. onViewCreated then wires the title bar,
 * creates the presenter, and calls initData, initView and registerEvent in that order.
 * Subscriptions added through addDisposable or the RxBus helpers are collected in one
 * CompositeDisposable and cleared in onDestroy, together with detaching the presenter.
 */
package cn.jalvirio.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.utils.RxBus;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 不带类型参数，子类里 RxBus 事件的类型才不会被擦除。getTabTitles() 不为 null 时为标签页模式：头部 getHeadLayoutRes()、下拉刷新 srf_content、标签栏和 getDataFragment() 的 ViewPager
 */
public abstract class BaseFragment extends Fragment {
    protected BasePresenter presenter;
    /**
     * Every subscription the fragment starts ends up here, so all of them end together in
     * onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private View mLayout;
    private View mTitleBar;
    private View mBackIcon;
    private View mDivideLine;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    protected abstract int getLayoutRes();

    protected abstract BasePresenter createPresenter();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Returning non-null switches onCreateView to tab mode; the titles and getDataFragment() must
     * then have matching lengths, because getPageTitle indexes titles by page position.
     */
    protected CharSequence[] getTabTitles() {
        return null;
    }

    protected int getHeadLayoutRes() {
        return 0;
    }

    protected List<BaseFragment> getDataFragment() {
        return null;
    }

    protected void registerEvent() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getTabTitles() != null) {
            // In tab mode a subclass layout replaces fragment_base_tab only when getLayoutRes() is
            // non-zero, and that layout must still contain fl_head, tab_layout and vp_content for
            // the lookups below.
            mLayout = inflater.inflate(getLayoutRes() != 0 ? getLayoutRes() : R.layout.fragment_base_tab, container, false);
            FrameLayout head = mLayout.findViewById(R.id.fl_head);
            // The head is inflated only when the layout has fl_head and getHeadLayoutRes() is
            // non-zero; otherwise fl_head stays empty.
            if (head != null && getHeadLayoutRes() != 0) {
                inflater.inflate(getHeadLayoutRes(), head, true);
            }
            mTabLayout = mLayout.findViewById(R.id.tab_layout);
            mViewPager = mLayout.findViewById(R.id.vp_content);
        } else {
            mLayout = inflater.inflate(R.layout.fragment_base, container, false);
            // In plain mode the subclass layout is nested inside fragment_base's fl_content, below
            // the shared title bar.
            inflater.inflate(getLayoutRes(), mLayout.findViewById(R.id.fl_content), true);
        }
        return mLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title-bar views are looked up first, so initData and initView can already call
        // hideTitleBar or setMiddleTitle; the presenter is created before initData so that
        // initData can use it.
        initBaseView();
        presenter = createPresenter();
        initData();
        initView();
        registerEvent();
    }

    protected void initBaseView() {
        mTitleBar = mLayout.findViewById(R.id.rl_title_bar);
        mBackIcon = mLayout.findViewById(R.id.img_back);
        mDivideLine = mLayout.findViewById(R.id.view_divider);
        // The back icon finishes the whole host activity, not just this fragment.
        mBackIcon.setOnClickListener(v -> requireActivity().finish());
    }

    public View getLayout() {
        return mLayout;
    }

    public void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    public void hideDivideLine() {
        mDivideLine.setVisibility(View.GONE);
    }

    public void hideBackIcon() {
        // INVISIBLE rather than GONE, so the icon keeps its space in the title bar layout;
        // showBackIcon reverses it.
        mBackIcon.setVisibility(View.INVISIBLE);
    }

    public void showBackIcon() {
        mBackIcon.setVisibility(View.VISIBLE);
    }

    public void setMiddleTitle(int resId) {
        ((TextView) mLayout.findViewById(R.id.tv_title)).setText(resId);
    }

    /**
     * 标签页模式下把 getDataFragment() 放进 ViewPager 并和标签栏关联
     */
    protected void setTablayoutEnable() {
        // Requires tab mode, since mViewPager and mTabLayout are only found in onCreateView's tab
        // branch; the fragments list is captured once, so the pages are fixed after this call.
        final List<BaseFragment> fragments = getDataFragment();
        final CharSequence[] titles = getTabTitles();
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the
        // other pages stop at STARTED.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the same instances from getDataFragment() rather than creating new ones
                // per call.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tab labels come from the adapter's getPageTitle, so the adapter must be set before
        // this call.
        mTabLayout.setupWithViewPager(mViewPager);
        // 保留所有页面：页面的 initData/initView/registerEvent 只跑一次，切回时不会重建视图
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    protected void selectTabAt(int position) {
        mViewPager.setCurrentItem(position);
    }

    public void forward(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void forward(Class<?> clazz, Bundle bundle) {
        startActivity(new Intent(getActivity(), clazz).putExtras(bundle));
    }

    public void forward(Class<?> clazz, String key, int value) {
        startActivity(new Intent(getActivity(), clazz).putExtra(key, value));
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public <T> void addDisposable(Observable<T> observable, BaseObserver<? super T> observer) {
        addDisposable(BaseObserver.subscribe(observable, observer));
    }

    protected <T> void addRxBusEvent(Class<T> eventType, Consumer<T> consumer) {
        // Events are delivered on the main thread, so the consumer can touch views; the
        // subscription ends with the fragment in onDestroy.
        addDisposable(RxBus.getInstance().toObservable(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }

    protected <T> void addRxBusEventSticky(Class<T> eventType, Consumer<T> consumer) {
        // The same as addRxBusEvent, except that it subscribes to RxBus's toObservableSticky
        // stream.
        addDisposable(RxBus.getInstance().toObservableSticky(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer));
    }

    @Override
    public void onDestroy() {
        // clear() disposes every subscription but leaves the container usable; it runs before
        // detachView, so the fragment's own callbacks stop before the presenter's do.
        compositeDisposable.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
