/*
 * Shows a file's name and size, and when the download button is pressed, saves the file from its
 * URL into the external storage root and then opens it. The URL, type, name and size come in as
 * extras written by gotoActivity and read in initExtrasData. onClick builds a fresh progress
 * dialog and then calls downApkFile. downApkFile checks network and storage permission, makes a
 * one-off Retrofit client, and streams the response to disk while updating that dialog. When a
 * length is known, opening is handed to an executor, and failures from any stage end in
 * progressDownloadFail.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.contract.FileDownloadContract;
import com.dallatra.netmeeting.databinding.ActivityFileDownloadBinding;
import com.dallatra.netmeeting.persenter.impl.FileDownloadPresenter;
import com.dallatra.netmeeting.server.RetrofitDownload;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.OpenFileUtils;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class FileDownloadActivity extends BaseMeetingActivity<FileDownloadContract.IPresenter> implements FileDownloadContract.IView,
        View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final int GOTO_DOWNLOAD_FILE_REQUEST_CODE = 1;

    private ActivityFileDownloadBinding binding;

    private String downloadUrl; // 文件下载地址
    private String fileType; // 文件类型
    private String fileName; // 文件名
    /**
     * Size in bytes. getLong yields 0 for a missing key, so initViews then shows the unknown-size
     * text.
     */
    private Long fileSize; // 文件大小（B）

    private ProgressDialog mProgressDialog;
    /**
     * Opening the finished file is passed to this executor from App, not run on the download
     * callback thread.
     */
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();


    private void OpenFile(String fileName) {
        mainExecutor.execute(() -> openDownloadedFile(fileName));
    }

    /**
     * Joins the name to the external storage directory and compares canonical paths. "report.pdf"
     * resolves to the root's "report.pdf", while "../x.pdf" or "a/../../x.pdf" canonicalize
     * outside the root and throw IOException. The appended separator stops a sibling directory
     * whose name merely starts with the root path from passing the prefix test.
     */
    private static File resolveDownloadFile(String fileName) throws IOException {
        File baseDir = Environment.getExternalStorageDirectory();
        File file = new File(baseDir, fileName);
        String basePath = baseDir.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }
    @SuppressLint("CheckResult")
    private void downApkFile(String downloadUrl, String fileType, String fileName) {
        // With no network the method returns quietly and the dialog is never shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        // When permission is missing it asks and returns. onPermissionsGranted does nothing, so
        // the user must press download again after granting.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            EasyPermissions.requestPermissions(this, "", 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        mProgressDialog.show();
        try {
            URL url = new URL(downloadUrl);
            String baseUrl = url.getProtocol() + "://" + url.getHost();
            if (url.getPort() != -1) {
                baseUrl += ":" + url.getPort();
            }

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            // 请求不压缩的响应
            okHttpClientBuilder.addInterceptor(chain -> {
                Request.Builder builder1 = chain.request().newBuilder();
                builder1.header("Accept-Encoding", "identity");
                return chain.proceed(builder1.build());
            });
            builder.client(okHttpClientBuilder.build());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Retrofit retrofit = builder.build();
            RetrofitDownload api = retrofit.create(RetrofitDownload.class);
            if (downloadUrl == null || downloadUrl.equals("")) {
                throw new Exception();
            }

            // The request runs on the io scheduler and the callbacks on a new thread, so file
            // writing stays off the UI thread. Toasts are therefore routed through runOnUiThread.
            api.downloadRetrofit(downloadUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new DisposableObserver<ResponseBody>() {
                        @Override
                        public void onComplete() {
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDownloadFail();
                            e.printStackTrace();
                        }

                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try (ResponseBody body = responseBody) {
                                // OkHttp reports -1 when the server sends no length. The file is
                                // still written, but the max > 0 check below skips opening it.
                                long max = responseBody.contentLength();
                                InputStream inputStream = responseBody.byteStream();
                                mProgressDialog.setMax((int) max);
                                // For example, 5,242,880 bytes gives 5.00. After 1,048,576 bytes
                                // are read, the dialog shows "1.00M/5.00M".
                                float totalSizeMB = (float) max / 1024 / 1024;
                                File mfile = resolveDownloadFile(fileName);
                                if (!mfile.exists()) {
                                    mfile.createNewFile();
                                }
                                try (FileOutputStream fileOutputStream = new FileOutputStream(mfile)) {
                                // Reads 1 KB at a time, updating the byte count and the MB label
                                // after each chunk.
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                int total = 0;
                                while (((len = inputStream.read(buffer)) != -1)) {
                                    fileOutputStream.write(buffer, 0, len);
                                    total = total + len;
                                    mProgressDialog.setProgress(total);
                                    float currentSizeMB = (float) total / 1024 / 1024;
                                    mProgressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", currentSizeMB, totalSizeMB));
                                }
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                inputStream.close();
                                }
                                // The file is opened only when the server gave a positive length.
                                if (max > 0) {
                                    OpenFile(fileName);
                                }
                            } catch (Exception e) {
                                progressDownloadFail();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            progressDownloadFail();
        }
    }

    /**
     * Writes the four extras under the same keys initExtrasData reads back.
     */
    public static void gotoActivity(Activity activity, String downloadUrl, String fileType, String fileName, Long fileSize, int requestCode) {
        Intent intent = new Intent(activity, FileDownloadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("downloadUrl", downloadUrl);
        bundle.putString("fileType", fileType);
        bundle.putString("fileName", fileName);
        bundle.putLong("fileSize", fileSize);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called from the background callbacks and from the outer catch, so the toast is posted to the
     * UI thread.
     */
    private void progressDownloadFail() {
        mProgressDialog.dismiss();
        runOnUiThread(this::showDownloadFailToast);
    }

    private void showOpenFailToast() {
        ToastUtil.showToast(this, "无可用打开方式");
    }

    /**
     * Closes the progress dialog, then resolves the same path again. Any failure, including no app
     * able to open the file, shows the "no way to open" toast on the UI thread.
     */
    private void openDownloadedFile(String fileName) {
        mProgressDialog.cancel();
        try {
            File file = resolveDownloadFile(fileName);
            OpenFileUtils.openFile(this, file);
        } catch (Exception e) {
            runOnUiThread(this::showOpenFailToast);
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showDownloadFailToast() {
        ToastUtil.showToast(this, R.string.download_fail_text);
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    @Override
    public void initExtrasData(Bundle bundle) {
        // Without extras the fields stay null, and initViews shows the unknown-size text.
        if (bundle == null) {
            return;
        }
        downloadUrl = bundle.getString("downloadUrl");
        fileType = bundle.getString("fileType");
        fileName = bundle.getString("fileName");
        fileSize = bundle.getLong("fileSize");
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        binding = ActivityFileDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
        binding.tvTitle.setText(fileName);
        binding.tvFileName.setText(fileName);
        if (fileSize != null && fileSize > 0){
            // Bytes are shown as megabytes rounded half up to two places; for example, 1,572,864
            // bytes shows as 1.50.
            binding.tvFileSize.setText(getString(R.string.file_size_mb, String.valueOf(BigDecimal.valueOf((float) fileSize / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP))));
        } else {
            binding.tvFileSize.setText(getString(R.string.file_size_unknown));
        }
        binding.btnDownload.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                // A new dialog is built on every tap. It can't be dismissed by touch or the back
                // key, so it closes only through completion, failure or opening.
                mProgressDialog = new ProgressDialog(this);// 进度条，在下载的时候实时更新进度
                mProgressDialog.setTitle(R.string.download_msg);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 进度条的样式
                mProgressDialog.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.progressbar)); // 进度条的样式
                mProgressDialog.setCanceledOnTouchOutside(false);// 点击屏幕时不消失进度条
                mProgressDialog.setCancelable(false);// 不可使用退出键取消
                // 下载文件
                downApkFile(downloadUrl, fileType, fileName);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected FileDownloadContract.IPresenter setPresenter() {
        return new FileDownloadPresenter();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Offers the system settings dialog only when storage permission was permanently denied.
        // Otherwise nothing is shown, and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "您拒绝了存储权限，请前往设置")
                    .setTitle("提示")
                    .build().show();
        }
    }
}
