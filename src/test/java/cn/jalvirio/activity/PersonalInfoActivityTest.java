/*
 * Loads the logged-in profile into PersonalInfoActivity and checks that submitting an incomplete
 * profile is refused. It then fills every field: the nickname through ChangeNicknameActivity and a
 * hand-relayed result, sex and job through list dialogs, and the birthday through a date picker.
 * Finally it submits, and checks the success toast, the user stored in GlobalInfo and the shown
 * date.
 */
package cn.jalvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.paras.GlobalInfo;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void editsAndSubmitsProfile() {
        TestBackend.login();
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The profile arrives from the server asynchronously; a filled name shows it has been
        // applied.
        TestBackend.idleUntil(() -> name.length() > 0);

        // the seeded profile has no sex, birthday or job yet
        activity.findViewById(R.id.tv_submit).performClick();
        // The completeness check runs locally, so the toast is there right after the click, with
        // no idling.
        assertEquals("请完善全部资料", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_nickname).performClick();
        Intent nick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChangeNicknameActivity change = Robolectric.buildActivity(ChangeNicknameActivity.class, nick).setup().get();
        ((EditText) change.findViewById(R.id.et_nickname)).setText("新昵称");
        change.findViewById(R.id.tv_save).performClick();
        // Robolectric does not deliver activity results on its own, so the result that
        // ChangeNicknameActivity set is passed to the profile page by hand.
        shadowOf(activity).receiveResult(nick, Activity.RESULT_OK, shadowOf(change).getResultIntent());

        activity.findViewById(R.id.rl_gender).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        activity.findViewById(R.id.rl_profession).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        activity.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MAY is month index 4, which the page shows as 05 in the date asserted at the
        // end.
        picker.updateDate(1995, Calendar.MAY, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("上班族", ((TextView) activity.findViewById(R.id.tv_job)).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        TestBackend.idleUntil(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
        // After a successful submit the user held in GlobalInfo carries the new nickname.
        assertEquals("新昵称", GlobalInfo.INSTANCE.getUserBean().getData().getName());
        assertEquals("1995-05-20", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }
}
