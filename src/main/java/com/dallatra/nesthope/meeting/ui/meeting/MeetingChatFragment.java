/*
 * Runs the meeting chat screen: it shows the shared message list kept by MessageManager and lets
 * the user send text, images and files either to everyone or to one chosen participant. Text is
 * shown locally and published over MQTT at once. Picked or captured images are compressed with
 * Luban, shown, uploaded, and then announced over MQTT with the returned link; other files skip
 * compression. The current recipient lives in messageViewModel's chatWith LiveData and is mirrored
 * into chatWithVo by an observer. Incoming messages arrive as EventBus events, and mPathList and
 * mMsgIdList are kept index-aligned so image previews can find the tapped image.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.nesthope.component.chat.listener.OnMenuClickListener;
import com.dallatra.nesthope.component.chat.model.FileItem;
import com.dallatra.nesthope.component.message.commons.GlideImageLoader;
import com.dallatra.nesthope.component.message.commons.models.IMessage;
import com.dallatra.nesthope.component.message.messages.MsgListAdapter;
import com.dallatra.nesthope.component.permission.PermissionPurposeDialog;
import com.dallatra.nesthope.component.view.MyFeatureAdapter;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.FragmentMeetingChatBinding;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.messages.MessageManager;
import com.dallatra.nesthope.meeting.messages.VideoActivity;
import com.dallatra.nesthope.meeting.messages.models.DefaultUser;
import com.dallatra.nesthope.meeting.messages.models.MyMessage;
import com.dallatra.nesthope.meeting.messages.views.ImagePreview;
import com.dallatra.nesthope.meeting.messages.views.MessageViewModel;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.UploadFileResponse;
import com.dallatra.nesthope.meeting.utils.ClipboardUtil;
import com.dallatra.nesthope.meeting.utils.DateUtil;
import com.dallatra.nesthope.meeting.utils.FileHelper;
import com.dallatra.nesthope.meeting.utils.FileUtils;
import com.dallatra.nesthope.meeting.utils.GetFilePathFromUri;
import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.utils.Util;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.ChatWithVo;
import com.dallatra.nesthope.meeting.widgets.ChatWithDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MeetingChatFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed to startActivityForResult by gotoExternalFile and matched in
     * onActivityResult.
     */
    private static final int FILE_PICKER_REQUEST_CODE = 1024;
    private static final String TAG = "MeetingChatFragment";
    /**
     * In this class the three GOTO_* codes are only used as EasyPermissions request codes, and
     * onPermissionsGranted routes on them back to the matching action.
     */
    public static final int GOTO_ALBUM_REQUEST_CODE = 1;
    public static final int GOTO_EXTERNAL_FILE_REQUEST_CODE = 2;
    public static final int GOTO_TAKE_PHOTO_REQUEST_CODE = 3;
    private FragmentMeetingChatBinding binding;
    /**
     * Captured once when the fragment is constructed, so every outgoing message uses the sender
     * UUID, name and avatar from that moment.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final MessageViewModel messageViewModel = MessageViewModel.getInstance();
    private ChatWithDialog chatWithDialog;
    private ChatWithVo chatWithVo;
    private MsgListAdapter<MyMessage> mAdapter;
    private List<MyMessage> mData;
    /**
     * Paths of image messages, in the same order as mMsgIdList; both must grow together so that an
     * index found in one is valid in the other.
     */
    private final ArrayList<String> mPathList = new ArrayList<>();
    private final ArrayList<String> mMsgIdList = new ArrayList<>();
    /**
     * Built once per fragment instance from the construction time, so every photo taken through
     * gotoTakePhoto in this instance is requested at the same path.
     */
    private final String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xrremoteaide/" + DateUtil.dateToString(new Date(), "yyyyMMddHHmmssSSS") + ".jpg";
    private final String tempImageUrl = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "temp.png";
    /**
     * Runs the delayed camera re-activation posted by activateCamera; its callbacks are cleared in
     * onDestroyView.
     */
    private final Handler handler = new Handler();

    public static MeetingChatFragment newInstance() {
        return new MeetingChatFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMeetingChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Users without the highest auth level are blocked from choosing a recipient only when
        // settings exist and disallow private chat; if settings are still null the dialog opens.
        binding.chatView.setChatWithClickListener(chatWith -> {
            if (!AuthManager.getInstance().isHighestAuth()) {
                MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
                if (meetingSettings != null && !meetingSettings.getPersonnelPrivateChat()) {
                    ToastUtil.showToast(requireContext(), getString(R.string.disable_private_chat));
                    return;
                }
            }
            getChatWithDialog().show();
        });
        binding.chatView.defaultOnTouchListener();
        // Feature grid positions map to album (0), file picker (1) and camera (2); if the
        // permission is missing, a purpose dialog is shown first and its confirm action starts the
        // EasyPermissions request whose code later reaches onPermissionsGranted.
        binding.chatView.myCustomBuild("add", new MyFeatureAdapter(), (view1, itemView, position, id) -> {
            //选择图片、选择文件、拍照
            if (position == 0) {
                if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    gotoAlbum();
                } else {
                    PermissionPurposeDialog.show(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "从相册选择图片", "用于在会议聊天中选择并发送图片", () -> {
                        EasyPermissions.requestPermissions(MeetingChatFragment.this, "用于在会议聊天中选择并发送图片", GOTO_ALBUM_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }, null);
                }
            } else if (position == 1) {
                if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    gotoExternalFile();
                } else {
                    PermissionPurposeDialog.show(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "读取设备中的文件", "用于在会议聊天中选择并发送文件", () -> {
                        EasyPermissions.requestPermissions(MeetingChatFragment.this, "用于在会议聊天中选择并发送文件", GOTO_EXTERNAL_FILE_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }, null);
                }
            } else if (position == 2) {
                // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is missing,
                // both are requested together.
                if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    gotoTakePhoto();
                } else {
                    PermissionPurposeDialog.show(requireActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "拍摄照片", "用于在会议聊天中拍摄照片并发送", () -> {
                        EasyPermissions.requestPermissions(MeetingChatFragment.this, "用于在会议聊天中拍摄照片并发送", GOTO_TAKE_PHOTO_REQUEST_CODE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }, null);
                }
            }
        });
        // getMessages must run before initMsgAdapter, because the adapter is filled from mData and
        // the preview lists must already hold the existing images.
        mData = getMessages();
        initMsgAdapter();

        // 用户输入时回调监听
        binding.chatView.setMenuClickListener(new OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                // Empty input returns false and sends nothing; any non-empty text returns true
                // after it is shown and published.
                if (input.length() == 0) {
                    return false;
                }
                ChatWithVo chatWithVo = getChatWithVo();
                Date date = new Date();
                String text = input.toString();
                MyMessage message = addText(text, date, chatWithVo);
                // The MQTT payload reuses the local message id and the same Date object, so the
                // published message matches the one already added to the list.
                MqttUtils.publishMeetingChatMessage(chatWithVo.getUserUUId(), chatWithVo.getName(), message.getId(), date, text);
                return true;
            }

            @Override
            public void onSendFiles(List<FileItem> list) {

            }

            @Override
            public boolean switchToMicrophoneMode() {
                return false;
            }

            @Override
            public boolean switchToGalleryMode(int count) {
                return false;
            }

            @Override
            public boolean switchToCameraMode() {
                return false;
            }

            @Override
            public boolean switchToEmojiMode() {
                return true;
            }
        });
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // When private chat is turned off, the recipient is forced back to ALL, which the chatWith
        // observer then copies into chatWithVo.
        meetingViewModel.getMeetingSettings().observe(this, meetingSettings -> {
            if (meetingSettings == null) {
                return;
            }
            if (!meetingSettings.getPersonnelPrivateChat()) {
                messageViewModel.getChatWith().postValue(ChatWithDialog.ALL);
            }
        });
        // A null recipient hides the recipient bar; sending still works because getChatWithVo
        // falls back to ALL.
        messageViewModel.getChatWith().observe(this, chatWithVo -> {
            this.chatWithVo = chatWithVo;
            if (chatWithVo == null) {
                binding.chatView.getUserSelectLayout().setVisibility(View.GONE);
            } else {
                binding.chatView.updateChatWith(
                        chatWithVo.getName()
                );
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 1004 is handled as a camera return: the camera is re-enabled after a delay,
                // and the file FileHelper reports as its temp file is compressed and sent.
                case 1004:
                    activateCamera();
                    compressImage(FileHelper.getInstance().getTempFile());
                    break;
                case 1005:
                    // 从相册选择图片返回
                    if (i != null) {
                        final Uri uri = i.getData();
                        if (uri != null) {
                            // The content Uri is turned into a file-system path through
                            // FileHelper, because Luban is given a File.
                            File file = new File(FileHelper.getInstance().getRealPathFromURI(requireContext(), uri));
                            compressImage(file);
                        }
                    }
                    break;
                case FILE_PICKER_REQUEST_CODE:
                    if (i != null) {
                        try {
                            // A null path ends handling silently, with no message or toast.
                            String path = GetFilePathFromUri.getFileAbsolutePath(requireContext(), i.getData());
                            if (path == null) {
                                return;
                            }
                            File file = new File(path);
                            // The limit is 20 * 1024 * 1024 = 20,971,520 bytes; a 25 MB file is
                            // rejected with a toast before any message is created.
                            if (file.length() > 20 * 1024 * 1024) {
                                ToastUtil.showToast(requireContext(), "超出文件传输大小");
                                return;
                            }
                            int fileType = -1;
                            // The switch compares the helper's result with lowercase extensions,
                            // so a name such as "photo.JPG" matches no case, keeps fileType -1,
                            // and is sent as an ordinary file.
                            switch (Util.getFileName(file.getName())) {
                                case "jpg":
                                    fileType = 0;
                                    break;
                                case "gif":
                                    fileType = 1;
                                    break;
                                case "png":
                                    fileType = 2;
                                    break;
                                case "jpeg":
                                    fileType = 3;
                                    break;
                                case "bmp":
                                    fileType = 4;
                                    break;
                            }
                            // The numeric fileType is only used for this check: the five image
                            // extensions go through compression, and everything else is added as a
                            // file message and uploaded unchanged.
                            if (fileType == 0 || fileType == 1 || fileType == 2 || fileType == 3 || fileType == 4) {
                                //压缩图片
                                compressImage(file);
                            } else {
                                ChatWithVo chatWithVo = getChatWithVo();
                                Date date = new Date();
                                MyMessage message = addFile(file.getPath(), date, file.length(), chatWithVo);
                                uploadFile(file, message.getId(), date, chatWithVo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(requireContext(), "文件读取失败");
                        }
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // A cancelled camera capture still re-enables the camera that gotoTakePhoto
                // disabled.
                case 1004:
                    activateCamera();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        meetingViewModel.getMeetingSettings().removeObservers(this);
        // deleteOnExit only schedules deletion for when the JVM exits; the file is not removed at
        // this point.
        if (!TextUtils.isEmpty(tempImageUrl)) {
            // 删除临时文件
            new File(tempImageUrl).deleteOnExit();
        }
        // Drops a pending activateCamera runnable so no camera event is posted after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void gotoAlbum() {
        // 调起本地相册
        FileHelper.getInstance().toAlbum(requireActivity());
    }

    private void gotoExternalFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, FILE_PICKER_REQUEST_CODE);
    }

    private void gotoTakePhoto() {
        // Posts a deactivate-camera event with true before launching the capture; activateCamera
        // later posts the matching false once the result returns.
        EventBusManager.getInstance().post(Event.getDeactivateCameraEvent(true));
        FileHelper.getInstance().toCamera(requireActivity(), fileName);
    }

    private MyMessage addText(String text, Date date, ChatWithVo chatWithVo) {
        MyMessage message = MessageManager.getInstance().createSendTextMessage(
                true,
                text,
                date,
                new DefaultUser(
                        userInfo.getUserUUId(),
                        userInfo.getUserName(),
                        userInfo.getAvatar()
                ),
                new DefaultUser(
                        chatWithVo.getUserUUId(),
                        chatWithVo.getName()
                )
        );
        // The message goes into MessageManager's list as well as the adapter, so it is still there
        // when the fragment is rebuilt and getMessages reads the list again.
        MessageManager.getInstance().getMessages().add(message);
        // 本地显示
        mAdapter.addToStart(message, true);
        return message;
    }

    private MyMessage addImage(String url, Date date, ChatWithVo chatWithVo) {
        MyMessage message = MessageManager.getInstance().createSendImageMessage(
                true,
                url,
                date,
                new DefaultUser(
                        userInfo.getUserUUId(),
                        userInfo.getUserName(),
                        userInfo.getAvatar()
                ),
                new DefaultUser(
                        chatWithVo.getUserUUId(),
                        chatWithVo.getName()
                )
        );
        MessageManager.getInstance().getMessages().add(message);
        // Image messages also extend the preview lists, keyed by getMsgId, which differs from the
        // getId value returned for upload and MQTT.
        mPathList.add(url);
        mMsgIdList.add(message.getMsgId());
        // 本地显示
        mAdapter.addToStart(message, true);
        return message;
    }

    private MyMessage addFile(String url, Date date, long fileSize, ChatWithVo chatWithVo) {
        MyMessage message = MessageManager.getInstance().createSendFileMessage(
                true,
                FileUtils.getFileName(url),
                url,
                date,
                fileSize,
                new DefaultUser(
                        userInfo.getUserUUId(),
                        userInfo.getUserName(),
                        userInfo.getAvatar()
                ),
                new DefaultUser(
                        chatWithVo.getUserUUId(),
                        chatWithVo.getName()
                )
        );
        // File messages are not added to the preview lists, so tapping them never opens
        // ImagePreview.
        MessageManager.getInstance().getMessages().add(message);
        // 本地显示
        mAdapter.addToStart(message, true);
        return message;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == GOTO_ALBUM_REQUEST_CODE) {
            gotoAlbum();
        } else if (requestCode == GOTO_EXTERNAL_FILE_REQUEST_CODE) {
            gotoExternalFile();
        } else if (requestCode == GOTO_TAKE_PHOTO_REQUEST_CODE) {
            gotoTakePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A plain denial does nothing; only a permanent denial shows the dialog that sends the
        // user to app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("您拒绝了相机和存储权限，请前往设置")
                    .setTitle("提示")
                    .build()
                    .show();
        }
    }

    public ChatWithDialog getChatWithDialog() {
        // The dialog is built once and reused; choosing an entry posts it to chatWith, and
        // postValue delivers it to the observer later on the main thread instead of setting
        // chatWithVo at once.
        if (chatWithDialog == null) {
            chatWithDialog = new ChatWithDialog(requireContext());
            chatWithDialog.setOnItemClickListener(vo -> {
                messageViewModel.getChatWith().postValue(vo);
            });
            addDialog(chatWithDialog);
        }
        return chatWithDialog;
    }

    private List<MyMessage> getMessages() {
        // Both preview lists are cleared first so that repeated calls rebuild them from the shared
        // store without duplicates, keeping only received and sent images in list order.
        mPathList.clear();
        mMsgIdList.clear();
        for (MyMessage message : MessageManager.getInstance().getMessages()) {
            if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() ||
                    message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                // 图片消息
                mPathList.add(message.getMediaFilePath());
                mMsgIdList.add(message.getMsgId());
            }
        }
        return MessageManager.getInstance().getMessages();
    }

    private void initMsgAdapter() {
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // The adapter is created with the current user's UUID, a default holder config and a
        // Glide-backed image loader.
        mAdapter = new MsgListAdapter<>(userInfo.getUserUUId(), holdersConfig, new GlideImageLoader(requireContext()));
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {
                    // A video opens in VideoActivity only when it has a non-empty media path;
                    // otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(message.getMediaFilePath())) {
                        Intent intent = new Intent(requireContext(), VideoActivity.class);
                        intent.putExtra("VIDEO_PATH", message.getMediaFilePath());
                        startActivity(intent);
                    }
                } else if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    ImagePreview imagePreview = ImagePreview.getInstance();
                    imagePreview.setContext(requireContext());
                    imagePreview.setShowCloseButton(true);
                    imagePreview.setEnableDragClose(true);
                    imagePreview.setShowDownButton(true);
                    // The preview index comes from the id list. For example, with paths [a.jpg,
                    // b.jpg] and ids [11, 12], tapping message 12 gives index 1 and opens b.jpg.
                    // An id that is not found gives -1.
                    imagePreview.setIndex(mMsgIdList.indexOf(message.getMsgId()))
                            .setImageList(mPathList)
                            .start();
                } else if (message.getType() == IMessage.MessageType.RECEIVE_FILE.ordinal()) {
                    // Only received files open the download screen, and they need extras with
                    // "path", "fileName" and a numeric "fileSize", because Long.parseLong throws
                    // on a missing or non-numeric value.
                    HashMap<String, String> extras = message.getExtras();
                    if (extras != null) {
                        FileDownloadActivity.gotoActivity(
                                requireActivity(),
                                extras.get("path"),
                                "",
                                extras.get("fileName"),
                                Long.parseLong(extras.get("fileSize")),
                                1100);
                    }
                }
            }

            @Override
            public void onMessageChildClick(View v, MyMessage myMessage) {

            }
        });
        // Long-press copies only text messages, sent or received; other types ignore it.
        mAdapter.setMsgLongClickListener((view, myMessage) -> {
            if (myMessage.getType() == IMessage.MessageType.SEND_TEXT.ordinal()
                    || myMessage.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal()) {
                ClipboardUtil.copyText(requireContext(), myMessage.getText());
                ToastUtil.showToast(requireContext(), getString(R.string.copied_to_the_paste_board));
            }
        });
        // Existing history is loaded before the adapter is attached, then the list scrolls to
        // position 0, where addToStart puts new messages.
        mAdapter.addToEndChronologically(mData);
        binding.chatView.setAdapter(mAdapter);
        binding.chatView.getMessageListView().scrollToPosition(0);
    }

    /**
     * 压缩图片
     */
    private void compressImage(File file) {
        Luban.with(requireContext())
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The recipient is read when compression finishes, not when the image was
                        // picked, so a recipient change in between sends the image to the new one.
                        ChatWithVo chatWithVo = getChatWithVo();
                        Date date = new Date();
                        MyMessage message = addImage(file.getPath(), date, chatWithVo);
                        uploadFile(file, message.getId(), date, chatWithVo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "压缩图片错误:" + e.getMessage());
                        // getContext is checked because compression can finish after the fragment
                        // has detached, when requireContext would throw.
                        if (getContext() != null) {
                            ToastUtil.showToast(getContext(), "图片压缩失败");
                        }
                    }
                }).launch();
    }

    /**
     * 上传文件
     *
     * @param file 文件
     */
    private void uploadFile(File file, long msgId, Date date, ChatWithVo chatWithVo) {
        // An empty or missing file is only logged; the upload still goes ahead.
        if (!file.exists() || file.length() == 0) {
            LogUtils.e("text", "为空");
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        try {
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), fileBody)
                    .build();
            TTApi.getApi().uploadFile(getCompositeSubscription(), requestBody, new NetSubscriber<UploadFileResponse>() {
                @Override
                public void onSuccess(UploadFileResponse uploadFileResponse) {
                    UploadFileResponse.Data data = uploadFileResponse.getData();
                    sendFileMqttMsg(
                            data.getLink(),
                            data.getOriginalName(),
                            Util.getFileName(data.getOriginalName()), file.length(),
                            msgId,
                            date,
                            chatWithVo
                    );
                }

            });
        } catch (Exception e) {
            LogUtils.e(TAG, "上传文件错误:" + e.getMessage());
        }
    }

    private void sendFileMqttMsg(String link, String originalName, String fileType, long fileSize, long msgId, Date date, ChatWithVo vo) {
        // Image extensions become "img" and the listed audio ones become "audio"; any other value
        // passes through as is. For example "png" becomes "img", "m4a" becomes "audio" and "pdf"
        // stays "pdf".
        switch (fileType) {
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                fileType = "img";
                break;
            case "mp3":
            case "ogg":
            case "wav":
            case "xmf":
            case "mid":
            case "m4a":
                fileType = "audio";
                break;
        }
        MqttUtils.publishMeetingChatFileMessage(vo.getUserUUId(), vo.getName(), msgId, date, fileType, link, originalName, fileSize);
    }

    //获取聊天对象
    private ChatWithVo getChatWithVo() {
        // With no recipient chosen yet, messages go to ChatWithDialog.ALL.
        return this.chatWithVo == null ? ChatWithDialog.ALL : this.chatWithVo;
    }

    private void activateCamera() {
        // The re-activate event (false) is posted 1000 ms later through the handler, so
        // onDestroyView can still cancel it.
        handler.postDelayed(() -> EventBusManager.getInstance().post(Event.getDeactivateCameraEvent(false)), 1000);
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * Handles incoming chat events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NewMeetingChatInfoEvent event) {
        if (event == null) {
            return;
        }
        MyMessage message = event.message;
        // Events flagged isSender are ignored; outgoing messages reach the list through addText,
        // addImage and addFile instead.
        if (event.isSender) {
            return;
        }
        // Only received images extend the preview lists, keeping paths and ids aligned with what
        // getMessages would rebuild.
        if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()) {
            mPathList.add(message.getMediaFilePath());
            mMsgIdList.add(message.getMsgId());
        }
        mAdapter.addToStart(message, true);
    }
}
