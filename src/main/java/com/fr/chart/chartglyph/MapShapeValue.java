/*
 * Holds one named map area as a list of points plus a mark type, POINT or AREA, and reads and
 * writes it as XML. For AREA each point is a seed from which MapPlotGlyph selects a region of the
 * map image; for POINT it uses only the first point, as a circle centre. getShape returns a new
 * array each call, so changing the array leaves the stored list unchanged.
 */
package com.fr.chart.chartglyph;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class MapShapeValue implements XMLable{

	public static final int POINT = 0;
	public static final int AREA = 1;	
	public static final String XML_TAG = "MapShapeValue";
	
	private  String   name;
	private  List     shape = new ArrayList();
	/**
	 * Defaults to AREA; the no-argument constructor also leaves name null until readXML or setName
	 * sets it.
	 */
	private  int      markType = AREA;// 标记类型：点还是区域
	/**
	 * 添加似状值时的构造方法
	 * @param name 似状名
	 * @param shape 似状
	 * @param markType 标记类型
	 */
	public MapShapeValue(String name,Point[] shape, int markType){
		this.setName(name);
		
		for(int i=0;i<shape.length;i++){
			this.shape.add(shape[i]);
		}
		
		this.setMarkType(markType);
	}
	
	public MapShapeValue(){		
		
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
	/**
	 * A null array just empties the list; otherwise the list is replaced in order.
	 */
	public void setShape(Point[] shape){
		this.shape.clear();
		if(shape != null){
			for(int i=0;i<shape.length;i++){
				this.shape.add(shape[i]);
			}
		}
	}
	
	public Point[] getShape(){
		return (Point[])(this.shape.toArray(new Point[this.shape.size()]));
	}
	
	/**
	 * 设置标记的类型，点或区域
	 * @param markType int
	 */
	public void setMarkType(int markType){
		this.markType = markType;
	}
	
	/**
	 * 返回标记的类型, 点还是区域
	 * @return MarkType
	 */
	public int getMarkType(){
		return this.markType;
	}	
	
	/**
	 * 读取XML
	 * @param reader 读取的流
	 */
	public void readXML(XMLableReader reader) {
		// Called once per child node and only appends points. An MV node sets name and markType,
		// keeping the current type if the attribute is absent, and an onepoint node adds one
		// point. A point with either coordinate 0, such as (0,15), is dropped.
		if(reader.isChildNode()) {
			String tagName = reader.getTagName();
			if(ComparatorUtils.equals("MV",tagName)) {				
				name = reader.getAttrAsString("name", "");
				markType = reader.getAttrAsInt("markType",this.markType);
				
				int px = reader.getAttrAsInt("pointx", 0);
				int py = reader.getAttrAsInt("pointy", 0);
				
				if(px != 0 && py != 0){
					this.shape.add(new Point(px, py));
				}
			}else if(ComparatorUtils.equals("onepoint", tagName)){
				reader.readXMLObject (new XMLReadable() {
					
					public void readXML(XMLableReader reader) {
						int px = reader.getAttrAsInt("px", 0);
						int py = reader.getAttrAsInt("py", 0);
						if(px != 0 && py != 0){
							MapShapeValue.this.shape.add(new Point(px, py));
						}
					}
				});
			}
		}
		
	}

	/**
	 * 写出XML
	 * @param writer 写出的流
	 */
	public void writeXML(XMLPrintWriter writer) {
		writer.startTAG("MapShapeValue");
		
		// Each point is written as its own onepoint child; the MV node never carries pointx or
		// pointy, though readXML still accepts them.
		writer.startTAG("MV").attr("name", this.name).attr("markType", this.markType).end();
		
		for(int i = 0; i < this.shape.size(); i++){
			writer.startTAG("onepoint");
			Point p = (Point)this.shape.get(i);
			writer.attr("px", p.getX());
			writer.attr("py", p.getY());
			writer.end();
		}	
		
		writer.end();
	}
	
	/**
     * 克隆
     *
     * @return 返回自己的克隆
     * @throws CloneNotSupportedException 克隆中出现异常就抛出
     */
    public Object clone() throws CloneNotSupportedException {
        // The clone has its own point list; the Point objects in it are shared.
        MapShapeValue mapShapeValue = (MapShapeValue)super.clone();
        // The clone has its own point list; the Point objects in it are shared.
        mapShapeValue.shape = new ArrayList(this.shape);
        
        return mapShapeValue;
    }
}
