/*
 * Horizontal row of equal-width text tabs, each bound to a Fragment class. addTab appends a class
 * and a TextView in the same order, so tab i is child i. setFrameLayoutId must come before the
 * first selection, because selecting adds fragments into that container. setCurrentSelectedTab
 * runs one transaction that adds or shows the chosen fragment, hides the others and recolors every
 * tab, and it needs a FragmentActivity as the Context.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import cn.jalvirio.R;

/**
 * 底部导航栏：每个标签对应一个 Fragment，选中时显示它（第一次选中时创建），其余隐藏
 */
public class MainNavigateTabBar extends LinearLayout {
    private final List<Class<? extends Fragment>> mFragmentClasses = new ArrayList<>();
    private int mFrameLayoutId;
    /**
     * -1 means nothing is selected yet, so the first selection of any index goes through.
     */
    private int mCurrentIndex = -1;

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFrameLayoutId(int frameLayoutId) {
        mFrameLayoutId = frameLayoutId;
    }

    public void addTab(Class<? extends Fragment> fragmentClass, int titleRes) {
        // Taken before the add, so the click listener keeps this tab's position.
        final int index = mFragmentClasses.size();
        mFragmentClasses.add(fragmentClass);
        TextView tab = new TextView(getContext());
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColor(R.color.gray_c2c2c2));
        tab.setOnClickListener(v -> setCurrentSelectedTab(index));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setCurrentSelectedTab(int index) {
        if (index == mCurrentIndex) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mFragmentClasses.size(); i++) {
            // The class name is the fragment tag, which lets a fragment added on an earlier
            // selection be found again instead of being created twice.
            String tag = mFragmentClasses.get(i).getName();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(mFrameLayoutId, manager.getFragmentFactory().instantiate(getContext().getClassLoader(), tag), tag);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.gray_c2c2c2));
        }
        // commitNow applies the changes at once, so the next selection already finds the added
        // fragment by its tag.
        transaction.commitNow();
        mCurrentIndex = index;
    }
}
