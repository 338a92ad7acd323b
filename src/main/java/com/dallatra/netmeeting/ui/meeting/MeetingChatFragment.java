/*
 * Runs the in-meeting chat screen. It loads the stored history into a MsgListAdapter, appends
 * messages the user sends or receives, and publishes outgoing ones over MQTT. Text is added and
 * published at once. Picked or captured images are compressed with Luban, then added, uploaded,
 * and announced over MQTT with the returned link; other files skip compression. The chat target
 * lives in MessageViewModel's chatWith LiveData and is mirrored into the chatWithVo field by an
 * observer, with ChatWithDialog.ALL as fallback. The add methods and the event handler all write
 * to mAdapter, so they need the view created first.
 */
package com.dallatra.netmeeting.ui.meeting;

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
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fanchen.chat.listener.OnMenuClickListener;
import com.fanchen.chat.model.FileItem;
import com.fanchen.message.commons.GlideImageLoader;
import com.fanchen.message.commons.models.IMessage;
import com.fanchen.message.messages.MsgListAdapter;
import com.fanchen.view.MyFeatureAdapter;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseFragment;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.FragmentMeetingChatBinding;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.messages.MessageManager;
import com.dallatra.netmeeting.messages.VideoActivity;
import com.dallatra.netmeeting.messages.models.DefaultUser;
import com.dallatra.netmeeting.messages.models.MyMessage;
import com.dallatra.netmeeting.messages.views.ImagePreview;
import com.dallatra.netmeeting.messages.views.MessageViewModel;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.UploadFileResponse;
import com.dallatra.netmeeting.utils.ClipboardUtil;
import com.dallatra.netmeeting.utils.DateUtil;
import com.dallatra.netmeeting.utils.FileHelper;
import com.dallatra.netmeeting.utils.FileUtils;
import com.dallatra.netmeeting.utils.GetFilePathFromUri;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.utils.Util;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.ChatWithVo;
import com.dallatra.netmeeting.widgets.ChatWithDialog;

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

/**
 * Implements the EasyPermissions callbacks so that a permission request made from the feature menu
 * resumes the chosen action once it is granted.
 */
public class MeetingChatFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * These are permission request codes. They are separate from the activity result codes 1004,
     * 1005 and FILE_PICKER_REQUEST_CODE handled in onActivityResult, and onPermissionsGranted maps
     * each one back to the action that asked for it.
     */
    public static final int GOTO_ALBUM_REQUEST_CODE = 1;
    public static final int GOTO_EXTERNAL_FILE_REQUEST_CODE = 2;
    public static final int GOTO_TAKE_PHOTO_REQUEST_CODE = 3;
    private static final String TAG = "MeetingChatFragment";
    /**
     * Read once when the fragment is built; it supplies the sender of every outgoing message and
     * the id given to the adapter.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private FragmentMeetingChatBinding binding;

    private ChatWithDialog chatWithDialog;

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final MessageViewModel messageViewModel = MessageViewModel.getInstance();

    /**
     * These are parallel lists: the image at index i of mPathList belongs to the message id at
     * index i of mMsgIdList. getMessages rebuilds both, and addImage and onEventMainThread append
     * to both together, so the indexes stay aligned for the preview.
     */
    private final ArrayList<String> mPathList = new ArrayList<>();
    private final ArrayList<String> mMsgIdList = new ArrayList<>();

    /**
     * The timestamp is taken once, when the fragment is constructed, so every photo launched from
     * one instance gets the same path.
     */
    private final String fileName = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/xrremoteaide/" + DateUtil.dateToString(new Date(), "yyyyMMddHHmmssSSS") + ".jpg";

    private static final int FILE_PICKER_REQUEST_CODE = 1024;

    /**
     * Like fileName, this path is fixed at construction; onDestroyView marks it for deletion.
     */
    private final String tempImageUrl = Environment.getExternalStorageDirectory()
            + "/" + System.currentTimeMillis() + "temp.png";

    /**
     * Bound to the looper of the thread that builds the fragment; pending camera posts are dropped
     * in onDestroyView.
     */
    private final Handler handler = new Handler();

    /**
     * Set only by updateChatWith. Null means no target is chosen, and getChatWithVo then falls
     * back to ALL.
     */
    private ChatWithVo chatWithVo;

    /**
     * Holds the list returned by MessageManager through getMessages; initMsgAdapter hands it to
     * the adapter.
     */
    private List<MyMessage> mData;

    private MsgListAdapter<MyMessage> mAdapter;

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * Undoes the true deactivate event sent by gotoTakePhoto by posting false after 1000 ms.
     * onActivityResult calls it for both a finished and a cancelled capture.
     */
    private void activateCamera() {
        handler.postDelayed(() -> EventBusManager.getInstance()
                .post(Event.getDeactivateCameraEvent(false)), 1000);
    }

    /**
     * Builds an outgoing file message from the local path, stores it in MessageManager and shows
     * it at the start of the list. The caller uploads afterwards, using the returned message's id.
     */
    private MyMessage addFile(String filePath, Date date,
                              long size, ChatWithVo chatWithVo) {
        DefaultUser defaultUser = new DefaultUser(
                userInfo.getUserUUId(), userInfo.getUserName(), userInfo.getAvatar()
        );

        MyMessage message = MessageManager.getInstance().createSendFileMessage(
                true, FileUtils.getFileName(filePath), filePath, date, size,
                defaultUser,
                new DefaultUser(chatWithVo.getUserUUId(), chatWithVo.getName())
        );

        MessageManager.getInstance().getMessages().add(message);

        // 更新界面
        mAdapter.addToStart(message, true);

        return message;
    }

    /**
     * Works like addFile but for an image. It also appends the path and id to the preview lists,
     * so the new image can be opened in the preview without rebuilding them.
     */
    private MyMessage addImage(String imageUrl, Date date, ChatWithVo chatWithVo) {
        DefaultUser defaultUser = new DefaultUser(
                userInfo.getUserUUId(), userInfo.getUserName(), userInfo.getAvatar()
        );
        MyMessage message = MessageManager.getInstance().createSendImageMessage(
                true, imageUrl, date, defaultUser,
                new DefaultUser(chatWithVo.getUserUUId(), chatWithVo.getName())
        );
        MessageManager.getInstance().getMessages().add(message);

        mPathList.add(imageUrl);
        mMsgIdList.add(message.getMsgId());

        // 更新界面
        mAdapter.addToStart(message, true);

        return message;
    }

    /**
     * Compression runs asynchronously, and nothing appears in the list until Luban calls back.
     */
    private void compressImage(File imageFile) {
        Luban.Builder builder = Luban.with(requireContext());
        builder.load(imageFile);
        // Sets Luban's size threshold in KB; files below it are passed through uncompressed.
        builder.ignoreBy(100);
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            // The chat target and timestamp are taken when compression finishes, not when the
            // image was picked. The message appears only here, so a failed compression adds and
            // sends no message.
            @Override
            public void onSuccess(File file) {
                ChatWithVo chatWithVo = getChatWithVo();
                Date date = new Date();
                MyMessage message = addImage(file.getPath(), date, chatWithVo);
                // The local message id travels through the upload as sqlId and ends up in the MQTT
                // publish.
                uploadFile(file, message.getId(), date, chatWithVo);
            }

            @Override
            public void onError(Throwable e) {
                // The fragment may be detached by the time Luban reports the error, and
                // requireContext would throw then.
                if (getContext() != null) {
                    ToastUtil.showToast(getContext(), "图片压缩失败");
                }
            }
        });
        builder.launch();
    }

    /**
     * Posts rather than sets the value, so the change reaches updateChatWith through the observer
     * on the main thread.
     */
    private void postChatWith(ChatWithVo chatWithVo) {
        messageViewModel.getChatWith().postValue(chatWithVo);
    }

    /**
     * Adds the text message locally. The caller publishes it over MQTT with the same id and date.
     */
    private MyMessage addText(String text, Date date, ChatWithVo chatWithVo) {
        DefaultUser defaultUser = new DefaultUser(
                userInfo.getUserUUId(), userInfo.getUserName(), userInfo.getAvatar()
        );
        MyMessage message = MessageManager.getInstance().createSendTextMessage(
                true, text, date, defaultUser,
                new DefaultUser(chatWithVo.getUserUUId(), chatWithVo.getName())
        );
        MessageManager.getInstance().getMessages().add(message);

        // 更新界面
        mAdapter.addToStart(message, true);
        return message;
    }

    /**
     * Long-click handler. Only sent or received text messages are copied; other types are ignored
     * without feedback.
     */
    private void copyMessageText(View view, MyMessage msg) {
        if (msg.getType() == IMessage.MessageType.SEND_TEXT.ordinal() ||
                msg.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal()) {
            ClipboardUtil.copyText(requireContext(), msg.getText());
            ToastUtil.showToast(requireContext(), getString(R.string.copied_to_the_paste_board));
        }
    }

    /**
     * Never returns null: with no chosen target, messages go to ChatWithDialog.ALL.
     */
    @NonNull
    private ChatWithVo getChatWithVo() {
        if (this.chatWithVo == null) {
            return ChatWithDialog.ALL;
        }

        return this.chatWithVo;
    }

    /**
     * Returns the stored history and indexes only its image messages. Example: a history of [text
     * A, image B, image C] gives mPathList [B's path, C's path] and mMsgIdList [B's id, C's id].
     */
    private List<MyMessage> getMessages() {
        List<MyMessage> messages = MessageManager.getInstance().getMessages();

        mPathList.clear();
        mMsgIdList.clear();
        for (MyMessage message : messages) {
            if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() ||
                    message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                // Fills the preview lists from the stored history in store order. Each call
                // rebuilds the lists from the store.
                mPathList.add(message.getMediaFilePath());
                mMsgIdList.add(message.getMsgId());
            }
        }

        return messages;
    }

    /**
     * The picked image comes back in onActivityResult with request code 1005.
     */
    private void gotoAlbum() {
        FileHelper.getInstance().toAlbum(requireActivity());
    }

    /**
     * Opens the system picker for any openable file; the result arrives with
     * FILE_PICKER_REQUEST_CODE.
     */
    private void gotoExternalFile() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, FILE_PICKER_REQUEST_CODE);
    }

    /**
     * Turns the meeting camera off before capture. activateCamera turns it back on when the result
     * with code 1004 returns, whether the capture succeeded or was cancelled.
     */
    private void gotoTakePhoto() {
        EventBusManager.getInstance().post(Event.getDeactivateCameraEvent(true));
        FileHelper.getInstance().toCamera(requireActivity(), fileName);
    }

    /**
     * When private chat is switched off, forces the target back to ALL. Turning it on changes
     * nothing, and null settings are ignored.
     */
    private void onMeetingSettingsChanged(MeetingSettings meetingSettings) {
        if (meetingSettings == null) {
            return;
        }

        if (!meetingSettings.getPersonnelPrivateChat()) {
            messageViewModel.getChatWith().postValue(ChatWithDialog.ALL);
        }
    }

    /**
     * Must run after mData is loaded and the binding exists. Clicks are handled by message type: a
     * video with a path opens VideoActivity, an image opens the preview at its index in
     * mMsgIdList, and a received file opens FileDownloadActivity with the path, name and size
     * taken from its extras.
     */
    private void initMsgAdapter() {
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();

        mAdapter =
                new MsgListAdapter<>(
                        userInfo.getUserUUId(),
                        holdersConfig,
                        new GlideImageLoader(requireContext())
                );

        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {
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

                    // The image is found by message id rather than adapter position, because
                    // mPathList holds only image messages.
                    int position = mMsgIdList.indexOf(message.getMsgId());

                    imagePreview.setIndex(position)
                            .setImageList(mPathList)
                            .start();
                } else if (message.getType() == IMessage.MessageType.RECEIVE_FILE.ordinal()) {
                    // fileSize must be a decimal long for Long.parseLong; path and fileName are
                    // passed through as stored.
                    HashMap<String, String> extras = message.getExtras();

                    if (extras != null) {
                        FileDownloadActivity.gotoActivity(
                                requireActivity(),
                                extras.get("path"),
                                "",
                                extras.get("fileName"),
                                Long.parseLong(extras.get("fileSize")),
                                1100
                        );
                    }
                }
            }

            @Override
            public void onMessageChildClick(View view, MyMessage message) {

            }
        });

        mAdapter.setMsgLongClickListener((view, msg) -> copyMessageText(view, msg));

        // The history is loaded into the adapter before the adapter is attached to the view.
        mAdapter.addToEndChronologically(mData);

        binding.chatView.setAdapter(mAdapter);

        // Scrolls to position 0, the end that addToStart inserts at.
        binding.chatView.getMessageListView().scrollToPosition(0);
    }

    public static MeetingChatFragment newInstance() {
        return new MeetingChatFragment();
    }

    /**
     * Observer of chatWith. A null target hides the selector layout; otherwise the view shows the
     * target's name.
     */
    private void updateChatWith(ChatWithVo chatWithVo) {
        this.chatWithVo = chatWithVo;

        if (chatWithVo == null) {
            binding.chatView.getUserSelectLayout().setVisibility(View.GONE);
        } else {
            binding.chatView.updateChatWith(chatWithVo.getName());
        }
    }

    /**
     * Users with the highest authority can always pick a target. Others are blocked only when the
     * settings are loaded and disallow private chat; null settings let them through.
     */
    private void onChatWithClick(View view) {
        if (!AuthManager.getInstance().isHighestAuth()) {
            MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();

            if (meetingSettings != null && !meetingSettings.getPersonnelPrivateChat()) {
                ToastUtil.showToast(requireContext(), getString(R.string.disable_private_chat));
                return;
            }
        }

        getChatWithDialog().show();
    }

    /**
     * Feature menu positions map to actions: 0 is album, 1 is file, 2 is camera. Without
     * permission, the request code routes onPermissionsGranted back to the same action.
     */
    private void onFeatureItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            if (EasyPermissions.hasPermissions(requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                gotoAlbum();
            } else {
                EasyPermissions.requestPermissions(this, "", GOTO_ALBUM_REQUEST_CODE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else if (position == 1) {
            if (EasyPermissions.hasPermissions(requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                gotoExternalFile();
            } else {
                EasyPermissions.requestPermissions(this, "",
                        GOTO_EXTERNAL_FILE_REQUEST_CODE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else if (position == 2) {
            if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                gotoTakePhoto();
            } else {
                EasyPermissions.requestPermissions(this, "",
                        GOTO_TAKE_PHOTO_REQUEST_CODE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Maps the value passed as fileName to a type tag before publishing. For example, png becomes
     * img, mp3 becomes audio, and anything else, such as pdf, is sent unchanged.
     */
    private void sendFileMqttMsg(String filePath, String originalName, String fileName,
                                 long size, long sqlId, Date date, ChatWithVo chatWithVo) {
        String fileType = fileName;

        switch (fileName) {
            case "bmp":
            case "gif":
            case "jpg":
            case "png":
            case "jpeg":
                fileType = "img";
                break;
            case "m4a":
            case "mid":
            case "mp3":
            case "ogg":
            case "wav":
            case "xmf":
                fileType = "audio";
                break;
        }

        MqttUtils.publishMeetingChatFileMessage(chatWithVo.getUserUUId(),
                chatWithVo.getName(), sqlId, date, fileType,
                filePath, originalName, size);
    }

    /**
     * Uploads the file as the multipart field "file" with a UTF-8 URL-encoded name. On success, it
     * announces the returned link over MQTT with the same sqlId, date and target as the local
     * message.
     */
    private void uploadFile(File file, long sqlId, Date date, ChatWithVo chatWithVo) {
        if (!file.exists() || file.length() == 0) {
            LogUtils.e("text", "为空");
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // URLEncoder.encode declares UnsupportedEncodingException, which is why this block
            // sits in a try; any failure here is only logged.
            builder.addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            MultipartBody multipartBody = builder.build();

            TTApi.getApi().uploadFile(getCompositeSubscription(),
                    multipartBody, new NetSubscriber<UploadFileResponse>() {
                        @Override
                        public void onSuccess(UploadFileResponse uploadFileResponse) {
                            UploadFileResponse.Data data = uploadFileResponse.getData();
                            sendFileMqttMsg(data.getLink(), data.getOriginalName(),
                                    Util.getFileName(data.getOriginalName()),
                                    file.length(), sqlId, date, chatWithVo);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(TAG, "上传文件错误:" + e.getMessage());
        }
    }

    /**
     * The dialog is created on first use, given to addDialog once and then reused. Choosing an
     * item posts the target to chatWith instead of setting the field directly.
     */
    public ChatWithDialog getChatWithDialog() {
        if (chatWithDialog == null) {
            chatWithDialog = new ChatWithDialog(requireContext());
            chatWithDialog.setOnItemClickListener(vo -> postChatWith(vo));
            addDialog(chatWithDialog);
        }

        return chatWithDialog;
    }

    /**
     * Both observers are bound to the fragment's lifecycle; onDestroyView also removes the
     * settings observer early.
     */
    @Override
    public void initObserve() {
        super.initObserve();
        meetingViewModel.getMeetingSettings().observe(this,
                this::onMeetingSettingsChanged);

        messageViewModel.getChatWith().observe(this,
                this::updateChatWith);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of -1 takes the success path; other results matter only for a
        // cancelled capture.
        if (resultCode == -1) {
            // 1004: camera, 1005: album
            if (requestCode == 1004) {
                activateCamera();
                // The captured photo is read from FileHelper's temp file, not from the returned
                // intent.
                compressImage(FileHelper.getInstance().getTempFile());
            } else if (requestCode == 1005) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The album URI is resolved to a file path before compression.
                        compressImage(new File(FileHelper.getInstance()
                                .getRealPathFromURI(requireContext(), uri)));
                    }
                }
            } else if (requestCode == FILE_PICKER_REQUEST_CODE) {
                if (data != null) {
                    try {
                        String filePath =
                                GetFilePathFromUri.getFileAbsolutePath(requireContext(),
                                        data.getData());

                        if (filePath != null) {
                            File file = new File(filePath);

                            // 20 MB limit
                            if (file.length() > 20971520L) {
                                // 20971520 is 20 × 1024 × 1024 bytes. A 21,000,000-byte file is
                                // rejected here, while a file of exactly 20971520 bytes passes.
                                ToastUtil.showToast(requireContext(), "超出文件传输大小");
                                return;
                            }

                            // The value Util.getFileName returns is matched against image
                            // extensions. Those files go through compressImage, which adds and
                            // uploads the message itself.
                            switch (Util.getFileName(file.getName())) {
                                case "jpg":
                                    compressImage(file);
                                    return;
                                case "gif":
                                    compressImage(file);
                                    return;
                                case "png":
                                    compressImage(file);
                                    return;
                                case "jpeg":
                                    compressImage(file);
                                    return;
                                case "bmp":
                                    compressImage(file);
                                    return;
                                default:
                                    // Any other file is added as a file message and uploaded
                                    // uncompressed.
                                    ChatWithVo chatWithVo = getChatWithVo();
                                    Date date = new Date();
                                    MyMessage message = addFile(file.getPath(),
                                            date, file.length(),
                                            chatWithVo);

                                    uploadFile(file, message.getId(), date, chatWithVo);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while resolving or reading the pick ends in a toast and adds
                        // no message.
                        e.printStackTrace();
                        ToastUtil.showToast(requireContext(), "文件读取失败");
                    }
                }
            }
        } else {
            if (requestCode == 1004 &&
                    resultCode == Activity.RESULT_CANCELED) {
                // A cancelled capture must still turn the camera back on, because gotoTakePhoto
                // turned it off.
                activateCamera();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMeetingChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        meetingViewModel.getMeetingSettings().removeObservers(this);

        if (!TextUtils.isEmpty(tempImageUrl)) {
            File file = new File(tempImageUrl);
            // deleteOnExit only marks the file for deletion when the VM ends; the file is not
            // removed now.
            file.deleteOnExit();
        }

        // Drops any pending activateCamera post so that it cannot fire after the view is gone.
        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NewMeetingChatInfoEvent newMeetingChatInfoEvent) {
        if (newMeetingChatInfoEvent != null) {
            MyMessage message = newMeetingChatInfoEvent.message;
            boolean isSender = newMeetingChatInfoEvent.isSender;

            if (!isSender) {
                if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()) {
                    mPathList.add(message.getMediaFilePath());
                    mMsgIdList.add(message.getMsgId());
                }

                mAdapter.addToStart(message, true);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing; only a permanent denial opens the dialog that leads to app
        // settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this,
                    "您拒绝了相机和存储权限，请前往设置");
            builder.setTitle("提示");
            builder.build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Resumes the action whose request code was granted.
        if (requestCode == GOTO_ALBUM_REQUEST_CODE) {
            gotoAlbum();
        } else if (requestCode == GOTO_EXTERNAL_FILE_REQUEST_CODE) {
            gotoExternalFile();
        } else if (requestCode == GOTO_TAKE_PHOTO_REQUEST_CODE) {
            gotoTakePhoto();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.chatView.setChatWithClickListener(this::onChatWithClick);
        binding.chatView.defaultOnTouchListener();
        binding.chatView.myCustomBuild("add",
                new MyFeatureAdapter(), this::onFeatureItemClick);

        // History must be loaded before initMsgAdapter, which reads mData.
        mData = getMessages();

        initMsgAdapter();

        binding.chatView.setMenuClickListener(new OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                // Empty input sends nothing and returns false.
                if (input.length() == 0) return false;

                ChatWithVo chatWithVo = getChatWithVo();
                Date date = new Date();
                String text = input.toString();
                MyMessage message = addText(text, date, chatWithVo);

                // The publish carries the same id and date as the local message.
                MqttUtils.publishMeetingChatMessage(chatWithVo.getUserUUId(),
                        chatWithVo.getName(), message.getId(), date, text);
                return true;
            }

            @Override
            public void onSendFiles(List<FileItem> list) {

            }

            @Override
            public boolean switchToGalleryMode(int position) {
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

            @Override
            public boolean switchToMicrophoneMode() {
                return false;
            }
        });
    }
}
