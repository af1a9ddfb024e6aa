// SKELETON
package cn.jalvirio.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class DuoYouDetailActivity extends AppCompatActivity {
    public static void startActivity(Context context, Class<?> clazz, int platformtype, int activityId, long platformId) {
        context.startActivity(new Intent(context, clazz));
    }
}
