package com.quanovio.venus.extension;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Registers the {@link Extension} beans once all singletons exist, and finds them by extension point and scenario.
 */
@Component
public class ExtensionExecutor implements SmartInitializingSingleton {

    /** Extensions by extension-point interface, then by scenario identity. */
    private final Map<Class<?>, Map<String, Object>> extensions = new HashMap<>();

    @Autowired
    private ApplicationContext applicationContext;

    @Override
    public void afterSingletonsInstantiated() {
        applicationContext.getBeansWithAnnotation(Extension.class).forEach((name, bean) -> {
            Extension extension = applicationContext.findAnnotationOnBean(name, Extension.class);
            String identity = BizScenario.valueOf(extension.projectId(), extension.bizId(), extension.tenantId())
                    .getUniqueIdentity();
            for (Class<?> type : ClassUtils.getAllInterfaces(bean)) {
                if (type != IExtensionPoint.class && IExtensionPoint.class.isAssignableFrom(type)) {
                    extensions.computeIfAbsent(type, key -> new HashMap<>()).put(identity, bean);
                }
            }
        });
    }

    /**
     * Returns the extension of targetClz for the scenario, else for its default tenant, else for its default
     * business; throws when there is none.
     */
    public <C> C findComponent(Class<C> targetClz, BizScenario bizScenario) {
        Map<String, Object> byIdentity = extensions.getOrDefault(targetClz, Map.of());
        for (String identity : new String[] {bizScenario.getUniqueIdentity(),
                bizScenario.getIdentityWithDefaultTenant(), bizScenario.getIdentityWithDefaultBiz()}) {
            if (byIdentity.containsKey(identity)) {
                return targetClz.cast(byIdentity.get(identity));
            }
        }
        throw new IllegalStateException("No extension of " + targetClz.getName() + " for scenario "
                + bizScenario.getUniqueIdentity());
    }
}
