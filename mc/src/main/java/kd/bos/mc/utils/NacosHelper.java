/*
 * Builds Nacos configuration entries from the common configuration tree, with each environment's
 * own values applied over it, and publishes them to a Nacos server described by a connection
 * record. The deploy method merges the values through getSourceConfig, then makes several passes
 * over the nodes. These passes group leaves by parent, map each "prop" directory to a path prefix
 * and a group, and collect the .properties items under each directory. From these it assembles one
 * prop.properties per directory plus separate complex entries. The publish step runs
 * handleNamespaces first, creating the namespace over the console HTTP API if it is absent, and
 * then writes every entry through a ConfigService that is always shut down afterwards.
 */
package kd.bos.mc.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.nacos.api.NacosFactory;
import com.alibaba.nacos.api.config.ConfigService;
import com.alibaba.nacos.api.config.ConfigType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.encrypt.Encrypters;
import kd.bos.mc.service.CommonConfService;
import kd.bos.mc.service.EnvironmentService;
import kd.bos.util.StringUtils;

public class NacosHelper {

	// nacos连接参数
	private String url;
	private String namespace;
	private String username;
	private String psd;

	// 测试nacos连通性使用的dataId
	private static final String TEST_DATA_ID = "mc.test.nacos";
	private static final String NODE_PROP = "prop";
	// 配置目录显示的文件后缀名
	private static final String NODE_PROP_SUFFIX = ".properties";
	/*
	 * 标识dataid字段，所有复杂对象，即字段代码带.properties，或者字段值有换行符时，在prop对应的项目下创建一个prop.properties，
	 * 并将这些对象的dataid按逗号分隔填入prop.properties中。
	 */
	private static final String COMPLEX_DATA_IDS = "complex.dataids";

	private static final String VALUE_EMPTY = "{nil}";

	private static final String NAMESPACE_QUERY = "/nacos/v1/console/namespaces";

	private NacosHelper() {
	}

	public NacosHelper(DynamicObject data) {
		this.url = data.getString("url").replaceAll("(file|http|https):[\\\\/]+", StringUtils.getEmpty())
				.replace("/", StringUtils.getEmpty());
		this.namespace = data.getString("namespace");
		this.username = data.getString("username");
		// The stored password is encoded; it is decoded once here and reused for both the client
		// login and the namespace-creation request.
		this.psd = Encrypters.decode(data.getString("password"));
	}

	/**
	 * 测试nacos连通性
	 */
	public void test() throws Exception {
		// Publishes a throwaway entry and then removes it, so success means both write and delete
		// rights work; shutDown in finally releases the client even when publishing throws.
		ConfigService service = connect();
		try {
			service.publishConfig(TEST_DATA_ID, NODE_PROP, url + "/" + namespace);
			service.removeConfig(TEST_DATA_ID, NODE_PROP);
		} finally {
			service.shutDown();
		}
	}

	/**
	 * 发布到 Nacos
	 */
	public void deploy(long envId) throws Exception {
		// 待发布的配置项集合
		List<NacosConfig> cfs = new ArrayList<>(64);

		DynamicObjectCollection commonCfs = getSourceConfig(envId);

		// 待发布的prop配置目录，每个目录生成一个prop.properties
		List<DynamicObject> propList = commonCfs.stream()
				.filter(c -> NODE_PROP.equals(c.getString("number")) && !c.getBoolean("isleaf"))
				.collect(Collectors.toList());
		int propSize = propList.size();

		// key 为prop配置目录的路径前缀，即 path + "/" + 编号 + "/"
		// value 为 prop节点内码
		Map<String, Long> prefixMap = new HashMap<>(propSize);

		// prop节点内码 和其下的复杂配置项
		Map<Long, List<NacosConfig>> propPropertiesMap = new HashMap<>(propSize);

		// prop节点内码 和对应的分组名
		Map<Long, String> propGroupMap = new HashMap<>(propSize);

		for (DynamicObject p : propList) {
			long id = p.getLong("id");
			// The directory's group is its parent node's number, e.g. a prop under a node numbered
			// "redis" yields group "redis".
			DynamicObject parent = CommonConfService.getNode(p.getLong("parent"));
			// 以prop上级节点的编号作为配置分组名
			String group = parent.getString("number");
			propGroupMap.put(id, group);

			String path = p.getString("path");
			String prefix = path + "/" + p.getString("number") + "/";
			prefixMap.put(prefix, id);
			propPropertiesMap.put(id, new ArrayList<>());
		}

		// 按上级节点内码分组的叶子配置项
		Map<Long, List<NacosConfig>> leafMap = new HashMap<>(commonCfs.size());
		// 暂存所有叶子配置项，发布时组装到以prop为名字的属性配置文件中
		for (DynamicObject cf : commonCfs) {
			if (!cf.getBoolean("isleaf")) {
				continue;
			}
			long parent = cf.getLong("parent");
			String dataId = cf.getString("number");
			String content = cf.getString("value");
			// Leaves whose parent is not a prop directory have no group and get the empty group
			// via the two-argument constructor; leafMap is keyed by parent id so non-leaf nodes
			// can later join their children.
			String group = propGroupMap.get(parent);
			NacosConfig config = StringUtils.isEmpty(group) ? new NacosConfig(dataId, content)
					: new NacosConfig(dataId, group, content);
			if (!leafMap.containsKey(parent)) {
				leafMap.put(parent, new ArrayList<>());
			}
			leafMap.get(parent).add(config);
		}

		Set<Map.Entry<String, Long>> entries = prefixMap.entrySet();
		// 收集prop目录下dataId以.properties结尾的复杂配置项
		for (DynamicObject cf : commonCfs) {
			String path = cf.getString("path") + "/";
			for (Map.Entry<String, Long> e : entries) {
				// The first prefix that matches wins because of the break below; HashMap order
				// decides which prefix is tried first.
				if (!path.startsWith(e.getKey())) {
					continue;
				}
				Long propId = e.getValue();
				String group = propGroupMap.get(propId);
				String dataId = cf.getString("number");
				String content = cf.getString("value");
				if (!cf.getBoolean("isleaf")) {
					// 不是叶子节点，以所有下级配置项拼接为内容
					List<NacosConfig> leaves = leafMap.get(cf.getLong("id"));
					if (Objects.nonNull(leaves)) {
						// A non-leaf item's content becomes its children's "key=value" lines
						// joined by newlines, overriding its own stored value.
						List<String> params = leaves.stream().map(NacosConfig::getParam).collect(Collectors.toList());
						content = String.join("\n", params);
					}
				}
				NacosConfig nacosConfig = new NacosConfig(dataId, group, content, ConfigType.PROPERTIES);
				// Only items whose number ends in .properties are kept as complex entries; other
				// matched items are built and not stored.
				boolean isComplex = dataId.endsWith(NODE_PROP_SUFFIX);
				if (isComplex) {
					propPropertiesMap.get(propId).add(nacosConfig);
				}
				break;
			}
		}

		// 组装每个prop配置目录下的文件内容
		for (DynamicObject p : propList) {
			long id = p.getLong("id");
			List<NacosConfig> propertiesConfig = propPropertiesMap.get(id);
			// getOrDefault covers directories with no direct leaves, whose id never entered
			// leafMap.
			List<NacosConfig> others = leafMap.getOrDefault(id, new ArrayList<>());
			// A prop directory is skipped only when it has neither direct leaves nor collected
			// .properties items.
			if (others.isEmpty() && propertiesConfig.isEmpty()) {
				// prop 下无配置
				continue;
			}
			// prop项下的非复杂配置
			List<String> otherList = new ArrayList<>(others.size());
			// 处理复杂的非properties配置
			for (NacosConfig other : others) {
				// A multi-line value cannot sit on one key=value line, so it is moved to the
				// complex list and published under its own dataId.
				if (other.content.contains("\n")) {
					// 一个配置项内，如果字符值中含有换行符，也算作复杂配置，即使它的dataid文件后缀并不是properties。
					propertiesConfig.add(other);
				} else {
					otherList.add(other.getParam());
				}
			}
			// 标识prop项下的所有复杂配置
			String dataIds = propertiesConfig.stream().map(pr -> pr.dataId).collect(Collectors.joining(","));
			// Example: complex items "a.properties" and "b" give "complex.dataids=a.properties,b";
			// with none, the joined string is empty and getParam renders "complex.dataids={nil}".
			otherList.add(new NacosConfig(COMPLEX_DATA_IDS, dataIds).getParam());
			// 发布非properties类型的配置项，分组为所在配置目录分组名
			String dataId = NODE_PROP + NODE_PROP_SUFFIX;
			String content = String.join("\n", otherList);
			// The directory file is added before its complex entries, all in the directory's
			// group.
			NacosConfig prop = new NacosConfig(dataId, propGroupMap.get(id), content, ConfigType.PROPERTIES);
			cfs.add(prop);
			cfs.addAll(propertiesConfig);
		}
		publish(cfs);
	}

	private void publish(List<NacosConfig> cfs) throws Exception {
		handleNamespaces();
		ConfigService service = connect();
		try {
			for (NacosConfig cf : cfs) {
				String content = cf.content;
				// Empty values are sent as the {nil} marker, matching what getParam writes inside
				// prop.properties.
				if (StringUtils.isEmpty(content)) {
					content = VALUE_EMPTY;
				}
				service.publishConfig(cf.dataId, cf.group, content, cf.type.getType());
			}
		} finally {
			service.shutDown();
		}
	}

	private void handleNamespaces() throws Exception {
		List<String> namespaces = getNamespaces();
		// Creation is attempted only when the namespace id is not already listed.
		if (namespaces.contains(namespace)) {
			return;
		}
		Map<String, Object> body = new HashMap<>(3);
		body.put("customNamespaceId", namespace);
		body.put("namespaceName", namespace);
		body.put("namespaceDesc", namespace);
		body.put("username", username);
		body.put("password", psd);
		String resp = HttpsHelper.post(url + NAMESPACE_QUERY, new HashMap<>(), body, HttpsHelper.getTimeoutDefault(),
				HttpsHelper.getRetryTimeDefault());
		// The response body must be the text "true" (any case); anything else, including an error
		// page, raises the exception.
		boolean success = Boolean.parseBoolean(resp);
		if (!success) {
			throw new Exception(String.format("创建命名空间失败。响应结果：%s", resp));
		}
	}

	private ConfigService connect() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("serverAddr", url);
		properties.setProperty("namespace", namespace);
		properties.setProperty("username", username);
		properties.setProperty("password", psd);
		return NacosFactory.createConfigService(properties);
	}

	/**
	 * 获取当前服务下的所有命名空间
	 */
	private List<String> getNamespaces() throws Exception {
		// Expects JSON shaped like {"data":[{"namespace":"..."}]}; a parse failure is rethrown
		// with the raw response for diagnosis.
		String resp = HttpsHelper.get(url + NAMESPACE_QUERY);
		if (StringUtils.isEmpty(resp)) {
			throw new Exception("获取命名空间列表响应为空，请检查Nacos服务。");
		}
		try {
			JSONObject info = JSONObject.parseObject(resp);
			JSONArray namespaces = info.getJSONArray("data");
			List<String> rs = new ArrayList<>(namespaces.size());
			for (Object o : namespaces) {
				JSONObject ns = (JSONObject) o;
				rs.add(ns.getString("namespace"));
			}
			return rs;
		} catch (JSONException e) {
			throw new Exception(String.format("获取命名空间列表响应异常：%s", resp));
		}
	}

	/**
	 * 切换配置值后的最新数据源
	 */
	private static DynamicObjectCollection getSourceConfig(long envId) {
		DynamicObjectCollection sources = CommonConfService.get4Deploy();
		DynamicObjectCollection clusterConfigs = EnvironmentService.getClusterConfigs(envId);
		Map<Long, String> clusterValues = new HashMap<>(clusterConfigs.size());
		for (DynamicObject cfg : clusterConfigs) {
			// Overrides are keyed by the id of the common configuration item the environment row
			// references.
			Long commonConfId = cfg.getDynamicObject("confproperty").getLong("id");
			clusterValues.put(commonConfId, cfg.getString("value"));
		}
		// 此处遍历的是主表的路由、配置项，根据这些内码获取环境配置项里的 切换值
		for (DynamicObject source : sources) {
			long id = source.getLong("id");
			// remove makes each override apply at most once; the source objects are changed in
			// place, and the same collection from get4Deploy is returned.
			String clusterValue = clusterValues.remove(id);
			if (Objects.isNull(clusterValue)) {
				continue;
			}
			source.set("value", clusterValue);
		}
		return sources;
	}

	private static class NacosConfig {

		private String dataId;
		private String group;
		private String content;
		private ConfigType type;

		NacosConfig(String dataId, String content) {
			this(dataId, StringUtils.getEmpty(), content);
		}

		NacosConfig(String dataId, String group, String content) {
			this(dataId, group, content, ConfigType.getDefaultType());
		}

		/**
		 * The only constructor that sets fields; the shorter ones default the group to empty and
		 * the type to ConfigType's default.
		 */
		NacosConfig(String dataId, String group, String content, ConfigType type) {
			this.dataId = dataId;
			this.group = group;
			this.content = content;
			this.type = type;
		}

		/**
		 * 返回 properties 类型的配置项字符串，content为空时用{nil}表示
		 *
		 * @return id=value
		 */
		public String getParam() {
			// Also overwrites content with {nil} when empty, so later reads of content, such as in
			// publish, see the marker; "timeout" with "30" yields "timeout=30".
			if (StringUtils.isEmpty(content)) {
				content = VALUE_EMPTY;
			}
			return String.format("%s=%s", dataId, content);
		}

	}
}
