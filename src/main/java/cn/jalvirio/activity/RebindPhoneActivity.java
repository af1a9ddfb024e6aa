// SKELETON until issue 4 writes it
package cn.jalvirio.activity;

import androidx.appcompat.app.AppCompatActivity;

public class RebindPhoneActivity extends AppCompatActivity {
}
