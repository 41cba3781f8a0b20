/*
 * Form plugin for editing one ES log service record, which holds either a single host and port or
 * a comma-separated cluster address list in "urls". Editing "urls" sets the hidden iscluster flag
 * and, for a single address, fills host and port, while loading a non-cluster record rebuilds
 * "urls" from them. The password is masked on load and cleared on copy. validate checks the
 * fields, builds an encrypted copy of the record and runs a live connection test through ESHelper;
 * the test button and ESLogSavePlugin both call it.
 */
package kd.bos.mc.resource;

import com.alibaba.fastjson.JSONObject;

import java.net.ConnectException;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Objects;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.encrypt.Encrypters;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.log.LoggerBuilder;
import kd.bos.mc.utils.CommonUtils;
import kd.bos.mc.utils.DynamicObjectUtils;
import kd.bos.mc.utils.ESHelper;
import kd.bos.mc.utils.Tools;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.ExceptionUtils;
import kd.bos.util.StringUtils;

import org.slf4j.Logger;

public class ESLogFormPlugin extends AbstractBasePlugIn {

    private static final String BAR  = "tbmain";
    private static final String BUTTON_TEST = "bar_test";

    private static final Logger LOGGER = LoggerBuilder.gotLogger(ESLogFormPlugin.class);

    @Override
    public void registerListener(EventObject e){
        addItemClickListeners(BAR);
    }

    @Override
    public void afterLoadData(EventObject e) {
        // 隐藏密码
        getModel().setValue("password", "******");
        // Resets the dirty flag so the mask alone does not mark the form as changed.
        getModel().setDataChanged(false);
    }

    @Override
    public void afterBindData(EventObject e) {
        DynamicObject data = getModel().getDataEntity();
        boolean isCluster = data.getBoolean("iscluster");
        if (isCluster) {
            return;
        }
        String ip = data.getString("host");
        if (StringUtils.isNotEmpty(ip)) {
            // Rebuilds the single-address text from the stored fields, e.g. host "h1" and port
            // 9200 give "h1:9200".
            getModel().setValue("urls", ip + ":" + data.get("port"));
            getModel().setDataChanged(false);
        }
    }

    @Override
    public void afterCopyData(EventObject e) {
        // 密码清空
        getModel().setValue("password", null);
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String name = e.getProperty().getName();
        DynamicObject data = this.getModel().getDataEntity();

        if ("number".equals(name)) {
            OrmLocaleValue ormLocaleValue = (OrmLocaleValue) data.get("name");
            // 带出基础资料名称
            if (StringUtils.isEmpty(ormLocaleValue.getLocaleValue())) {
                // Fills an empty name with the new number, so typing a number first also gives a
                // default name.
                this.getModel().setValue("name", e.getChangeSet()[0].getNewValue());
            }
            return;
        }

        if (!"urls".equals(name)) {
            return;
        }

        /*
         *  设置隐藏域iscluster
         *  11,22
         */
        String url = data.getString("urls");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String[] urls = url.split(",");
        boolean isCluster = urls.length > 1;
        // For example "h1:9200,h2:9200" splits into two parts and sets iscluster to true, leaving
        // host and port untouched; a single "h1:9200" sets it to false and goes on to fill them.
        this.getModel().setValue("iscluster", isCluster);
        if (isCluster) {
            return;
        }

        // 设置host、port
        String[] ipAndPort = ESHelper.getIpAndPort(urls[0]);
        this.getModel().setValue("host", ipAndPort[0]);
        if (ipAndPort.length > 1) {
            String port = ipAndPort[1];
            // A non-numeric port is skipped, so the previous port value stays.
            if (!StringUtils.isNumeric(port)) {
                return;
            }
            this.getModel().setValue("port", Integer.parseInt(port));
        }
    }

    @Override
    public void itemClick(ItemClickEvent evt) {
        String key = evt.getItemKey();
        if (!BUTTON_TEST.equals(key)) {
            return;
        }
        try {
            String version = validate(this.getModel().getDataEntity(), false);
            this.getView().showSuccessNotification(String.format("连接成功。当前ES服务版本：%s。", version));
        } catch (ConnectException e) {
            this.getView().showErrorNotification("连接失败，详情请查看操作日志。");
        } catch (Exception e) {
            this.getView().showTipNotification(e.getMessage());
        }
    }

    /**
     * The connection test runs on a copy, tar, so the form's data only has its password changed
     * when save is true and the test passes. Single-address records get no port check here; only
     * cluster lists are checked entry by entry.
     */
    static String validate(DynamicObject data, boolean save) throws Exception {
        String number = data.getString("number");
        String password = data.getString("password");
        String strategy = data.getString("createstrategy");

        boolean isCluster = data.getBoolean("iscluster");

        if (save ) {
            if (StringUtils.isEmpty(number)) {
                throw new Exception("编码不能为空，请检查。");
            }
            // Only letters, digits and underscores pass, e.g. "es_log1" passes and "es-log" fails.
            if (!number.matches("^[A-Za-z0-9_]+$")) {
                throw new Exception("编码仅包含英文+数字组合，请检查。");
            }

        }

        if (StringUtils.isNotEmpty(strategy)) {
            try {
                // A text that parses to null counts as invalid too, and so does any parse error,
                // such as a JSON array "[1]"; both end in the same message.
                JSONObject json = JSONObject.parseObject(strategy);
                if (Objects.isNull(json)) {
                    throw new Exception();
                }
            }catch (Exception e){
                throw new Exception("索引创建策略只能为JSON格式，请检查。");
            }
        }
        if (isCluster) {
            String urlStr = data.getString("urls");
            if (StringUtils.isEmpty(urlStr)) {
                throw new Exception("地址为空，请检查。");
            }
            String[] urls = urlStr.split(",");
            for (String url : urls) {
                String[] ipAndPort = ESHelper.getIpAndPort(url);
                String ip = ipAndPort[0];
                if (ipAndPort.length < 2) {
                    throw new Exception(String.format("地址[%s]未填入端口，请检查。", ip));
                }
                if (!StringUtils.isNumeric(ipAndPort[1])) {
                    throw new Exception("端口格式不正确，请检查。");
                }
                int port = Integer.parseInt(ipAndPort[1]);
                // Range check after the digits-only check; for example "70000" passes isNumeric
                // but fails here.
                if (port > 65535 || port < 0) {
                    throw new Exception("端口格式不正确，请检查。");
                }
            }
        }
        DynamicObject tar = BusinessDataServiceHelper.newDynamicObject(data.getDataEntityType().getName());
        DynamicObjectUtils.copy(data, tar, Collections.emptySet(), new HashMap<>());
        // When the field already holds cipher text, the stored password is read back by id and, if
        // one is found, put on the copy; otherwise the typed value is encrypted.
        if (CommonUtils.isCipherText(password)) {
            String psd = getPsd(data.getLong("id"));
            if (StringUtils.isNotEmpty(psd)) {
                tar.set("password", psd);
            }
        } else {
            tar.set("password", Encrypters.encode(password));
        }
        // Any failure while building or testing the ESHelper is logged, recorded in the operation
        // log and rethrown as ConnectException, which callers use to show a generic connection
        // failure.
        try {
            ESHelper es = new ESHelper(tar);
            es.test();
            if (save) {
                data.set("password", tar.get("password"));
            }
            return es.getVersion();
        } catch (Exception e) {
            LOGGER.error(ExceptionUtils.getExceptionStackTraceMessage(e));
            Tools.addLog("mc_eslog_entity", "测试连接", String.format("连接失败：%s。", e.getMessage()));
            throw new ConnectException(e.getMessage());
        }
    }

    /**
     * Returns an empty string when no row matches the id, e.g. for a record not yet saved, in
     * which case validate keeps the password copied from the form.
     */
    private static String getPsd(long id) {
        DynamicObject data = QueryServiceHelper.queryOne("mc_eslog_entity", "id,password",
                new QFilter[]{new QFilter("id", "=", id)});
        if (Objects.isNull(data)) {
            return StringUtils.getEmpty();
        }
        return data.getString("password");
    }

}
