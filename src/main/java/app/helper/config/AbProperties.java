/*
 * Bean mapped from one AB config JSON object by JsonUtils, keeping that object in rawJson so it
 * can be saved and parsed again. The empty instance keeps the field defaults and gets a rawJson
 * with one interface_ad_control entry holding counts 10, 3, 10 and 3; its fields are not filled
 * from that JSON.
 */
package app.helper.config;

import androidx.annotation.Nullable;

import app.util.Logger;

import kit.common.util.BaseModel;
import kit.common.util.JsonUtils;

import json.annotation.JsonField;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AB配置请求到的参数包装类
 */
public class AbProperties extends BaseModel {
    /**
     * One shared instance built by the static block below and handed out by getProperties when
     * nothing usable is stored.
     */
    public static final AbProperties emptyProperties;

    static {
        AbProperties properties = new AbProperties();
        properties.setEmpty();
        emptyProperties = properties;
    }

    public static AbProperties fromJson(JSONObject json) throws Exception {
        AbProperties properties = JsonUtils.toBean(json, AbProperties.class);
        // rawJson is set after mapping so saveProperties can write the source object back to the
        // store.
        properties.rawJson = json;
        return properties;
    }

    public static AbProperties fromString(String jsonStr) throws Exception {
        JSONObject json = new JSONObject(jsonStr);
        return fromJson(json);
    }

    @JsonField("ad_opportunity")
    public int adOpportunity;

    @JsonField("return_close")
    public String returnClose;

    @JsonField("interface_ad_control")
    public List<CountSummary> interfaceADControl;

    @JsonField("style_priority")
    public String stylePriority;

    @JsonField("award_toggle_style")
    public int award_toggle_tyle;

    /**
     * Starts at 200; the empty instance keeps that value.
     */
    @JsonField("spin_today")
    public int wheelTodayLimitCoin = 200;

    @JsonField("remark")
    public String remark;

    public transient JSONObject rawJson;// 原始数据须要作反序列化

    public int getAdOpportunity() {
        return adOpportunity;
    }

    @Nullable
    public CountSummary getInterfaceAdControl() {
        // Null for a missing or empty list; otherwise only the first entry is used.
        if (interfaceADControl == null) {
            return null;
        }
        if (interfaceADControl.isEmpty()) {
            return null;
        }
        return interfaceADControl.get(0);
    }

    public int getAwardToggleStyle() {
        return award_toggle_tyle;
    }

    /**
     * Compares the string as is, so only exactly "2" matches and null gives false.
     */
    public boolean isStylePriorityTwo() {
        return "2".equals(stylePriority);
    }

    /**
     * Whether the task pool hands out only preloadable ads; off unless the AB config turns it on.
     */
    @JsonField("ad_filter")
    public boolean adFilter;

    public boolean isFilterEnabled() {
        return adFilter;
    }

    public int getWheelTodayLimitCoin() {
        return wheelTodayLimitCoin;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public final AbProperties setEmpty() {
        // Only rawJson is filled, so interfaceADControl stays null and getInterfaceAdControl
        // returns null for this instance.
        rawJson = new JSONObject();
        try {
            JSONObject default1 = new JSONObject();
            default1.put("drive_video_count", 10);
            default1.put("gift_count", 3);
            default1.put("idiom_video_count", 10);
            default1.put("idiom_gift_count", 3);

            JSONArray array = new JSONArray(Collections.singletonList(default1));
            rawJson.put("interface_ad_control", array);
        } catch (JSONException e) {
            Logger.warn("AbProperties", "setEmpty: ", e);
        }
        return this;
    }
}
