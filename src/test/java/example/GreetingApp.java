/*
 * Shows the extension mechanism through one extension point with four implementations, each
 * registered for a more specific scenario. The scenario projectId, bizId and tenantId come from
 * the command line. The main method greets through a filled field and through findComponent, whose
 * lookup falls back from exact to default tenant to default business.
 */
package example;

import com.quanovio.venus.extension.BizScenario;
import com.quanovio.venus.extension.Extension;
import com.quanovio.venus.extension.ExtensionExecutor;
import com.quanovio.venus.extension.IExtensionPoint;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Example application: greets a name through a filled extension-point field and through the extension found for
 * the scenario given as projectId, bizId and tenantId.
 */
public class GreetingApp {

    /**
     * The extension point.
     */
    public interface GreetingExtPt extends IExtensionPoint {
        String greet(String name);
    }

    /**
     * No attributes, so it answers the default scenario, which the filled fields in Greeter and
     * the test use.
     */
    @Extension
    public static class DefaultGreeting implements GreetingExtPt {
        public String greet(String name) {
            return "Hello, " + name;
        }
    }

    /**
     * Registered as shop with default biz and tenant: the last fallback for any shop scenario.
     */
    @Extension(projectId = "shop")
    public static class ShopGreeting implements GreetingExtPt {
        public String greet(String name) {
            return "Welcome to the shop, " + name;
        }
    }

    /**
     * Reached for vip scenarios of any tenant other than t1.
     */
    @Extension(projectId = "shop", bizId = "vip")
    public static class VipGreeting implements GreetingExtPt {
        public String greet(String name) {
            return "Dear VIP " + name;
        }
    }

    @Extension(projectId = "shop", bizId = "vip", tenantId = "t1")
    public static class TenantGreeting implements GreetingExtPt {
        public String greet(String name) {
            return "Dear VIP " + name + " of tenant t1";
        }
    }

    /**
     * Its field gets the proxy, which calls the extension of the default scenario.
     */
    @Component
    public static class Greeter {
        /**
         * Set by the bean post-processor during startup.
         */
        private GreetingExtPt greeting;

        public String greet(String name) {
            return greeting.greet(name);
        }
    }

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context =
                new AnnotationConfigApplicationContext("com.quanovio.venus.extension", "example")) {
            // Expects a name and the three scenario parts; fewer than four arguments throw
            // ArrayIndexOutOfBoundsException.
            BizScenario scenario = BizScenario.valueOf(args[1], args[2], args[3]);
            System.out.println("Field proxy: " + context.getBean(Greeter.class).greet(args[0]));
            // For arguments Ann shop x t1 this prints Welcome to the shop, Ann; an unmatched
            // project throws IllegalStateException.
            System.out.println("findComponent for " + scenario.getUniqueIdentity() + ": "
                    + context.getBean(ExtensionExecutor.class).findComponent(GreetingExtPt.class, scenario)
                    .greet(args[0]));
        }
    }
}
