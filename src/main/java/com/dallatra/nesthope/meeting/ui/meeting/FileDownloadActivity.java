/*
 * Shows a shared file's name and size and, on a button press, downloads it into the root of
 * external storage with a progress dialog, then opens it. gotoActivity packs the URL, type, name
 * and size into the extras, initExtrasData stores them in fields, and initViews displays them.
 * onClick builds a fresh progress dialog and calls downApkFile. That method checks the network and
 * the storage permission, builds a one-off Retrofit client for the URL's host, and streams the
 * body to disk on a background thread. mProgressDialog is shared by the click handler, the
 * download callbacks, OpenFile and progressDownloadFail, so it must be created before downApkFile
 * runs.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.dallatra.nesthope.component.permission.PermissionPurposeDialog;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.contract.FileDownloadContract;
import com.dallatra.nesthope.meeting.databinding.ActivityFileDownloadBinding;
import com.dallatra.nesthope.meeting.persenter.impl.FileDownloadPresenter;
import com.dallatra.nesthope.meeting.server.RetrofitDownload;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.OpenFileUtils;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.utils.ToastUtil;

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

/**
 * @description 文件下载页面
 */
public class FileDownloadActivity extends BaseMeetingActivity<FileDownloadContract.IPresenter>
        implements FileDownloadContract.IView, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ActivityFileDownloadBinding binding;

    private String downloadUrl;
    private String fileType;
    private String fileName;
    private Long fileSize;
    private ProgressDialog mProgressDialog;
    /**
     * Executor taken from the App instance. OpenFile uses it to close the dialog and launch the
     * file viewer.
     */
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();

    /**
     * Request code passed to EasyPermissions when the storage permission is requested.
     */
    public static final int GOTO_DOWNLOAD_FILE_REQUEST_CODE = 1;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityFileDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected FileDownloadContract.IPresenter setPresenter() {
        return new FileDownloadPresenter();
    }

    @Override
    protected void initViews() {
        // 设置沉浸式状态栏
        SystemUI.setStatusBarColor(this, R.color.nav);
        binding.tvTitle.setText(fileName);
        binding.tvFileName.setText(fileName);
        // Bytes are converted to megabytes and rounded half-up to two places. For example, 1572864
        // bytes / 1024 / 1024 gives "1.50". A size of zero, which is also what a missing extra
        // produces, shows the unknown-size text.
        if (fileSize != null && fileSize > 0) {
            binding.tvFileSize.setText(getString(R.string.file_size_mb,
                    String.valueOf(BigDecimal.valueOf(fileSize.floatValue() / 1024f / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP))));
        } else {
            binding.tvFileSize.setText(getString(R.string.file_size_unknown));
        }
        binding.btnDownload.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initExtrasData(Bundle bundle) {
        if (bundle != null) {
            this.downloadUrl = bundle.getString("downloadUrl");
            this.fileType = bundle.getString("fileType");
            this.fileName = bundle.getString("fileName");
            // Bundle.getLong returns 0 when the key is absent, which leads to the unknown-size
            // branch in initViews.
            this.fileSize = bundle.getLong("fileSize");
        }
    }

    private void downApkFile(String url, String fileType, String fileName) {
        // Without a network the method returns silently. The progress dialog has not been shown
        // yet, so nothing needs dismissing.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // Without write permission, a purpose dialog is shown first and the system request is made
        // only if the user confirms. The download is not resumed afterwards because
        // onPermissionsGranted is empty, so the user taps the button again.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionPurposeDialog.show(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "下载保存文件", "用于将会议文件下载并保存到您的设备",
                    () -> {
                        EasyPermissions.requestPermissions(this, "用于将会议文件下载并保存到您的设备",
                                GOTO_DOWNLOAD_FILE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }, null);
            return;
        }
        mProgressDialog.show();
        try {
            // 从下载地址中截取协议、主机和端口作为baseUrl
            URL Newurl = new URL(url);
            String baseUrl = Newurl.getProtocol() + "://" + Newurl.getHost();
            if (Newurl.getPort() != -1) {
                baseUrl += ":" + Newurl.getPort();
            }
            RetrofitDownload retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                        // Identity encoding asks for the raw bytes, so contentLength and the
                        // streamed byte count describe the same data and the progress bar fills
                        // correctly.
                        Request request = chain.request().newBuilder()
                                .header("Accept-Encoding", "identity") //这一行告诉服务器，不支持gzip压缩文件
                                .build();
                        return chain.proceed(request);
                    }).build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitDownload.class);
            // A null or empty URL leads to progressDownloadFail through the outer catch.
            if (url != null && !url.equals("")) {
                // The request runs on the IO scheduler and the body is consumed on a new thread,
                // so the blocking file writes in onNext stay off the main thread.
                retrofit.downloadRetrofit(url).subscribeOn(Schedulers.io()).
                        observeOn(Schedulers.newThread()).subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try (ResponseBody body = responseBody) {
                            // contentLength is -1 when the server sends no length. In that case
                            // the file is still written but not opened afterwards.
                            long fileSize = responseBody.contentLength();
                            InputStream is = responseBody.byteStream();
                            mProgressDialog.setMax((int) fileSize);
                            // 文件总大小，单位为Mb
                            float finalSize = fileSize / 1024f / 1024f;
                            // Throws IOException for names that escape the storage root, which
                            // ends in the download-failed toast.
                            File file = resolveExternalStorageFile(fileName);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                            byte[] buffer = new byte[1024];
                            int len;
                            int total = 0;
                            // Copies up to 1024 bytes per read and updates the bar with the
                            // running total. For example, 524288 bytes of 1048576 shows
                            // "0.50M/1.00M".
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                total += len;
                                //获取当前下载量
                                mProgressDialog.setProgress(total);
                                //换算Mb
                                mProgressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", total / 1024f / 1024f, finalSize));
                            }
                            fos.flush();
                            fos.close();
                            is.close();
                            }
                            // The file is opened only when the server reported a positive length.
                            if (fileSize > 0) {
                                OpenFile(fileName);
                            }
                        } catch (Exception e) {
                            progressDownloadFail();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        progressDownloadFail();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses the dialog when the stream ends. OpenFile also cancels it on
                        // the executor.
                        mProgressDialog.dismiss();
                    }
                });
            } else throw new Exception();
        } catch (Exception e) {
            progressDownloadFail();
        }
    }

    /**
     * Runs on mainExecutor: it cancels the progress dialog, then hands the file to OpenFileUtils.
     * Any failure, such as no app able to open the type, is caught and shown as a toast on the UI
     * thread.
     */
    private void OpenFile(String filename) {
        mainExecutor.execute(() -> {
            mProgressDialog.cancel();
            try {
                File file = resolveExternalStorageFile(filename);
                OpenFileUtils.openFile(this, file);
            } catch (Exception e) {
                runOnUiThread(() -> ToastUtil.showToast(this, "无可用打开方式"));
                e.printStackTrace();
            }
        });
    }

    /**
     * Resolves the name against the external storage root and rejects it if its canonical path
     * leaves that root. For example, with base /base, the name "../other/a.pdf" resolves to
     * /base/../other/a.pdf, whose canonical path /other/a.pdf is rejected. Adding the trailing
     * separator stops a sibling such as /baseX from passing the prefix test.
     */
    private static File resolveExternalStorageFile(String name) throws IOException {
        File base = Environment.getExternalStorageDirectory();
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Can be called from the download thread, so the toast is posted to the UI thread.
     */
    private void progressDownloadFail() {
        mProgressDialog.dismiss();
        runOnUiThread(() -> ToastUtil.showToast(this, R.string.download_fail_text));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_download) {
            // 实例化一个进度条
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(R.string.download_msg);
            //设置进度条风格，HORIZONTAL
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // 自定义进度条的颜色示列
            mProgressDialog.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.progressbar));
            // The dialog cannot be dismissed by the user, so it closes only through completion,
            // OpenFile or the failure path.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            // 执行文件下载
            downApkFile(downloadUrl, fileType, fileName);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial leads to the settings dialog. An ordinary denial does nothing,
        // and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("您拒绝了存储权限，请前往设置").setTitle("提示").build().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    public static void gotoActivity(Activity activity, String downloadUrl, String fileType, String fileName, Long fileSize, int requestCode) {
        Intent intent = new Intent(activity, FileDownloadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("downloadUrl", downloadUrl);
        bundle.putString("fileType", fileType);
        bundle.putString("fileName", fileName);
        // putLong takes a primitive, so the boxed fileSize is unboxed here.
        bundle.putLong("fileSize", fileSize);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }
}
