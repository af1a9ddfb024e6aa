/*
 * Shows and edits the signed-in user's profile: name, sex, birthday and job. On create it binds
 * the views and fetches the profile, which fills the four text views, stores sex as 0 or 1 in
 * sexPosition and keeps the response in personalInfo. Tapping a row opens the nickname screen for
 * a result, a choice dialog for sex or job, or a date picker that starts on the stored birthday.
 * Submit requires all four fields to be non-blank and posts them with the token and user id; on
 * success it updates the cached user name and posts a sticky name event on RxBus.
 */
package cn.jalvirio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.PersonalInforUpdateBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.DateTimeUtil;
import cn.jalvirio.utils.PhotoSexJobDialog;
import cn.jalvirio.utils.RxBus;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseTitleActivity{

    private static final String TAG = "PersonalInfoActivity";

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_job)
    TextView mTvJob;

    /**
     * Labels for the job dialog; the chosen label text itself is what gets sent as job.
     */
    private String[] jobName = {"学生", "教师", "上班族", "老板", "公务员", "自由", "退休", "其他"};
    /**
     * Index order matters: position 0 is female and 1 is male, matching the 0/1 sex codes read in
     * getPersonalInfo and sent on submit.
     */
    private String[] sexName = {"女", "男"};
    /**
     * -1 means no sex code is known yet; it is set from the loaded profile (0 or 1) or from the
     * dialog position.
     */
    private int sexPosition = -1;
    private static final int CHOOSE_PIC = 1;
    private static final int CHOOSE_GENDER = 2;
    /**
     * onActivityResult matches this code to pick up the new nickname.
     */
    private static final int REQUEST_CODE_CHANGE_NICKNAME = 3;

    /**
     * Null until getPersonalInfo succeeds; only used to pick the birthday picker's starting date.
     */
    private PersonalInforUpdateBean personalInfo;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected int getPageTitle() {
        return R.string.personal_info;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        // Views must be bound before the fetch starts, because its success callback writes into
        // them.
        getPersonalInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_nickname://昵称
                startActivityForResult(new Intent(PersonalInfoActivity.this, ChangeNicknameActivity.class), REQUEST_CODE_CHANGE_NICKNAME);
                break;
            case R.id.rl_gender://性别
                Logger.e("PersonalInfoActivity+"+"rl_gender");
                // The dialog reports an index into sexName, and that index becomes the 0/1 code
                // sent on submit; the text is only for display.
                new PhotoSexJobDialog(PersonalInfoActivity.this).setOnclickItemCallback((position, msg) -> {
                    Logger.e("PersonalInfoActivity+"+"photoSexJobDialog:点击内容：" + msg);
                    mTvSex.setText(msg);
                    sexPosition = position;
                }).show(sexName);
                break;
            case R.id.rl_birthday://出生
                showChooseBirthdayDialog();
                break;
            case R.id.rl_profession://职业
                new PhotoSexJobDialog(PersonalInfoActivity.this).setOnclickItemCallback((position, msg) -> {
                    Logger.e("PersonalInfoActivity+"+"photoSexJobDialog:点击内容：" + msg);
                    mTvJob.setText(msg);
                }).show(jobName);
                break;
            case R.id.tv_submit://提交
                // All four fields must be non-blank after trimming; for example, a name of "  "
                // counts as empty and shows a toast instead of submitting.
                if (mTvName.getText().toString().trim().equals("") || mTvSex.getText().toString().trim().equals("") || mTvJob.getText().toString().trim().equals("") || mTvDate.getText().toString().trim().equals("")) {
                    CommonUtils.showShortToast(R.string.please_fill_information);
                } else {
                    // Relies on a logged-in user cached in GlobalInfo; the user id is sent both as
                    // tokenId and as id.
                    UserBean.Data data = GlobalInfo.INSTANCE.getUserBean().getData();
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", data.getToken());
                    map.put("tokenId", data.getId());
                    map.put("id", data.getId());
                    map.put("name", mTvName.getText().toString().trim());
                    //性别传0或1，而不是文字
                    map.put("sex", sexPosition);
                    map.put("birth", mTvDate.getText().toString().trim());
                    map.put("job", mTvJob.getText().toString().trim());

                    submit(map);
                }
        }
    }

    /**
     * 生日对话框
     */
    private void showChooseBirthdayDialog() {
        //时间选择器
        final Calendar minDate = Calendar.getInstance();
        // Left at the current moment, so no future date can be picked as a birthday.
        final Calendar maxDate = Calendar.getInstance();
        // Starts on today unless a valid stored birthday replaces it below.
        Calendar nowDate = Calendar.getInstance();
        minDate.set(1920, Calendar.JANUARY, 1);
        if (personalInfo != null && personalInfo.getData() != null && !TextUtils.isEmpty(personalInfo.getData().getBirth())) {
            //已有生日且在可选范围内时，以生日作为初始日期
            Date birthDate = DateTimeUtil.parseDate(personalInfo.getData().getBirth());
            // Only a birthday between 1920-01-01 and now is used as the start date; an unparseable
            // string (null here) or a future date leaves the picker on today.
            if (birthDate != null && minDate.getTimeInMillis() <= birthDate.getTime() && birthDate.getTime() <= maxDate.getTimeInMillis()) {
                nowDate.setTime(birthDate);
            }
        }
        // Formats the chosen date with DateTimeUtil.getDate and writes it to mTvDate, which is the
        // value later sent as birth.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            String format = DateTimeUtil.getDate(date);
            mTvDate.setText(format);
            Logger.d("format1:" + format);
        })
                .setRangDate(minDate, maxDate)
                .setCancelText(getResources().getString(R.string.cancel))
                .setSubmitText(getResources().getString(R.string.confirm))
                .setDate(nowDate)
                .isCyclic(true)
                .build();
        pvTime.show();
    }

    /**
     * 网络请求：更新个人资料
     */
    private void submit(Map<String, Object> map) {
        // The update request is registered through addDisposable; its result arrives in onSuccess
        // or onError below.
        addDisposable(ServiceFactory.getApiService().updatePersonalInfo(map), new BaseObserver<PersonalInforUpdateBean>() {
            @Override
            public void onSuccess(PersonalInforUpdateBean personalInforUpdateBean) {
                Logger.d("updatePersonalInfo:onSuccess");
                //更新保存的昵称
                GlobalInfo.INSTANCE.updateUserName(personalInforUpdateBean.getData().getName());
                CommonUtils.showShortToast(R.string.updated_profile_success);
                // Posts a sticky NAME_TYPE event after the cached name has been updated.
                RxBus.getInstance().postSticky(new RxbusEvent(RxbusEvent.NAME_TYPE));
            }

            @Override
            public void onError(int code, String msg) {
                Logger.d("updatePersonalInfo:onError");
                // Shows only a toast; the edited fields stay on screen, so the user can submit
                // again.
                CommonUtils.showShortToast(R.string.updated_profile_fail);
            }
        });
    }

    /**
     * 请求个人信息
     */
    private void getPersonalInfo() {
        // Token and user id come from GlobalInfo; the id is passed twice, the same way submit
        // sends tokenId and id.
        addDisposable(ServiceFactory.getApiService().getPersonalInfo(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId(), GlobalInfo.INSTANCE.getUserBean().getData().getId()), new BaseObserver<PersonalInforUpdateBean>() {
            @Override
            public void onSuccess(PersonalInforUpdateBean personalInfo) {
                Logger.e("PersonalInfoActivity"+"getPersonalInfo：" + "onSuccess");
                // Stored so showChooseBirthdayDialog can start on the saved birthday.
                PersonalInfoActivity.this.personalInfo = personalInfo;
                mTvName.setText(personalInfo.getData().getName());
                // Sex 0 shows female and 1 shows male, the same as the sexName indexes; any other
                // value leaves mTvSex and sexPosition as they were.
                if (personalInfo.getData().getSex() == 0) {
                    mTvSex.setText(getResources().getString(R.string.female));
                    sexPosition = 0;
                } else if (personalInfo.getData().getSex() == 1) {
                    mTvSex.setText(getResources().getString(R.string.male));
                    sexPosition = 1;
                }
                mTvDate.setText(personalInfo.getData().getBirth());
                mTvJob.setText(personalInfo.getData().getJob());

            }

            @Override
            public void onError(int code, String msg) {
                // Failure is only logged; personalInfo stays null, so the birthday picker starts
                // on today.
                Logger.e("PersonalInfoActivity"+"getPersonalInfo：" + "onError");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored, leaving the displayed name unchanged.
        if (resultCode == RESULT_CANCELED) {

        } else {
            switch (requestCode) {
                case REQUEST_CODE_CHANGE_NICKNAME:
                    // The extra key must match the one used by the nickname screen, spelled
                    // exactly as here; the new name is only displayed and reaches the server on
                    // the next submit.
                    if(data != null){
                        String newNickname = data.getStringExtra("new_ncikname");
                        mTvName.setText(newNickname);
                        Logger.e("PersonalInfoActivity"+"获得昵称："+newNickname);
                    }
                    break;
            }
        }
    }

}
