/*
 * Shows MyUserFragment in fl_my_user under a titled bar whose back button finishes the activity.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.fragment.MyUserFragment;

/** The users the logged-in user invited: MyUserFragment under a title bar. */
public class MyUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.welfare_my_user_title);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        // The fragment is added only on a fresh start, because on recreation the fragment manager
        // restores the existing one and adding again would leave two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_my_user, new MyUserFragment()).commit();
        }
    }
}
