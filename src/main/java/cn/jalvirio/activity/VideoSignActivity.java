// SKELETON
package cn.jalvirio.activity;

import androidx.appcompat.app.AppCompatActivity;

public class VideoSignActivity extends AppCompatActivity {
}
