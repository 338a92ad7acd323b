/*
 * Generic paged result holding totals plus one page of records; unknown JSON fields are ignored
 * when deserializing.
 */
package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.ToString;

import java.util.List;

@Data
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class Page<T> {

    //数据总条数
    private long total;
    //每页显示的条数
    private int size;

    //当前页
    private int current;
    //总页数
    private long pages;

    /**
     * Items on the current page.
     */
    private List<T> records;

}
