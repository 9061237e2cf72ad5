/*
 * Reads one map definition from XML. The image is loaded from the map folder, and each area
 * element is parsed into a shape value stored by area name. Its drill-down map name and data key
 * are kept in side tables. Lookups by area name fill in defaults when the area had no such
 * attribute.
 */
package com.fr.chart.chartglyph;

import com.fr.base.FRContext;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.imageio.ImageIO;

/**
 * 一张地图: 图片(根元素的 image 属性, 地图文件目录下的文件名), 旧名(oldName 属性), 以及各区域.
 * 每个区域是一个 MapShapeValue 元素, 可带 layerTo(下钻的地图名) 和 nameToValue(数据的键) 属性.
 */
public class MapAttr implements XMLReadable {

	/**
	 * Image file names are resolved against this folder.
	 */
	private File folder;                                   // 地图文件所在目录
	private Image mapImage;
	private String oldName;
	private LinkedHashMap shapeValues = new LinkedHashMap(); // 区域名 -> MapShapeValue, 按文件顺序
	private HashMap layerToMap = new HashMap();             // 区域名 -> 下钻的地图名
	private HashMap nameToValueMap = new HashMap();         // 区域名 -> 数据的键

	public MapAttr(File folder) {
		this.folder = folder;
	}

	public Image getMapImage() {
		return mapImage;
	}

	/**
	 * 旧文件中该地图的名字, 没有时为null
	 */
	public String getOldName() {
		return oldName;
	}

	/**
	 * 区域名, 按文件中的顺序
	 */
	public Iterator shapeValuesIterator() {
		return shapeValues.keySet().iterator();
	}

	public MapShapeValue getShapeValue(String name) {
		return (MapShapeValue) shapeValues.get(name);
	}

	/**
	 * 区域下钻到的地图名, 没有时为""
	 */
	public String getLayerTo(String name) {
		String layerTo = (String) layerToMap.get(name);
		return layerTo == null ? "" : layerTo;
	}

	/**
	 * 区域数据的键, 没有设置时为区域名
	 */
	public String getNameToValue(String name) {
		String key = (String) nameToValueMap.get(name);
		return key == null ? name : key;
	}

	public void readXML(XMLableReader reader) {
		if (!reader.isChildNode()) {
			oldName = reader.getAttrAsString("oldName", null);
			String image = reader.getAttrAsString("image", null);
			if (image != null) {
				try {
					// ImageIO.read returns null for a format it cannot read, so mapImage can be
					// null without any error.
					mapImage = ImageIO.read(new File(folder, image));
				} catch (IOException e) {
					// A failed read is logged and the image stays null, while reading continues
					// with the areas.
					FRContext.getLogger().error("Error in reading map image " + image + ": " + e.getMessage());
				}
			}
		} else if (MapShapeValue.XML_TAG.equals(reader.getTagName())) {
			// 先取本元素的属性, readXMLObject 会读到元素结束
			String layerTo = reader.getAttrAsString("layerTo", null);
			String nameToValue = reader.getAttrAsString("nameToValue", null);
			MapShapeValue shapeValue = (MapShapeValue) reader.readXMLObject(new MapShapeValue());
			String name = shapeValue.getName();
			// A repeated name replaces the earlier area but keeps that area's first position in
			// the order.
			shapeValues.put(name, shapeValue);
			// Absent attributes store null, which the getters turn into "" or into the area name.
			layerToMap.put(name, layerTo);
			nameToValueMap.put(name, nameToValue);
		}
	}
}
