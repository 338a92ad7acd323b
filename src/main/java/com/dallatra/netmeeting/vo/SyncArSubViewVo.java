/*
 * Lombok data holder for a synced sub-view: id, layout level, link, type, event index and ratio.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

@Data
public class SyncArSubViewVo {

    private String id;
    private int layoutLevel;
    private String link;
    /**
     * Boxed fields stay null when unset, whereas layoutLevel defaults to 0.
     */
    private Integer type;
    private Integer eventIndex;
    private Double ratio;
}
