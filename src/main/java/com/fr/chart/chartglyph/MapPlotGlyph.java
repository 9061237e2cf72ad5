/*
 * Draws a map plot: it looks up the map image and its named areas by mapName through MapXMLHelper,
 * turns each data point's area into a shape scaled and centred into the plot bounds, and fills it
 * from a background condition or from areaColors by value. layoutDataSeriesGlyph must run before
 * draw, because it sets each point's draw glyph and label bounds, which draw then paints over the
 * map image. toJSONObject builds the same areas in image coordinates into pathMap and sends them
 * with the map image for client-side drawing; pathMap is cleared on each call and refilled only
 * when the map is found.
 */
package com.fr.chart.chartglyph;

import com.fr.base.Base64;
import com.fr.base.BaseUtils;
import com.fr.base.FRContext;
import com.fr.base.GraphHelper;
import com.fr.base.MapXMLHelper;
import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.ColorSelect4Shape;
import com.fr.general.ComparatorUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPanel;

public class MapPlotGlyph extends PlotGlyph{

	private static final long serialVersionUID = 1111932837975659038L;
	/**
	 * Keys every MapXMLHelper lookup, and layout only handles data points whose series name equals
	 * it.
	 */
	private String   mapName = "";                           // 地图路径名称
	/**
	 * Maps area name to a GeneralPath in map-image coordinates; only toJSONObject fills it, and it
	 * clears whatever map setPathMap installed.
	 */
	private HashMap  pathMap = new HashMap();                // path列表
	/**
	 * Supplies the fill colour by data value when no background condition applies; createDrawGlyph
	 * skips it when it is null.
	 */
	private MapHotAreaColor areaColors = new MapHotAreaColor();
	                                           // 地图区域颜色
	                                                 
	/**
	 * 布局坐标轴
	 * @param index series 的索引
	 */
	public void layoutAxisGlyph(int index) {

	}

	/**
	 * 用地图类型时。要把图形文件转换为{@link Shape}类型
	 */
	public void layoutDataSeriesGlyph(int index){
		// With no map or no map image nothing is laid out, so points keep whatever draw glyph they
		// already had.
		MapAttr mapAttr = MapXMLHelper.getInstance().getMapAttr(mapName);
		if(mapAttr == null || mapAttr.getMapImage() == null){
			return;
		}
		
		Image mapImage = mapAttr.getMapImage();
		int imageWidth = mapImage.getWidth(new JPanel());
		int imageHeight = mapImage.getHeight(new JPanel());
		// Computed once and shared by every area, so all shapes use the same scale and offset.
		AffineTransform transform = getTransform();
		
		for (int seriesIndex = 0; seriesIndex < getSeriesSize(); seriesIndex++) {
			DataSeries ds = getSeries(seriesIndex);
			int dataPointCount = ds.getDataPointCount();
			
			for (int i = 0; i < dataPointCount; i++) {
				DataPoint dp = ds.getDataPoint(i);
				
				if(!ComparatorUtils.equals(dp.getSeriesName(),mapName)){
					continue;
				}
				
				// A null value clears both the draw glyph and the label, so neither a shape nor
				// text appears for that area.
				if(dp.isValueIsNull()){
					dp.setDrawImpl(null);
					dp.setDataLabel(null);
					continue;
				}
				
				// Areas are found by the category's original name; a category with no matching
				// area is left untouched.
				MapShapeValue shapeValue = mapAttr.getShapeValue(dp.getCategoryOriginalName());
				
				if(shapeValue != null){//检查成对的图形与图名
					//组装成Shape
					Point[] ps = shapeValue.getShape();
					GeneralPath shape = null;
					ColorSelect4Shape shapeSelector;
					
					// Each stored point is a seed: ColorSelect4Shape returns the region of the map
					// image selected at that point, and the regions are appended into one path, so
					// one area may be several separate pieces.
					for(int pi = 0; pi < ps.length; pi++){
						shapeSelector = new ColorSelect4Shape((int)ps[pi].getX(), (int)ps[pi].getY(),
																		imageWidth, imageHeight, mapImage);
						GeneralPath selectedPath = shapeSelector.getSelectedPath();
						if(shape != null){
							shape.append(selectedPath, false);
						}else{
							shape = selectedPath;
						}     
					}
					
					// The path is in image pixels; the transform maps it into plot-local
					// coordinates, which draw offsets by the plot origin.
					Shape transformedShape = shape.createTransformedShape(transform);
					
					dp.setDrawImpl(createDrawGlyph(dp, transformedShape));
					recalculateTextGlyphBounds(dp, transformedShape, index);
				}
			}
		}
	}
	
	/**
	 * 建立变换矩阵
	 * @return 变换矩阵
	 */
	private AffineTransform getTransform() {
		// Fits the map inside the plot with one scale for both axes and centres it on the axis
		// with room left; the view starts at (0,0), so the shift is only the centring margin.
		// Example: a 400x200 image in a 300x300 plot gives scaleX 0.75 and scaleY 1.5; the minimum
		// 0.75 makes the map 300x150, so shiftX stays 0 and shiftY is (300-150)/2 = 75.
		MapAttr mapAttr = MapXMLHelper.getInstance().getMapAttr(mapName);
		Rectangle2D mapRect = new Rectangle2D.Double();
		if (mapAttr != null) {
			Image mapImage = mapAttr.getMapImage();
			int width = mapImage.getWidth(new JPanel());
			int height = mapImage.getHeight(new JPanel());
			mapRect.setFrame(0, 0, width, height);
		}
		
		Rectangle2D viewRect = new Rectangle2D.Double(0, 0, getBounds().getWidth(), getBounds().getHeight());
		
		double scaleX = viewRect.getWidth() / mapRect.getWidth();
		double scaleY = viewRect.getHeight() / mapRect.getHeight();
		
		//取最小比例
		scaleX = scaleY = Math.min(scaleX, scaleY);
		
		//图画在中心
		double shiftX = viewRect.getX() - scaleX * mapRect.getX();
		double shiftY = viewRect.getY() - scaleY * mapRect.getY();
		if (scaleX * mapRect.getWidth() < viewRect.getWidth()) {
			shiftX += (viewRect.getWidth() - scaleX * mapRect.getWidth()) / 2;
		}
		if (scaleY * mapRect.getHeight() < viewRect.getHeight()) {
			shiftY += (viewRect.getHeight() - scaleY * mapRect.getHeight()) / 2;
		}
		
		return new AffineTransform(scaleX,0,0,scaleY,shiftX,shiftY);
	}
	
	public void setAreaColors(MapHotAreaColor mapAreaColor) {
		this.areaColors = mapAreaColor;
	}

	public MapHotAreaColor getAreaColors() {
		return this.areaColors;
	}
	
	/**
	 * A shape with zero width or height, such as a single-pixel region, would be invisible, so it
	 * is swapped for a 4-pixel circle centred on the top-left corner of its bounds.
	 */
	private Glyph createDrawGlyph(DataPoint dp, Shape mapShape) {		
		ShapeGlyph shapeGlyph = new ShapeGlyph();
		
		Rectangle2D bounds = mapShape.getBounds2D();
		if(bounds.getWidth() == 0 || bounds.getHeight() == 0){
			mapShape = new Arc2D.Double(bounds.getX() - 2 , bounds.getY() - 2, 4, 4, 0 , 360, Arc2D.OPEN);
		}
		
		shapeGlyph.setShape(mapShape);
		
		// A background from the conditions evaluated for this point takes priority; only when
		// there is none does the value pick a colour from areaColors.
		Object attrRecord = this.getConditionCollection().getAttrByResult(dp).getExisted(AttrBackground.class);
		
		if(attrRecord != null){//条件属性优先
			shapeGlyph.dealCondition(this.getConditionCollection(), dp, createColors4Series());
		}else if(areaColors != null){
			Color areaColor = areaColors.getColorWithValue(dp.getValue());
			
			if(!dp.isValueIsNull()){
				ColorBackground cb = ColorBackground.getInstance(areaColor);
				shapeGlyph.setBackground(cb);
			}
		}
		
		return shapeGlyph;
	}

	/**
	 * Centres the label on the area's bounding box, then insets it: the left and top edges move in
	 * by 2, the right edge stays, and the bottom moves up by 2. Example: a 40x20 label on centre
	 * (100,50) gets bounds (82,42,38,16).
	 */
	private void recalculateTextGlyphBounds(DataPoint dp, Shape transformedShape, int index) {
		TextGlyph tg = dp.getDataLabel();

		if (tg == null) {
			return;
		}

		Dimension2D dim = tg.preferredDimensionWithNoRotation(index);
		Rectangle2D bounds = transformedShape.getBounds2D();
		
		double width = dim.getWidth();
		double height = dim.getHeight();
		
		double x = bounds.getCenterX() - width / 2;
		double y = bounds.getCenterY() - height / 2;
		
		tg.setBounds(new Rectangle2D.Double(x + 2, y + 2, width - 2, height - 4.0));
	}

	public String getPlotGlyphType() {
 		return "MapPlotGlyph";
 	}
 	
 	/**
 	 * 设置地图的名称
 	 * @param mapName String
 	 */
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	
	/**
	 * 返回地图名称
	 * @return mapName
	 */
	public String getMapName() {
		return this.mapName;
	}
	
	/**
	 * 设里<pathName, path>的Map
	 * @param pathMap HashMap
	 */
	public void setPathMap(HashMap pathMap) {
		this.pathMap = pathMap;
	}
	
	/**
	 * 画地图背景、系列和标签
	 * @param g Graphics
	 */
	public void draw(Graphics g, int index){		
		// drawInfo runs before the translation, in the caller's coordinates. Everything after it
		// is drawn relative to the plot origin, to match the layout transform; the translation is
		// undone at the end.
		Graphics2D g2d = (Graphics2D)g;
		
		drawInfo(g);
		
		double tx = getBounds().getX();
		double ty = getBounds().getY();
		
		g2d.translate(tx, ty);
			
		// Map image first, then every series' shapes, then all labels in a separate pass, so no
		// shape covers a label from an earlier series.
		drawBackgroundWithShapes(g2d);
		
		int len = getSeriesSize();
		for(int i=0;i<len;i++){
			DataSeries ds = getSeries(i);
			ds.draw(g, index);
		}
		
		len = getSeriesSize();
		for(int i=0;i<len;i++){
			DataSeries ds = getSeries(i);
			ds.drawLabel(g, index);
		}
		
		g2d.translate(-tx, -ty);
	}													                                   
 	
 	/**
 	 *  画背景和图形列表
   	 *  @param g2d Graphics2D
     **/
	private void drawBackgroundWithShapes(Graphics2D g2d) {
		MapAttr mapAttr = MapXMLHelper.getInstance().getMapAttr(mapName);
		if(mapAttr == null){
			return;
		}
		
		Image mapImage = mapAttr.getMapImage();
		Rectangle2D bounds = getBounds();
		
		// The image is painted into the plot's width and height, the same size getTransform scales
		// the shapes into.
		GraphHelper.paintImage(g2d, (int)bounds.getWidth(), (int)bounds.getHeight(), mapImage, 4, -1, -1, -1, -1);
	}
	
	/**
	 * 地图绘图区的数据
	 * @return 转换后的数据
	 * @throws JSONException JSON异常
	 */
	public JSONObject toJSONObject() throws JSONException{
		//第一阶段耗时计算
		long startTime = System.currentTimeMillis();

		// Superclass fields come first; the map fields are added to the same object.
		JSONObject jo = super.toJSONObject();
		
		jo.put("mapAreaColor", this.getAreaColors().toJSONObject());

		jo.put("mapName", this.mapName);
		
		//第一阶段耗时计算
		long time2 = System.currentTimeMillis();
		FRContext.getLogger().info("第一阶段耗时：" + (time2 - startTime ) / 1000.0 + "秒");
		
		// The two marker images are added only when there is more than one series. Each is
		// embedded twice: through addImageAsEmb and as a base64 PNG data URI.
		if(this.getSeriesSize() > 1){
			
			String path = "com/fr/chart/base/mapNormal.png";
			BufferedImage image = BaseUtils.readImage(path);
			jo.put("normalIEsrc",ChartBaseUtils.addImageAsEmb(image));
			jo.put("normalsrc", "data:image/png;base64," + Base64.encode(image,"png"));

			path = "com/fr/chart/base/mapOn.png";
			image = BaseUtils.readImage(path);
			jo.put("mapOnIEsrc",ChartBaseUtils.addImageAsEmb(image));
			jo.put("mapOnsrc", "data:image/png;base64," + Base64.encode(image,"png"));
		}
		
		//第二阶段耗时计算
		long time3 = System.currentTimeMillis();
		FRContext.getLogger().info("第二阶段耗时：" + (time3 - time2 ) / 1000.0 + "秒");
		
		// Cleared before the map lookup, so a missing map leaves pathMap empty and no pathMap key
		// is sent.
		pathMap.clear();
		
		HashMap dimensionMap = new HashMap();
		HashMap imageMap = new HashMap();
		// One selector is reused for every area; the image is loaded into it once, and each seed
		// is then selected with makesureClickPoint before reading getSelectedPath.
		ColorSelect4Shape shapeSelector = new ColorSelect4Shape();
		
		MapAttr mapAttr = MapXMLHelper.getInstance().getMapAttr(mapName);
		if(mapAttr == null || mapAttr.getMapImage() == null){
			return jo;
		}
		Image mapImage = mapAttr.getMapImage();
		int imageWidth = mapImage.getWidth(new JPanel());
		int imageHeight = mapImage.getHeight(new JPanel());
		
		if(!shapeSelector.hasLoadedImage(mapImage)){
			 shapeSelector.makesureImage(mapImage, imageWidth, imageHeight);
		}
		imageMap.put(mapName, mapImage);
		dimensionMap.put(mapName, new Dimension(imageWidth, imageHeight));

		Iterator iter = mapAttr.shapeValuesIterator();
		
		while(iter.hasNext()){
			String name = (String)iter.next();
			MapShapeValue msv = mapAttr.getShapeValue(name);
			
			if(msv != null){
				Point[] ps = msv.getShape();
				// A POINT mark uses only its first point, drawn as a circle of radius 5. Example:
				// (120,80) gives a circle bounded by (115,75,10,10). Paths are keyed by the
				// value's own name, so a repeated name overwrites the earlier path.
				if(msv.getMarkType() == MapShapeValue.POINT){
					GeneralPath gp = new GeneralPath();
					gp.moveTo((float)ps[0].getX(), (float)ps[0].getY());
					double radius = 5.0D;
					double x = ps[0].getX() - radius;
					double y = ps[0].getY() - radius;
					Arc2D arc = new Arc2D.Double(x, y , radius * 2 , radius * 2, 0 , 360, Arc2D.OPEN);
					gp.append(arc, false);
					pathMap.put(msv.getName(), gp);
				}else{
					//组装成GeneralPath
					GeneralPath shape = new GeneralPath();
					for(int pi = 0; pi < ps.length; pi++){
						double x = ps[pi].getX();
						double y = ps[pi].getY();
						shapeSelector.makesureClickPoint(x, y);
						GeneralPath selected = shapeSelector.getSelectedPath();
						shape.append(selected, false);
					}
						
					pathMap.put(msv.getName(), shape);
				}
			}
		}
		
		if(!pathMap.isEmpty()){
			jo.put("pathMap", pathMap2JSONArray());
		}
		
		//第三阶段耗时计算
		long time4 = System.currentTimeMillis();
		FRContext.getLogger().info("第三阶段耗时：" + (time4 - time3 ) / 1000.0  + "秒");
		
		// dimensionMap and imageMap only ever hold the current map, so imageBounds has exactly one
		// entry.
		JSONArray imageArray = new JSONArray();
		Set set = dimensionMap.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			Object obj = it.next();
			Dimension dim = (Dimension)dimensionMap.get(obj);
			JSONObject job = new JSONObject();
			job.put("mapName", obj);

			job.put("mapWidth", dim.getWidth());
			job.put("mapHeight", dim.getHeight());
			
			Image image = (Image)imageMap.get(obj);
			job.put("onie", ChartBaseUtils.addImageAsEmb(image));
			job.put("onsrc", "data:image/png;base64," + Base64.encode(image,"png"));
			
			imageArray.put(job);
		}
		jo.put("imageBounds", imageArray);
		
		//第四阶段耗时计算
		long time5 = System.currentTimeMillis();
		FRContext.getLogger().info("第四阶段耗时:" + (time5 - time4 ) / 1000.0 + "秒");
		
		FRContext.getLogger().info("地图数据计算耗时:" + (time5 - startTime ) / 1000.0 + "秒");
		
		return jo;
	}
	
	public boolean equals(Object obj){
		// Checks the type and then compares only what the superclass compares; mapName and
		// areaColors are not part of equality.
		return obj instanceof MapPlotGlyph && super.equals(obj);
	}
	
	/**
	 * 返回对应的path列表
	 * @return path列表
	 * @throws JSONException 
	 */
	private JSONArray pathMap2JSONArray() throws JSONException {
		
		// Writes each entry as {key, path}, with the path converted by generalPath2JS; the order
		// follows HashMap iteration and is not fixed.
		JSONArray array = new JSONArray();

		Set set = pathMap.keySet();
		Iterator it = set.iterator();

		while(it.hasNext()){
			Object obj = it.next();
			String key =  obj.toString();
			GeneralPath path = (GeneralPath)pathMap.get(key);
			
			JSONObject pathObject = new JSONObject();
			pathObject.put("key", key);
			pathObject.put("path", ChartBaseUtils.generalPath2JS(path));					
			
			array.put(pathObject);
		}
		
		return array;
	}
}
