/*
 * Plain data holder for one drawing object on a shared canvas: its type and version, position and
 * size, colours and stroke styling, transform settings (scale, angle, flip, skew), visibility, a
 * drawing path, and timestamp and tag values. Lombok's @Data generates the accessors, equals and
 * hashCode, so the class has no logic of its own.
 */
package com.dallatra.netmeeting.vo;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * Every field is a wrapper type, so a property that is never set stays null rather than becoming
 * zero or false, and null values take part in the generated equals and hashCode.
 */
@Data
@ToString
public class RemoteCoords {
    /*
        Canvas属性
     */
    /**
     * 类型
     */
    private String type;
    /**
     * 版本号
     */
    private String version;
    /**
     * 缩放的原点 横轴：left,center,right
     */
    private String originX;
    /**
     * 缩放的原点 纵轴：top,center,bottom
     */
    private String originY;
    /**
     * 距离画布左侧x距离
     */
    private Double left;
    /**
     * 距离画布上边y方向偏移量
     */
    private Double top;
    /**
     * 对象的宽度（单位像素）
     */
    private Double width;
    /**
     * 对象的高度（单位像素）
     */
    private Double height;
    /**
     * 对象的填充色
     */
    private String fill;
    /**
     * 对象的轮廓颜色
     */
    private String stroke;
    /**
     * 轮廓的线条粗细
     */
    private Double strokeWidth;
    /**
     * 轮廓的虚线样式
     */
    private String strokeDashArray;
    /**
     * 属性定义笔刷头中轮廓线条端点的显示样式
     */
    private String strokeLineCap;
    /**
     * 控制模板起始点的偏移量
     */
    private Integer strokeDashOffset;
    /**
     * 轮廓转折部位的连接样式
     */
    private String strokeLineJoin;
    /**
     * 当StrokeLineJoin属性为miter时尖角转折部位的显示长短
     */
    private Integer strokeMiterLimit;
    /**
     * X轴的缩放倍数
     */
    private Integer scaleX;
    /**
     * Y轴的缩放倍数
     */
    private Integer scaleY;
    /**
     * 旋转角度
     */
    private Integer angle;
    /**
     * 是否x轴翻转
     */
    private Boolean flipX;
    /**
     * 是否y轴翻转
     */
    private Boolean flipY;
    /**
     * 透明度
     */
    private Integer opacity;
    /**
     * 用于描述对象的阴影
     */
    private String shadow;
    /**
     * 是否可见
     */
    private Boolean visible;
    /**
     * 剪切路径
     */
    private String clipTo;
    /**
     * 背景色
     */
    private String backgroundColor;
    /**
     * 用来描述对象的填充规则
     */
    private String fillRule;
    /**
     * 填充与轮廓的绘制顺序
     */
    private String paintFirst;
    /**
     * 对象的组合模式
     */
    private String globalCompositeOperation;
    /**
     * 视图转换
     */
    private String transformMatrix;
    /**
     * 用来设置对象的扭曲角度
     */
    private Integer skewX;
    /**
     * 用来设置对象的扭曲角度
     */
    private Integer skewY;

    /**
     * Nested list of strings; its entries stay as text and are not converted to numbers in this
     * class.
     */
    private List<List<String >> path;

    /**
     * Both this field and tag are Long, so values past the int range fit, and they default to
     * null.
     */
    private Long timestamp;

    private Long tag;

}
