/*
 * Lists every stored download task, newest CreateTime first, with one adapter row per task. It
 * also starts the system installer when an event tagged "download_task_install" arrives with a
 * file path. initData reads the tasks once from DownloadTaskManager's query builder, wraps each in
 * a DownloadItem and passes the list to DownloadAdapter. The event bus calls install on the main
 * thread, and install opens the file through a FileProvider content URI.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.guardian.BaseActivity;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.DownloadItem;
import com.dalsalor.guardian.mvp.ui.adapter.DownloadAdapter;
import com.jess.arms.di.component.AppComponent;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** My downloads: every DownloadTask, newest first, each row driving its download; "安装" opens the package. */
public class MyDownloadActivity extends BaseActivity {

    /**
     * Nothing is injected for this screen, so the component is not used.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.my_download);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        // The list is built once per initData call from what the database holds at that moment.
        List<DownloadItem> items = new ArrayList<>();
        // Ordering by CreateTime descending puts the most recently created task at the top. Each
        // task is wrapped without any other fields set on the item.
        for (DownloadTask task : new DownloadTaskManager().getQueryBuilder().orderDesc(DownloadTaskDao.Properties.CreateTime).list()) {
            DownloadItem item = new DownloadItem();
            item.downloadTask = task;
            items.add(item);
        }
        RecyclerView list = findViewById(R.id.rcv_download);
        list.setLayoutManager(new LinearLayoutManager(this));
        DownloadAdapter adapter = new DownloadAdapter(this, "1", eventBean);
        adapter.bindToRecyclerView(list);
        // The empty view is shown when the query returns no tasks.
        adapter.setEmptyView(R.layout.rcv_empty_view);
        adapter.setNewData(items);
    }

    /**
     * Receives paths posted under this tag. ThreadMode.MAIN makes startActivity run on the UI
     * thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "download_task_install")
    public void install(String path) {
        // The file is shared as a content URI under the authority packageName + ".fileProvider",
        // which has to match a provider declared for the app. FLAG_GRANT_READ_URI_PERMISSION lets
        // the installer read that URI, and the MIME type marks the file as an Android package.
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(path)),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
