/*
 * Locates and reads the project name from the SDK's init_rexproj configuration asset.
 * selectConfigPath picks the portrait or landscape file from the saved orientation,
 * getInitRexProjXmlPath swaps in a language-suffixed variant when such an asset exists, and
 * readProjectName pull-parses that file and returns the first attribute of the first project
 * element. getUiPath only builds asset paths under the ui folder.
 */
package cn.uc.gamesdk.update.util;

import cn.uc.gamesdk.update.pack.Prefs;
import cn.uc.gamesdk.update.file.IoUtils;
import cn.uc.gamesdk.update.file.StringUtil;
import cn.uc.gamesdk.update.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RexProjConfig {
	private final static String TAG = "UIRexConf";
	
	private final static String PROJECT_ELEMENT = "project";	
	
	/**定义init_rexproj.xml文件的路径
	 */
	private  static final String PORTRAIT_CONFIG_PATH = "ucgamesdk/config/init_rexproj.xml";
	private  static final String LANDSCAPE_CONFIG_PATH = "ucgamesdk/config/init_rexproj_landscape.xml";

	
	public static String getUiPath(String uiFileName){
		// Joined with File.separator, so on Android "login.xml" becomes ucgamesdk/ui/login.xml.
		return "ucgamesdk" + File.separator + "ui" +
				File.separator + uiFileName;
	}

	/**读取init_rexproj.xml中project元素的第一个属性值
	 * @return 属性值，读取失败或找不到时为null
	 */
	public static String readProjectName(){
		InputStream is = null;
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();	
			factory.setValidating(false);
	        XmlPullParser xmlPull = factory.newPullParser();
			String path = getInitRexProjXmlPath();
			is = AppEnvironment.openAsset(path);
			xmlPull.setInput(is, null); 
		
	        //parser项目名称
	        int eventType = xmlPull.next();
	        // The first next() moves past START_DOCUMENT, so in practice the loop reacts only to
	        // start tags until the document ends.
	        while(eventType != XmlPullParser.END_DOCUMENT) {
	            switch(eventType) {
	            case XmlPullParser.START_DOCUMENT:     
	              break;
	            case XmlPullParser.START_TAG:	
			      // Only the first project element counts, and its first attribute is returned
			      // whatever that attribute is named.
			      if(PROJECT_ELEMENT.equals(xmlPull.getName())){
			    	  //找到project元素了，记录后退出		    	       	 
			    	  return xmlPull.getAttributeValue(0);
			      }
			  }
	          eventType = xmlPull.next();
	        }
		}catch(XmlPullParserException e){
			Logger.logWithLevel(TAG, "getAssetsRexProj", "INNER", 
			           "读取init_rexproj.xml文件错误", e, 2, LogCodes.DEFAULT_CODE);
			return null;
		} catch(IOException e){
			Logger.logWithLevel(TAG, "getAssetsRexProj", "INNER", 
			           "读取init_rexproj.xml文件错误", e, 2, LogCodes.DEFAULT_CODE);
			return null;
		}finally{
			IoUtils.closeQuietly(is);
		}
		// Reached when the document ends without any project element.
		return null;
	}

	/**返回当前屏幕对应的init_rexproj.xml文件的path<br>
	 * <br>
	 * 正常情况下返回的xml文件名是"ucgamesdk/config/init_rexproj.xml"或"ucgamesdk/config/init_rexproj_landscape.xml"<br>
	 * 设置了语言且对应的资源存在时返回形如"ucgamesdk/config/init_rexproj.xml.${lang}"的多语言xml文件
	 * @return 查找的init_rexproj.xml文件路径
	 */
	private  static String getInitRexProjXmlPath(){
		String spath = selectConfigPath();
		//根据不同的字符串来读取对应的配置文件
		String language = Prefs.getLanguage();
		if(!StringUtil.isEmpty(language)){
			//语言选项不为空的情况下检测对应的多语言资源文件是否存在
			InputStream is = null;
			// With language "en" and portrait orientation this is
			// ucgamesdk/config/init_rexproj.xml.en.
			String temp = spath + "." +  language;
			try{
				is = AppEnvironment.openAsset(temp);
				// Opening the asset only probes that it exists; the path switches only if open
				// succeeded, and the stream is closed right after.
				spath = temp;
			}catch(IOException e){
				//对应的语言文件不存在，回退到默认path
				Logger.log(TAG, "getInitRexProjXmlPath", 
						"读取资源配置文件失败，asset path=" + temp);
			}finally{
				IoUtils.closeQuietly(is);
			}
		}
		Logger.log(TAG, "getInitRexProjXmlPath", 
			"读取资源配置文件路径，asset path=" + spath);
		return spath;
	}

	private static String selectConfigPath() {
		// Depends on AppEnvironment.isLandscape, which reads the saved orientation preference.
		return AppEnvironment.isLandscape()
				? LANDSCAPE_CONFIG_PATH : PORTRAIT_CONFIG_PATH;
	}

}
