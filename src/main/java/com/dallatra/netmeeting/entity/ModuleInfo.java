/*
 * Describes a module; equality and hashing depend only on the alias, and Lombok keeps these
 * explicit versions instead of generating its own.
 */
package com.dallatra.netmeeting.entity;

import lombok.Data;

import java.util.Objects;

/**
 * 业务模块
 */
@Data
public class ModuleInfo {

    private String id;

    private String moduleName;

    private String  moduleAlias;

    private String moduleGroup;

    private Boolean inCheck;

    private String moduleType;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ModuleInfo that = (ModuleInfo) o;
        // Modules with different ids but the same alias compare equal, so a HashSet keeps just
        // one; two null aliases also match.
        return Objects.equals(moduleAlias, that.moduleAlias);
    }

    @Override
    public int hashCode() {
        return Objects.hash(moduleAlias);
    }
}
