/*
 * One named on/off setting, bound to a reflective Field, that sorts by its order value.
 */
package com.dallatra.nesthope.meeting.entity;

import com.dallatra.nesthope.meeting.widgets.INameAttr;

import java.lang.reflect.Field;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SettingsItem implements Comparable<SettingsItem>, INameAttr {
    private Field field;
    private String name;
    private Boolean value;
    private int order;

    public SettingsItem() {
    }

    public SettingsItem(Field field, String name, Boolean value, int order) {
        this.field = field;
        this.name = name;
        this.value = value;
        this.order = order;
    }

    /**
     * Sorts ascending by order alone: orders 1 and 3 give -2, so the first sorts earlier.
     */
    @Override
    public int compareTo(SettingsItem o) {
        return this.getOrder() - o.getOrder();
    }
}
