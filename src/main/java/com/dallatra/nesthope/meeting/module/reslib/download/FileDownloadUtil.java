/*
 * Maps a material description to a local file location and starts its download. getFileInfo builds
 * the directory from a storage root, the tenant (defaulting to "public") and a per-resource-type
 * folder, and names the file by an upper-case MD5 of the name with its extension kept. When the
 * material has no name, one is derived from its link and written back onto the material, and
 * doDownload later uses that name as the object key, so getFileInfo should run first. doDownload
 * records the download in DownloadSnapshot before handing it to OssClient.
 */
package com.dallatra.nesthope.meeting.module.reslib.download;

import android.os.Environment;
import android.text.TextUtils;

import com.dallatra.nesthope.meeting.attr.IArMaterialAttr;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.module.reslib.download.oss.OssClient;
import com.dallatra.nesthope.meeting.utils.MD5Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

public class FileDownloadUtil {


    /**
     * 资源下载根路径
     */
    private static final String RESOURCE_FILE_PATH = Environment.getExternalStorageDirectory() + "/SeeDao/";


    /**
     * 判断文件是否存在
     */
    public static boolean exists(IArMaterialAttr arMaterialAttr) {
        // Counts a zero-length file as missing, so an empty file left by a failed download
        // triggers a new one.
        File file = getFileInfo(arMaterialAttr).getFile();

        return file.exists() && file.length() > 0;
    }

    public static FileInfo getFileInfo(IArMaterialAttr arMaterialAttr) {
        String tenantId = arMaterialAttr.getTenantId();
        String name = arMaterialAttr.getName();
        String filePath;
        String fileName;
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = "public";
        }

        if (TextUtils.isEmpty(name)) {
            name = getUploadName(arMaterialAttr.getLink());
            arMaterialAttr.setName(name);
        }
        
        // 文件名取MD5, 保留扩展名
        int dotIndex = name.lastIndexOf(".");
        // Only the part before the last dot is hashed: "a.png" becomes the MD5 of "a" plus ".png",
        // while a name without a dot is hashed whole.
        fileName = dotIndex >= 0
                ? MD5Util.getUpperMD5Str(name.substring(0, dotIndex)) + name.substring(dotIndex)
                : MD5Util.getUpperMD5Str(name);
        filePath = RESOURCE_FILE_PATH + tenantId + "/" + getResourceType(arMaterialAttr).getCode();
        return new FileInfo(new File(filePath, fileName), filePath, fileName);
    }

    public static void doDownload(IArMaterialAttr arMaterialAttr, FileInfo fileInfo, ArMaterialTypeDto materialType) {
        String objectKey = arMaterialAttr.getName();
        String filePath = fileInfo.getFilePath();
        String fileName = fileInfo.getFileName();

        DownloadSnapshot.getInstance().startOrResume(materialType, objectKey, filePath, fileName);
        OssClient.getInstance().asyncResumableDownload(materialType, objectKey, filePath, fileName);
    }

    /**
     * 根据资源类型获取文件目录
     */
    private static Constant.ResourceType getResourceType(IArMaterialAttr arMaterialAttr) {
        // Image-like types are matched by type code first, then the flags are tried in order
        // model, video, audio, panorama, so the first matching flag decides the folder; anything
        // else throws.
        if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), arMaterialAttr.getType())
                || Objects.equals(Constant.ArMaterialType.IMAGE.getCode(), arMaterialAttr.getType())
                || Objects.equals(Constant.ArMaterialType.GIF.getCode(), arMaterialAttr.getType())) {
            return Constant.ResourceType.IMAGE;
        }
        if (arMaterialAttr.modelFlag()) {
            return Constant.ResourceType.MODEL;
        }
        if (arMaterialAttr.videoFlag()) {
            return Constant.ResourceType.VIDEO;
        }
        if (arMaterialAttr.audioFlag()) {
            return Constant.ResourceType.AUDIO;
        }
        if (arMaterialAttr.panoramaFlag()) {
            return Constant.ResourceType.PANORAMA;
        }
        throw new RuntimeException("不支持下载的资源类型");
    }

    private static String getUploadName(String link) {
        int position = -1;
        if (!TextUtils.isEmpty(link)) {
            int count = 0;
            link = getURLDecoderString(link);
            for (int i = 0; i < link.length(); i++) {
                if ('/' == link.charAt(i)) {
                    count++;
                    if (count == 3) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position > -1 ? link.substring(position + 1) : "";
    }

    /**
     * Returns an empty string for null input and also when decoding throws
     * UnsupportedEncodingException, since result starts empty.
     */
    public static String getURLDecoderString(String str) {
        String result = "";
        if (str == null) {
            return "";
        }
        try {
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class FileInfo {
        private File file;
        private String filePath;
        private String fileName;
    }

}
