/*
 * Generic page of records, and Jackson skips unknown JSON properties instead of failing when
 * deserializing it.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.util.List;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Page<T> {

    /**
     * Record count across all pages.
     */
    private long total;
    /**
     * 每页数量
     */
    private int size;
    /**
     * 当前页数
     */
    private int current;
    /**
     * 总页数
     */
    private long pages;

    private List<T> records;

}
