/*
 * Hosts MyFriendsPagerFragment in fl_my_friends, with a back button that finishes the activity.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.fragment.MyFriendsPagerFragment;

/** "My friends" (from the social hub, logged in): the pager of the user's forum lists. */
public class MyFriendsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already added, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_my_friends, MyFriendsPagerFragment.newInstance()).commit();
        }
    }
}
