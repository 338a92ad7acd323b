/*
 * Works out where a material is stored locally and starts its download. getFileInfo builds the
 * path from the tenant, the resource type and an MD5 of the object key. When the object has no
 * key, it fills the key in from the link. exists relies on getFileInfo. doDownload records the
 * task in DownloadSnapshot before handing it to OssClient.
 */
package com.dallatra.netmeeting.module.reslib.download;

import android.os.Environment;
import android.text.TextUtils;

import com.dallatra.netmeeting.attr.IArMaterialAttr;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.module.reslib.download.oss.OssClient;
import com.dallatra.netmeeting.utils.MD5Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 文件下载工具类
 */
public class FileDownloadUtil {
    //文件存放地址
    private static final String RESOURCE_FILE_PATH = Environment.getExternalStorageDirectory() + "/SeeDao/";

    /**
     * 下载
     */
    public static void doDownload(IArMaterialAttr obj, FileInfo fileInfo, ArMaterialTypeDto arMaterialTypeDto){
        final String objectKey = obj.getName();
        final String filePath = fileInfo.getFilePath();
        final String fileName = fileInfo.getFileName();

        // Registering first means an existing record has its pause and error flags cleared before
        // the transfer is started again.
        DownloadSnapshot.getInstance().startOrResume(arMaterialTypeDto, objectKey, filePath, fileName);
        OssClient.getInstance().asyncResumableDownload(arMaterialTypeDto, objectKey, filePath, fileName);
    }

    public static boolean exists(IArMaterialAttr obj) {
        File file = getFileInfo(obj).getFile();
        // A zero-length file counts as missing, so an empty leftover is downloaded again.
        return file.exists() && file.length() > 0;
    }

    /**
     * 获取下载信息
     *
     * @param obj 资源对象
     * @return 文件信息
     */
    public static FileInfo getFileInfo(IArMaterialAttr obj) {
        // 优先使用 obj 附带的 租户ID，如果为null 则说明是公有资源
        String tenantId = obj.getTenantId();
        String objectKey = obj.getName();
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = "public";
        }
        if (TextUtils.isEmpty(objectKey)) {
            // push方式传递进来的资源，有可能没有 objectKey属性
            // 取出linkUrl中的objectKey
            objectKey = getUploadName(obj.getLink());
            // 并将objectKey放回到obj中
            obj.setName(objectKey);
        }
        // The name is the upper-case MD5 of the key up to its last '.', plus the extension:
        // "dir/model.glb" becomes MD5("dir/model") + ".glb". A key without a '.' is hashed whole,
        // with no extension.
        int dotIndex = objectKey.lastIndexOf(".");
        String baseName = dotIndex > -1 ? objectKey.substring(0, dotIndex) : objectKey;
        String extension = dotIndex > -1 ? objectKey.substring(dotIndex) : "";
        String targetFileName = MD5Util.getUpperMD5Str(baseName) + extension;
        // The directory is RESOURCE_FILE_PATH/<tenant>/<type code>, for example
        // .../SeeDao/public/<code> for a resource without a tenant. Nothing is created on disk
        // here, and an unsupported type throws from getResourceType.
        String targetFilePath = RESOURCE_FILE_PATH + tenantId + "/" + getResourceType(obj).getCode();
        return new FileInfo(new File(targetFilePath, targetFileName), targetFilePath, targetFileName);
    }

    /**
     * 资源类型
     */
    private static Constant.ResourceType getResourceType(IArMaterialAttr obj) {
        // Checks run in order: first the three image-like type codes, then the model, video, audio
        // and panorama flags, so an object matching several gets the first match. Any other object
        // throws, and so do getFileInfo and exists for it.
        if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), obj.getType())
            || Objects.equals(Constant.ArMaterialType.IMAGE.getCode(), obj.getType())
            || Objects.equals(Constant.ArMaterialType.GIF.getCode(), obj.getType())) {
            return Constant.ResourceType.IMAGE;
        } else if (obj.modelFlag()) {
            return Constant.ResourceType.MODEL;
        } else if (obj.videoFlag()) {
            return Constant.ResourceType.VIDEO;
        } else if (obj.audioFlag()) {
            return Constant.ResourceType.AUDIO;
        } else if (obj.panoramaFlag()) {
            return Constant.ResourceType.PANORAMA;
        } else {
            throw new RuntimeException("不支持下载的资源类型");
        }
    }

    /**
     * 以 UTF-8 对 url 解码
     */
    public static String getURLDecoderString(String url) {
        // Null gives an empty string. If decoding throws, the exception is printed and the empty
        // result is returned.
        String result = "";
        if (url == null) {
            return "";
        }
        try {
            result = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 取链接中第三个 '/' 之后的部分
    private static String getUploadName(String linkUrl) {
        int index = -1;
        if (!TextUtils.isEmpty(linkUrl)) {
            linkUrl = getURLDecoderString(linkUrl);
            int splitIndex = 0;
            for (int i = 0; i < linkUrl.length(); i++) {
                if ('/' == linkUrl.charAt(i)) {
                    if (++splitIndex == 3) {
                        index = i;
                        break;
                    }
                }
            }
        }
        // The pre-increment skips the slash itself.
        return index > -1 ? linkUrl.substring(++index) : "";
    }

    /**
     * Lombok generates accessors, equals, hashCode, toString and both constructors. getFileInfo
     * sets file to new File(filePath, fileName).
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class FileInfo {

        private File file;

        private String filePath;

        private String fileName;
    }

}
