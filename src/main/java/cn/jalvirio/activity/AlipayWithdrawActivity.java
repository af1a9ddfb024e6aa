// SKELETON until issue 6 writes it
package cn.jalvirio.activity;

import androidx.appcompat.app.AppCompatActivity;

public class AlipayWithdrawActivity extends AppCompatActivity {
}
