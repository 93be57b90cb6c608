/*
 * Checks the scenario identity strings, the fallback order of ExtensionExecutor.findComponent, and
 * the filling of extension-point fields, all against the greeting extensions in the example
 * package. One shared Spring context serves every test and is closed after the last one.
 */
package com.quanovio.venus.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import example.GreetingApp.GreetingExtPt;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Component;

class ExtensionTest {

    /**
     * Scanning both packages registers the executor, the post-processor and the example
     * extensions; a static context is built once per class.
     */
    private static final AnnotationConfigApplicationContext context =
            new AnnotationConfigApplicationContext("com.quanovio.venus.extension", "example");

    @Component
    static class Holder {
        private GreetingExtPt greeting;
        /**
         * Not of an extension-point type, so the test expects its value to survive
         * post-processing.
         */
        private CharSequence label = "kept";
    }

    @AfterAll
    static void close() {
        context.close();
    }

    @Test
    void buildsScenarioIdentities() {
        assertEquals("p.b.t", BizScenario.valueOf("p", "b", "t").getUniqueIdentity());
        // Omitted parts take the default placeholders, as traced here.
        assertEquals("p.b.#defaultTenantId#", BizScenario.valueOf("p", "b").getUniqueIdentity());
        assertEquals("p.#defaultBizId#.#defaultTenantId#", BizScenario.valueOf("p").getUniqueIdentity());
        assertEquals(new BizScenario().getUniqueIdentity(), BizScenario.newDefault().getUniqueIdentity());
        assertEquals("p.b.#defaultTenantId#", BizScenario.valueOf("p", "b", "t").getIdentityWithDefaultTenant());
        assertEquals("p.#defaultBizId#.#defaultTenantId#",
                BizScenario.valueOf("p", "b", "t").getIdentityWithDefaultBiz());
    }

    @Test
    void findsExtensionByScenarioWithFallbacks() {
        ExtensionExecutor executor = context.getBean(ExtensionExecutor.class);
        // Exact match shop.vip.t1 picks TenantGreeting.
        assertEquals("Dear VIP Ann of tenant t1",
                executor.findComponent(GreetingExtPt.class, BizScenario.valueOf("shop", "vip", "t1")).greet("Ann"));
        // shop.vip.t2 has no exact match, so the default-tenant identity
        // shop.vip.#defaultTenantId# picks VipGreeting.
        assertEquals("Dear VIP Ann",
                executor.findComponent(GreetingExtPt.class, BizScenario.valueOf("shop", "vip", "t2")).greet("Ann"));
        // Neither shop.x.t1 nor shop.x.#defaultTenantId# is registered, so the default-biz
        // identity shop.#defaultBizId#.#defaultTenantId# picks ShopGreeting.
        assertEquals("Welcome to the shop, Ann",
                executor.findComponent(GreetingExtPt.class, BizScenario.valueOf("shop", "x", "t1")).greet("Ann"));
        Exception e = assertThrows(IllegalStateException.class,
                () -> executor.findComponent(GreetingExtPt.class, BizScenario.valueOf("none", "vip")));
        // The message reports the full unique identity, not the fallbacks tried.
        assertEquals("No extension of " + GreetingExtPt.class.getName() + " for scenario none.vip.#defaultTenantId#",
                e.getMessage());
    }

    @Test
    void fillsExtensionPointFieldsWithProxy() {
        Holder holder = context.getBean(Holder.class);
        // The filled field answers like DefaultGreeting.
        assertEquals("Hello, Ann", holder.greeting.greet("Ann"));
        assertEquals("kept", holder.label);
    }
}
