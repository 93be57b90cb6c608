/*
 * Fills bean fields typed as IExtensionPoint or a subtype with JDK dynamic proxies. A caller tests
 * a field with hasExist, then invoke builds a proxy for the field's declared type and sets it.
 * Each later call on that proxy asks the injected executor for a component and forwards the method
 * to it.
 */
package com.quanovio.venus.extension.handler;

import com.quanovio.venus.extension.BizScenario;
import com.quanovio.venus.extension.ExtensionExecutor;
import com.quanovio.venus.extension.IExtensionPoint;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExtensionAnnotationHandler implements ExtensionAnnotationHandle {


    private static final Logger log = LoggerFactory.getLogger(ExtensionAnnotationHandler.class);

    private final ConcurrentMap<String,Object> proxyMap = new ConcurrentHashMap<>();

    /**
     * Read only when a proxy method runs, so it must be injected before any proxied call, not
     * before invoke.
     */
    @Autowired
    private ExtensionExecutor executor;

    public ExtensionAnnotationHandler(){

    }

    @Override
    public boolean hasExist(Field field) {
        if (field == null) {
            return false;
        }
        // True when the field type is IExtensionPoint or a subtype of it.
        if(IExtensionPoint.class.isAssignableFrom(field.getType())){
            return true;
        }
        return false;
    }

    @Override
    public Object invoke(Object bean, Field field) {
        try {
            // Needed for private fields; without it field.set throws IllegalAccessException.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            // Proxy.newProxyInstance accepts only interfaces, so a class-typed field makes it
            // throw; that is caught below and the field stays unset.
            Object value = createProxy(field.getType());
            if(value != null) {
                field.set(bean, value);
            }
        } catch (Exception e) {
            log.error("Failed to init  at filed " + field.getName() + " in class " + bean.getClass().getName()
                    + ", cause: " + e.getMessage(), e);
        }
        // The same bean is returned whether or not the field was set.
        return bean;
    }



    private Object createProxy(Class clz) {
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{clz},
                (instance,method,args)->{
                    // Every call resolves the component for a default scenario, whatever the
                    // arguments, and runs the called method on it.
                    BizScenario bizScenario = new BizScenario();
                    Object extension = executor.findComponent(clz, bizScenario);
                    // Spring's helper unwraps InvocationTargetException, so the component's own
                    // exception reaches the caller.
                    return AopUtils.invokeJoinpointUsingReflection(extension, method, args);
                });
    }


}
