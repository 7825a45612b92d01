/*
 * Maps the quality codes "0" to "2" to their display names and back, and filters a list of quality
 * names down to the supported ones. A single shared instance is created on the first getInstance
 * call.
 */
package com.belnelia.sdk.opentools.player.skin;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class QualityLabels {

    private final HashMap labels = new HashMap();

    private final HashMap keys = new HashMap();

    private static QualityLabels instance;

    private QualityLabels() {
        labels.clear();
        keys.clear();
        labels.put("0", "标清");
        labels.put("1", "高清");
        labels.put("2", "超清");

        keys.put("标清", "0");
        keys.put("高清", "1");
        keys.put("超清", "2");
    }

    public static QualityLabels getInstance() {
        if (instance == null) {
            instance = new QualityLabels();
        }

        return instance;
    }

    /**
     * 获取清晰度名称
     */
    public String getLabel(String key) {

        // Returns null for any code other than "0", "1" or "2".
        return (String) labels.get(key);
    }

    /**
     * 过滤可用的清晰度，当前已支持标清高清超清，如有新增，在此扩展
     */
    public HashMap filterSupported(String[] keys) {
        // Input is matched against the display names, not the codes; each kept name maps to
        // itself, in input order. E.g. [高清, 4K, 超清] gives {高清=高清, 超清=超清}.
        HashMap map = new LinkedHashMap();
        for (String key : keys) {
            if (this.keys.containsKey(key)) {
                map.put(key, key);
            }
        }

        return map;
    }

}
