package belmevo.app.fundamental.configuration;

import annotation.ConfigurationAnnotation;

/**
 * 模块配置
 */
@ConfigurationAnnotation
public class ModuleConfiguration {
}
