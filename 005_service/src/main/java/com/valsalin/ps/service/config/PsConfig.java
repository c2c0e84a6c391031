/*
 * Holds the map that Spring binds from the valsalin.ps.wms properties, refreshable at runtime. The
 * getter and setter are the only paths to that map, and equals, hashCode and toString all read it
 * through the getter.
 */
package com.valsalin.ps.service.config;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

/**
 * Binds entries under valsalin.ps.wms.form-map into formMap, keyed by each entry's map key.
 */
@RefreshScope
@Component
@Configuration
@ConfigurationProperties(prefix = "valsalin.ps.wms")
public class PsConfig {

    /**
     * Stays null when no matching properties are bound, so callers must handle a null map.
     */
    private Map<String, OmsConfig> formMap;

    public Map<String, OmsConfig> getFormMap() {
        return formMap;
    }

    public void setFormMap(final Map<String, OmsConfig> formMap) {
        this.formMap = formMap;
    }

    /**
     * Two instances are equal when both maps are null or the maps are equal; the canEqual check
     * lets a subclass refuse equality with a plain PsConfig.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PsConfig)) {
            return false;
        } else {
            PsConfig other = (PsConfig)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$formMap = this.getFormMap();
                Object other$formMap = other.getFormMap();
                if (this$formMap == null) {
                    if (other$formMap != null) {
                        return false;
                    }
                } else if (!this$formMap.equals(other$formMap)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * A subclass overriding this with its own type keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PsConfig;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $formMap = this.getFormMap();
        // Worked example: a null map gives 1 * 59 + 43 = 102; otherwise the result is 59 plus the
        // map's hash code.
        result = result * 59 + ($formMap == null ? 43 : $formMap.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PsConfig(formMap=" + this.getFormMap() + ")";
    }

}
