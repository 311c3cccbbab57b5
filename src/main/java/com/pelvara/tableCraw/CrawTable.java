/*
 * Turns an HTML page into a JSON object of field values found in its tables. One config instance
 * supplies the field names, their regex patterns and the negative patterns, loaded from a
 * properties file or taken from built-in defaults. tableParse hands the parsed document to
 * DataTableUtil to collect candidate tables, and TableUtil turns those tables into one
 * PropertyInfo group per field. Each deduplicated group is then stored under the keyList name at
 * the same index. The two line-reading helpers touch none of this state.
 */
package com.pelvara.tableCraw;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class CrawTable {
	private config conf = new config();
	public  List<String> keyList = new ArrayList<String>();
	public  Map mapProp = new HashMap();
	public  Map mapNeg = new HashMap();


	/**
	 * readConfig must run before the getters, because it decides whether they return file values
	 * or the defaults.
	 */
	public CrawTable(String filePath)
	{
		conf.readConfig(filePath);
		keyList = conf.getKeyList();
		mapProp = conf.getPattern();
		mapNeg = conf.getNegative();
	}
	public CrawTable()
	{
		
		keyList = conf.getKeyList();
		mapProp = conf.getPattern();
		mapNeg = conf.getNegative();
	}

	public String tableParse(String inputString)
	{
		List<List<PropertyInfo>> propertyInfos = new ArrayList<List<PropertyInfo>>();//定义用于封装最容易匹配的table四元组
		Document document = Jsoup.parse(inputString);//解析HTML文档
		if (document != null) {
			List<TableElement> fitElments = new ArrayList<TableElement>();//用于存储、封装符合要求的TableElement
			//存储表格及其字符串内容，用于去重
			List<String> StrfitElements = new ArrayList<String>();
			// 获取符合输出字段要求的Table					
			DataTableUtil tableSearch = new DataTableUtil(conf);
			tableSearch.getFitElement(document, fitElments, StrfitElements);//寻找可能包含目标字段的table元素
			if (fitElments != null && fitElments.size() > 0) {
				//按照输出四元组的结构，组织并返回每个table输出信息（参见PropertyInfo类）
				TableUtil tableUsing = new TableUtil(conf);
				propertyInfos = tableUsing.extractPropertyInfos(fitElments);
			}
		}
				
		/*************存储至JSON中***************/
		JSONObject outJsonRes = new JSONObject();//去除重复的字段值后保存
		// 之后遍历
		for (int i = 0; i < propertyInfos.size(); i++) {
			List<String> strValue = new ArrayList<String>();
			for (int j = 0; j < propertyInfos.get(i).size(); j++) {
				// Each value is kept once, in first-seen order, and every "-1" collapses into a
				// single "": for 100, -1, 100, -1 the list becomes 100, "".
				if (!strValue.contains(propertyInfos.get(i).get(j).getValue()))
					if(!"-1".equals(propertyInfos.get(i).get(j).getValue()))//排除无效值
						strValue.add(propertyInfos.get(i).get(j).getValue());
					else if (!strValue.contains("")) strValue.add("");//无效值为空-->对于特殊字段,当某个字段以字符串 ""身份填充,相当于无该字段
			}
			// Group i is named by keyList.get(i). If there are more groups than keys, the lookup
			// throws, the exception is ignored and that group is left out.
			try {
				//开始转存
				outJsonRes.put(keyList.get(i), strValue);
			} catch (Exception ex) {
			}
		}
		return outJsonRes.toString();
	}
	//读取文件函数
	/*************************
	 * 功能：读取指定文件中的指定行
	 * 输入：file 为输入文件
	 * 输出：输入文件中指定行号的字符串
	 * @throws IOException 
	 *************************/
	public String readAppointedLineNumber(File sourceFile, int lineNumber) throws IOException {
		FileReader in = new FileReader(sourceFile);
		LineNumberReader reader = new LineNumberReader(in);
		String s = reader.readLine();
		if (lineNumber < 1 || lineNumber > getTotalLines(sourceFile)) {
			System.out.println("不在文件的行数范围之内。");
			s = null;
		} else {
			// After the first readLine the reader's line number is 1, so for lineNumber 3 the loop
			// reads twice more and stops on the third line.
			while (s != null) {
				if (reader.getLineNumber() == lineNumber) {
					break;
				}
				s = reader.readLine();
			}
		}
		reader.close();
		in.close();
		return s;
	}
	/*************************
	 * 功能：读取指定文件的行数
	 * 输入：file 为输入文件
	 * 输出：输入文件的行数
	 * @throws IOException 
	 *************************/
	public int getTotalLines(File file) throws IOException {
		FileReader in = new FileReader(file);
		LineNumberReader reader = new LineNumberReader(in);
		String s = reader.readLine();
		int lines = 0;
		while (s != null) {
			lines++;
			s = reader.readLine();
		}
		reader.close();
		in.close();
		return lines;
	}
}
