/*
 * Holds the field names, their regex lists and the negative regex list, either read from a UTF-8
 * properties file or taken from built-in defaults. readConfig decides which by setting
 * flagDefault, so it must run before the getters. Each getter refills and returns the same map or
 * list instance, which all callers share.
 */
package com.pelvara.tableCraw;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class config {
	private Properties property = new Properties();
	private List<String> keyList = new ArrayList<String>();
	private Map mapProp = new HashMap();
	private Map mapNeg = new HashMap();
	private boolean flagDefault = true;
	
	public Map getPattern()
	{
		if(!flagDefault)
		{
	    	// Each field's value is split on commas into regexes, so a pattern cannot itself
	    	// contain a comma: 中标.*金,成交价 gives two patterns.
	    	for(int i=0;i<keyList.size();i++)
	    	{
	    	String strPops = property.getProperty(keyList.get(i));
	    	String[] strTemp = strPops.split(",");
	    	List<String> strList = new ArrayList<String>();
	    	for(int j=0;j<strTemp.length;j++)
	    		strList.add(strTemp[j]);
	    	mapProp.put(keyList.get(i), strList);
	    	}
		}
		else
		{
			List<String> tempList = new ArrayList<String>(Arrays.asList("中标.*金", "中标.*价","成交价", "采购总.*","采购价","采购金","合同.*额"));
			mapProp.put("中标金额", tempList);
			tempList = new ArrayList<String>(Arrays.asList("招标人", "采购人","招标单位","采购单位"));
			mapProp.put("招标机构", tempList);
			tempList = new ArrayList<String>(Arrays.asList("候选","排序", "投标.*商", "投标单位","参选","投标人"));
			mapProp.put("候选机构", tempList);
			tempList = new ArrayList<String>(Arrays.asList("供应商", "中标人","建设单位","中标单位","中标机构"));
			mapProp.put("中标机构", tempList);
			tempList = new ArrayList<String>(Arrays.asList("代理"));
			mapProp.put("代理机构", tempList);
			tempList = new ArrayList<String>(Arrays.asList("预算", "招标.*价","招标.*金" ,"估算","投资金额","控制"));
			mapProp.put("预算金额", tempList);
		}
		
		return mapProp;
	}
	
	public List<String> getKeyList()
	{
		if(flagDefault)
		{
			keyList =Arrays.asList("中标金额", "招标机构",
					"候选机构", "中标机构", "代理机构","预算金额");
		}
		return keyList;
	}
	
	public Map getNegative()
	{
		if(!flagDefault)
		{
			// When file values are in use, the file must hold a 负面类别 entry, because its value is
			// split without a null check.
			String strNeg = property.getProperty("负面类别");
			String[] strTemp = strNeg.split(",");
	    	List<String> strList = new ArrayList<String>();
	    	for(int j=0;j<strTemp.length;j++)
	    		strList.add(strTemp[j]);
	    	mapNeg.put("负面类别", strList);
		}
		else
		{
			List<String> tempList = new ArrayList<String>(Arrays.asList("资格","资质", "地址", "电话", "联系", "备注", "负责人", "盖章", "意见","内容","合同","中标成交标.*名称","无效","地点","包"));
			mapNeg.put("负面类别", tempList);
		}
		return mapNeg;
	}
	
	  public void readConfig(String filePath){
	    // A failure opening or loading the file is ignored before any key is collected, so keyList
	    // stays empty and the defaults remain in use.
	    try (InputStream in = new BufferedInputStream(new FileInputStream(filePath))) {  
	    	// 读取配置文件，获取系统配置信息  
	        property.load(new InputStreamReader(in, "utf-8"));
	        // Properties is a hash table, so key order need not follow the file's line order. That
	        // order sets match priority and decides which JSON name each result group gets.
	        Enumeration en = property.propertyNames(); 
	        while (en.hasMoreElements()) {  
	            String key = en.nextElement().toString();  
	            //负面类别不作为输出字段
	            if("负面类别".equals(key)) continue;
	            keyList.add(key);
	        }  
	    }  
	    catch (Exception e) {  
	    }
	    // File values are used only if at least one key was read and the first key's value is
	    // non-empty. Otherwise getKeyList replaces the loaded keys with the defaults.
	    if (keyList.size()>0&&!"".equals(property.getProperty(keyList.get(0)))) {
	    	flagDefault = false;
	    }
	  }
}
