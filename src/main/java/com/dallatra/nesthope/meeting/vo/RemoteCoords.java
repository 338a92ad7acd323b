package com.dallatra.nesthope.meeting.vo;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/***
** 远程协助白板标注信息
**
**/
@Data
@ToString
public class RemoteCoords {

    /**
     * 类型
     */
    private String type;
    /**
     * 版本
     */
    private String version;
    /**
     * 水平方向位置转换
     */
    private String originX;
    /**
     * 竖直方向位置转换
     */
    private String originY;
    /**
     * 模块左上角与水平坐标量
     */
    private Double left;
    /**
     * 模块左上角与竖直坐标量
     */
    private Double top;
    /**
     * 模块宽度
     */
    private Double width;
    /**
     * 模块高度
     */
    private Double height;
    /**
     * 填充颜色
     */
    private String fill;
    /**
     * 线条颜色
     */
    private String stroke;
    /**
     * 线条宽度
     */
    private Double strokeWidth;
    /**
     * 线段排列
     */
    private String strokeDashArray;
    /**
     * 线条endings(butt/round/square)
     */
    private String strokeLineCap;
    /**
     * 线段排列偏移
     */
    private Integer strokeDashOffset;
    /**
     * 线条连接(miter/round/bevel)
     */
    private String strokeLineJoin;
    /**
     * 斜接限制
     */
    private Integer strokeMiterLimit;
    /**
     * 缩放比例x
     */
    private Integer scaleX;
    /**
     * 缩放比例y
     */
    private Integer scaleY;
    /**
     * 角度
     */
    private Integer angle;
    /**
     * 是否水平镜像
     */
    private Boolean flipX;
    /**
     * 是否竖直镜像
     */
    private Boolean flipY;
    /**
     * 透明度
     */
    private Integer opacity;
    /**
     * shadow描述
     */
    private String shadow;
    /**
     * 是否可见
     */
    private Boolean visible;
    /**
     * 裁剪到画布
     */
    private String clipTo;
    /**
     * 背景颜色
     */
    private String backgroundColor;
    /**
     * fill Rule(evenodd/ nonzero)
     */
    private String fillRule;
    /**
     * 有序充填
     */
    private String paintFirst;
    /**
     * global Composite Operation
     */
    private String globalCompositeOperation;
    /**
     * transformMatrix
     */
    private String transformMatrix;
    /**
     * 倾斜角度x
     */
    private Integer skewX;
    /**
     * 倾斜角度y
     */
    private Integer skewY;
    /**
     * 路径
     */
    private List<List<String>> path;
    /**
     * 时间戳
     */
    private Long timestamp;
    /**
     * 标识
     */
    private Long tag;

}
