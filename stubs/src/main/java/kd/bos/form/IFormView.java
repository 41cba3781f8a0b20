/* Stand-in for the host platform's form view. It keeps what was shown, so that the host's part can read it,
 * and passes the user's answer to a confirmation back to the plug-in that asked. */
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.events.MessageBoxClosedEvent;

public class IFormView {

    private final IDataModel model;

    private final Map<String, Object> controls = new HashMap<>();

    private final Set<String> itemClickKeys = new HashSet<>();

    private final List<String> notifications = new ArrayList<>();

    private ConfirmCallBackListener confirm;

    public IFormView(IDataModel model) {
        this.model = model;
    }

    public IDataModel getModel() {
        return model;
    }

    public Object getControl(String key) {
        return controls.get(key);
    }

    public void putControl(String key, Object control) {
        controls.put(key, control);
    }

    public Set<String> getItemClickKeys() {
        return itemClickKeys;
    }

    /** Each shown notification as "success: ...", "error: ...", "tip: ..." or "confirm: ...". */
    public List<String> getNotifications() {
        return notifications;
    }

    public void showSuccessNotification(String message) {
        notifications.add("success: " + message);
    }

    public void showErrorNotification(String message) {
        notifications.add("error: " + message);
    }

    public void showTipNotification(String message) {
        notifications.add("tip: " + message);
    }

    public void showConfirm(String message, MessageBoxOptions options, ConfirmCallBackListener listener) {
        notifications.add("confirm: " + message);
        confirm = listener;
    }

    /** The user closes the open confirmation with this answer. */
    public void closeConfirm(MessageBoxResult result) {
        ConfirmCallBackListener listener = confirm;
        confirm = null;
        listener.getPlugin().confirmCallBack(new MessageBoxClosedEvent(this, listener.getCallBackId(), result));
    }
}
