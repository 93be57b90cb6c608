package com.quanovio.venus.extension.handler;

import java.lang.reflect.Field;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Fills the extension-point fields of each bean, in its class and its superclasses, through the handle.
 */
@Component
public class ExtensionBeanPostProcessor implements BeanPostProcessor {

    /** Lazy, so that the handle and the executor are not created early and still get post-processed. */
    @Autowired
    @Lazy
    private ExtensionAnnotationHandle handle;

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) {
        for (Class<?> type = bean.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (handle.hasExist(field)) {
                    bean = handle.invoke(bean, field);
                }
            }
        }
        return bean;
    }
}
