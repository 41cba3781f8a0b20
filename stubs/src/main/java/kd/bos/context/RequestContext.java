/* Stand-in for the host platform's request context: the tenant, the account and the current user. */
package kd.bos.context;

public class RequestContext {

    private static final RequestContext CONTEXT = new RequestContext();

    private long currUserId;

    public static RequestContext getOrCreate() {
        return CONTEXT;
    }

    public String getTenantId() {
        return System.getProperty("mc.tenant", "mc");
    }

    public String getAccountId() {
        return System.getProperty("mc.account", "mc");
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }
}
