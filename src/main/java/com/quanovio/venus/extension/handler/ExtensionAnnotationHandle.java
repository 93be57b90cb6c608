/*
 * Two-step contract: test whether a field qualifies, then populate it on a bean.
 */
package com.quanovio.venus.extension.handler;

import java.lang.reflect.Field;

/**
 * 定义扩展点注解行为
 * 
 */
public interface ExtensionAnnotationHandle {

    boolean hasExist(Field field);

    Object invoke(Object bean, Field field);
    
}
