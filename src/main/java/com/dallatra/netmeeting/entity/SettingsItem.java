/*
 * Pairs a reflected field with a name, a Boolean value and an order used for sorting.
 */
package com.dallatra.netmeeting.entity;

import com.dallatra.netmeeting.widgets.INameAttr;

import java.lang.reflect.Field;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class SettingsItem implements Comparable<SettingsItem>, INameAttr {
    private Field field;
    private String name;
    private Boolean value;
    private int order;

    @Override
    public int compareTo(SettingsItem settingsItem) {
        // Sorts ascending by order: orders 2 and 5 give -3, so this item comes first.
        return this.getOrder() - settingsItem.getOrder();
    }
}
