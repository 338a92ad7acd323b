package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.attr.IArMaterialAttr;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * AR素材清單顯示物件
 *
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArMaterialListVo implements Serializable, IArMaterialAttr {
    /**
     * ID主鍵
     */
    private String id;
    /**
     * 父ID
     */
    private String parentId;

    /**
     * 資料庫屬性: 素材名稱
     */
    private String materialName;
    /**
     * 資料庫屬性: 素材類型
     */
    private Integer type;
    /**
     * 資料庫屬性: 素材子類型
     */
    private Integer subType;
    /**
     * 資料庫屬性: 是否是資料夾
     */
    private Boolean isFolder;
    /**
     * 資料庫屬性: 封面資源相對路徑
     */
    private String cover;
    /**
     * 資料庫屬性: 封面資源預設相對路徑
     */
    private String defaultCover;
    /**
     * 資料庫屬性: 封面資源寬度
     */
    private Integer coverWidth;
    /**
     * 資料庫屬性: 封面資源高度
     */
    private Integer coverHeight;

    /**
     * 資料庫屬性: 原始文件名
     */
    private String originalName;
    /**
     * 資料庫屬性: 實際文件名稱(包含副檔名)
     */
    private String name;
    /**
     * 資料庫屬性: 文件訪問連結
     */
    private String link;
    /**
     * 資料庫屬性: 全息窗口JSON資訊
     */
    private String holographicJson;
    /**
     * 資料庫屬性: 長寬比例
     */
    private Double ratio;
    /**
     * 資料庫屬性: 租戶ID
     */
    private String tenantId;
    /**
     * 檔案大小
     */
    private BigDecimal fileSize;

    /**
     * 是否有相機權限
     */
    private Boolean cameraFlag;
    /**
     * 是否有全景圖權限
     */
    private Boolean panoramaFlag;
    /**
     * map參數
     */
    private String param;
}
