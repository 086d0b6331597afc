/*
 * Posts a text entry from one screen: onCreate fixes the entry type from the intent and wires the
 * send button, and publish gathers content, user and game, signs three of the values and sends the
 * multipart request. Success closes the screen; a backend error or a network failure shows a toast
 * and leaves the text for another try.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.jess.arms.base.App;

import java.util.HashMap;
import java.util.Map;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * Publishes a forum post ("arttype" "0") or question ("1"), for the game of the "gameId" extra if
 * one was picked; signed with Esswww over appuserid, content and timestamp.
 */
public class UploadFriendsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_friends);
        // Any value other than "1", a missing extra included, becomes "0", so the request only
        // ever carries one of the two.
        final String artType = "1".equals(getIntent().getStringExtra("arttype")) ? "1" : "0";
        ((TextView) findViewById(R.id.top_title_tv)).setText("1".equals(artType) ? R.string.publish_question : R.string.publish_post);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.tv_right_title).setOnClickListener(v -> publish(artType));
    }

    private void publish(String artType) {
        String userId = AppParamsUtils.getAppUserid();
        // Content is trimmed before it is both signed and sent, so the signature covers the exact
        // string the server receives.
        String content = ((EditText) findViewById(R.id.et_upload_content)).getText().toString().trim();
        String gameId = getIntent().getStringExtra("gameId");
        // Seconds, not milliseconds: 12345678 ms gives "12345". The same string is signed and sent
        // as the last argument, so both carry one value.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        // The signed map holds only these three fields; the other request values are not part of
        // the signature.
        Map<String, String> signed = new HashMap<>();
        signed.put("appuserid", userId);
        signed.put("content", content);
        signed.put("timestamp", timestamp);
        ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .uploadFriends("1", userId, AppEnvironment.getAppId() + "", "", "0", gameId == null ? "" : gameId, content,
                        new HashMap<String, RequestBody>(), artType, "0", AppParamsUtils.getVersionCode() + "",
                        Esswww.stringFromJNI(this, Esswww.convert(signed)), timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        Toasty.success(getApplicationContext(), result.getMsg()).show();
                        finish();
                    } else {
                        Toasty.error(getApplicationContext(), result.getMsg()).show();
                    }
                }, throwable -> Toasty.error(getApplicationContext(), getString(R.string.network_error)).show());
    }
}
