/* Stand-in for the host platform's form plug-in base. The host hands in the view and the model and
 * fires the events; each event does nothing unless a plug-in overrides it. */
package kd.bos.form.plugin;

import java.util.Arrays;
import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.MessageBoxClosedEvent;

public abstract class AbstractFormPlugin {

    private IFormView view;

    private IDataModel model;

    public void setView(IFormView view) {
        this.view = view;
        this.model = view.getModel();
    }

    public IFormView getView() {
        return view;
    }

    public IDataModel getModel() {
        return model;
    }

    public Object getControl(String key) {
        return view.getControl(key);
    }

    public void addItemClickListeners(String... keys) {
        view.getItemClickKeys().addAll(Arrays.asList(keys));
    }

    public void registerListener(EventObject e) {
    }

    public void afterLoadData(EventObject e) {
    }

    public void afterBindData(EventObject e) {
    }

    public void afterCopyData(EventObject e) {
    }

    public void propertyChanged(PropertyChangedArgs e) {
    }

    public void itemClick(ItemClickEvent evt) {
    }

    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
    }
}
