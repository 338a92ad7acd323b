/*
 * Holds one entry of an AR material listing, either a file or a folder, with its names, links,
 * cover image and its size, type codes, file size and flags. Lombok generates the bean methods,
 * and Jackson skips unknown JSON properties on read, so extra fields in a payload do not make
 * parsing fail. The class is Serializable and also implements IArMaterialAttr.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.attr.IArMaterialAttr;

import java.io.Serializable;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArMaterialListVo implements Serializable, IArMaterialAttr {

    /**
     * id
     */
    private String id;

    /**
     * 父id
     */
    private String parentId;

    /**
     * 文件名称
     */
    private String materialName;

    /**
     * 材料类型
     */
    private Integer type;

    /**
     * 子类型（设备类型）
     */
    private Integer subType;

    /**
     * 是否文件夹
     */
    private Boolean isFolder;

    /**
     * 封面
     */
    private String cover;

    /**
     * 缩略
     */
    private String defaultCover;

    /**
     * 封面宽
     */
    private Integer coverWidth;

    /**
     * 封面高
     */
    private Integer coverHeight;

    /**
     * 原文件名称
     */
    private String originalName;

    /**
     * 文件新名称
     */
    private String name;

    /**
     * 文件路径
     */
    private String link;

    /**
     * 机晕包文件链接
     */
    private String holographicJson;

    /**
     * 比例
     */
    private Double ratio;

    /**
     * 租户编码
     */
    private String tenantId;

    /**
     * 文件大小
     */
    private Double fileSize;

    /**
     * 是否是弹窗相机素材
     */
    private Boolean cameraFlag;

    /**
     * 是否是全景视频素材
     */
    private Boolean panoramaFlag;


    /**
     * Kept as a raw string; this class does not parse or check its contents.
     */
    private String param;

}
