/*
 * Holds the shared prefix string for template configuration keys.
 */
package com.valsalin.ps.service.config;

public class ConfigNames {

    public static final String TEMPLATE_CONFIG_PREFIX = "valsalin.oa.template";

}
