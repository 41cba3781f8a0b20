/* Stand-in for the host platform's operation plug-in base: the host calls both events around the transaction. */
package kd.bos.entity.plugin;

import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;

public abstract class AbstractOperationServicePlugIn {

    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
    }

    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
    }
}
