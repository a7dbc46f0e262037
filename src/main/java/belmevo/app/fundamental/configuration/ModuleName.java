/*
 * Runtime-retained annotation for types that carries one required string, which code can read
 * reflectively from an annotated class at run time.
 */
package belmevo.app.fundamental.configuration;

import annotation.ConfigurationAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块名称
 */
@ConfigurationAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleName {
    String value();
}
