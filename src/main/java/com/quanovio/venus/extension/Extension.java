/*
 * Runtime annotation that registers classes as Spring components and tags them with project,
 * business and tenant ids, each defaulting to the BizScenario markers; subclasses inherit it.
 */
package com.quanovio.venus.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Component
public @interface Extension {

    String projectId() default BizScenario.DEFAULT_PROJECT_ID;

    String bizId() default BizScenario.DEFAULT_BIZ_ID;

    String tenantId() default BizScenario.DEFAULT_TENANT_ID;
}
