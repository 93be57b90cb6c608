/*
 * Holds a scenario key of project, business and tenant ids, each starting at its default marker,
 * and joins them with dots into identity strings. The valueOf overloads fill omitted parts with
 * defaults. The two fallback identity methods swap in the default tenant, or the default business
 * and tenant, giving successively broader keys.
 */
package com.quanovio.venus.extension;

public class BizScenario {

    public static final String DEFAULT_PROJECT_ID = "#defaultProjectId#";

    public static final String DEFAULT_BIZ_ID = "#defaultBizId#";

    public static final String DEFAULT_TENANT_ID = "#defaultTenantId#";

    private static final String DOT_SEPARATOR = ".";

    private String projectId = DEFAULT_PROJECT_ID;

    private String bizId = DEFAULT_BIZ_ID;

    private String tenantId = DEFAULT_TENANT_ID;

    public BizScenario() {
    }

    /**
     * Example: valueOf("p", "b", "t") yields "p.b.t"; a null part is concatenated as "null".
     */
    public String getUniqueIdentity() {
        return projectId + DOT_SEPARATOR + bizId + DOT_SEPARATOR + tenantId;
    }

    public static BizScenario valueOf(String projectId, String bizId, String tenantId) {
        BizScenario bizScenario = new BizScenario();
        bizScenario.projectId = projectId;
        bizScenario.bizId = bizId;
        bizScenario.tenantId = tenantId;
        return bizScenario;
    }

    public static BizScenario valueOf(String projectId, String bizId) {
        return valueOf(projectId, bizId, DEFAULT_TENANT_ID);
    }

    public static BizScenario valueOf(String projectId) {
        return valueOf(projectId, DEFAULT_BIZ_ID, DEFAULT_TENANT_ID);
    }

    public static BizScenario newDefault() {
        return valueOf(DEFAULT_PROJECT_ID, DEFAULT_BIZ_ID, DEFAULT_TENANT_ID);
    }

    public String getIdentityWithDefaultTenant() {
        return projectId + DOT_SEPARATOR + bizId + DOT_SEPARATOR + DEFAULT_TENANT_ID;
    }

    /**
     * For the same scenario this yields "p.#defaultBizId#.#defaultTenantId#", keeping only the
     * project.
     */
    public String getIdentityWithDefaultBiz() {
        return projectId + DOT_SEPARATOR + DEFAULT_BIZ_ID + DOT_SEPARATOR + DEFAULT_TENANT_ID;
    }

}
