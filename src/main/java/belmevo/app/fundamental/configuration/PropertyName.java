/*
 * Runtime-retained annotation for fields that carries one required string, read reflectively from
 * an annotated field at run time and itself marked with ConfigurationAnnotation.
 */
package belmevo.app.fundamental.configuration;

import annotation.ConfigurationAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性名字
 */
@ConfigurationAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PropertyName {
    String value();
}
