/*
 * A map data point that adds drill-through fields: the source name, the layer index, whether a
 * next layer exists and that layer's name. toJSONObject extends the base object with these fields
 * and the original category name, and keeps the base keys.
 */
package com.fr.chart.chartglyph;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图的数据点
 */
public class DataPoint4Map extends DataPoint {

    private static final long serialVersionUID = -8305174406312785364L;

    private String nameFrom;
    private int layerIndex;
    private boolean hasNextTo;
    private String nameLayerTo;

    public String getNameFrom() {
        return nameFrom;
    }

    public void setNameFrom(String nameFrom) {
        this.nameFrom = nameFrom;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public boolean isHasNextTo() {
        return hasNextTo;
    }

    public void setHasNextTo(boolean hasNextTo) {
        this.hasNextTo = hasNextTo;
    }

    public String getNameLayerTo() {
        return nameLayerTo;
    }

    public void setNameLayerTo(String nameLayerTo) {
        this.nameLayerTo = nameLayerTo;
    }

    /**
     * 加上区域名和钻取信息
     */
    public JSONObject toJSONObject() throws JSONException {
        // Null strings drop their keys, because org.json removes a key that is put with null.
        return super.toJSONObject().put("categoryOriginalName", getCategoryOriginalName()).put("nameFrom", nameFrom)
                .put("layerIndex", layerIndex).put("hasNextTo", hasNextTo).put("nameLayerTo", nameLayerTo);
    }
}
