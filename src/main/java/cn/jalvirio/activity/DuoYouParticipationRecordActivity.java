/*
 * Shows the participation record page, a RecordFragment in the shared web container under the
 * participation record title.
 */
package cn.jalvirio.activity;

import cn.jalvirio.R;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.fragment.RecordFragment;

/**
 * 参与记录：内容在 RecordFragment 里
 */
public class DuoYouParticipationRecordActivity extends BaseTitleActivity<BasePresenter<BaseView>> {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_container;
    }

    @Override
    protected int getPageTitle() {
        return R.string.participation_record;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        // Replace rather than add, so only one RecordFragment sits in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, new RecordFragment())
                .commit();
    }
}
