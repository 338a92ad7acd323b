/*
 * Describes a module whose identity, for equality and hash lookups, rests on its alias alone.
 */
package com.dallatra.nesthope.meeting.entity;

import lombok.Data;

import java.util.Objects;

@Data
public class ModuleInfo {
    private String id;
    private String moduleName;
    private String moduleAlias;
    private String moduleGroup;
    private Boolean inCheck;
    private String moduleType;

    /**
     * Two modules are equal when their aliases match, including when both are null; hashCode uses
     * the same field, so sets keep one entry per alias.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass () != obj.getClass ()) return false;
        ModuleInfo that = (ModuleInfo) obj;
        return Objects.equals (moduleAlias, that.moduleAlias);
    }

    @Override
    public int hashCode() {
        return Objects.hash (moduleAlias);
    }
}
