/*
 * Lets the user type a new nickname and returns it to the caller as an activity result; the empty
 * check is the only validation.
 */
package cn.jalvirio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jalvirio.R;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.utils.CommonUtils;

/**
 * 修改昵称：保存时把新昵称以 "new_ncikname" 交回
 */
public class ChangeNicknameActivity extends BaseTitleActivity<BasePresenter<BaseView>> {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_change_nickname;
    }

    @Override
    protected int getPageTitle() {
        return R.string.change_nickname;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            // Trims the input, so a name made only of spaces counts as empty.
            String name = ((EditText) findViewById(R.id.et_nickname)).getText().toString().trim();
            // An empty name shows a toast and keeps the page open with no result set.
            if (TextUtils.isEmpty(name)) {
                CommonUtils.showShortToast(R.string.nickname_empty);
                return;
            }
            // The caller reads the name under this exact key with RESULT_OK; leaving by back sets
            // no result.
            setResult(RESULT_OK, new Intent().putExtra("new_ncikname", name));
            finish();
        }
    }
}
