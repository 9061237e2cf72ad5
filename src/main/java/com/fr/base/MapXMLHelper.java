/*
 * Loads map definitions from XML files in a configurable directory, one file per map name. Each
 * parsed MapAttr is cached by absolute file path for the life of the shared instance. It also
 * builds a table from old map names to current ones by loading every .xml file in that directory.
 */
package com.fr.base;

import com.fr.chart.chartglyph.MapAttr;
import com.fr.stable.xml.XMLableReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 地图定义: 系统属性 fr.map.dir 指定的目录(默认为工作目录下的 map)中, 每个地图一个XML文件,
 * 文件名为 地图名.xml, 其图片在同一目录
 */
public class MapXMLHelper {

    public static final String MAP_DIR_PROPERTY = "fr.map.dir";
    public static final String DEFAULT_MAP_DIR = "map";

    private static final MapXMLHelper INSTANCE = new MapXMLHelper();

    // 文件路径 -> MapAttr
    private HashMap cache = new HashMap();

    public static MapXMLHelper getInstance() {
        return INSTANCE;
    }

    private static File getMapDir() {
        // The property is read on every call, so changing it later points new lookups at another
        // directory.
        return new File(System.getProperty(MAP_DIR_PROPERTY, DEFAULT_MAP_DIR));
    }

    /**
     * 地图名对应的地图属性, 没有该地图时返回null
     */
    public synchronized MapAttr getMapAttr(String name) {
        File file = new File(getMapDir(), name + ".xml");
        // Keys are absolute paths, so the same map name in two directories gives two cache
        // entries.
        String key = file.getAbsolutePath();
        // Only successful loads are cached; a missing or unreadable file is tried again on the
        // next call.
        if (!cache.containsKey(key)) {
            if (!file.isFile()) {
                return null;
            }
            MapAttr mapAttr = new MapAttr(file.getParentFile());
            try (InputStream in = new FileInputStream(file)) {
                XMLableReader.createXMLableReader(in).readXMLObject(mapAttr);
            } catch (Exception e) {
                FRContext.getLogger().error("Error in reading map " + file + ": " + e.getMessage());
                // A parse error is logged and returns null, the same result as a missing map.
                return null;
            }
            cache.put(key, mapAttr);
        }
        return (MapAttr) cache.get(key);
    }

    /**
     * 旧文件中的地图名 -> 现在的地图名, 取自各地图文件根元素的 oldName 属性
     */
    public HashMap getXMLMap() {
        HashMap names = new HashMap();
        File[] files = getMapDir().listFiles();
        // listFiles returns null when the directory is missing or unreadable; the loop then runs
        // zero times and the table is empty.
        for (int i = 0; files != null && i < files.length; i++) {
            String fileName = files[i].getName();
            if (!fileName.endsWith(".xml")) {
                continue;
            }
            String mapName = fileName.substring(0, fileName.length() - ".xml".length());
            // Loading goes through the synchronized getMapAttr, so this also fills the cache.
            MapAttr mapAttr = getMapAttr(mapName);
            if (mapAttr != null && mapAttr.getOldName() != null) {
                // If two files give the same old name, the file listed later wins, and listFiles
                // does not specify an order.
                names.put(mapAttr.getOldName(), mapName);
            }
        }
        return names;
    }
}
