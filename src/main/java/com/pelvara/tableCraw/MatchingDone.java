/*
 * Scores table text against the configured field patterns. propertyMatch finds which field a
 * cell's label belongs to and whether it passes the negative check, leaving the answer in pos and
 * isvalue; it must be called before the getters. isSpecialField looks for field labels in
 * alternating cells of a row. isValueElement compares how label-like a table's first column and
 * first row are, which sets the cross flag. All patterns come from the shared config maps.
 */
package com.pelvara.tableCraw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MatchingDone {
	/**
	 * Holds the result of the last propertyMatch. When nothing matches, isvalue is false and pos
	 * keeps its earlier value.
	 */
	private int pos;
	private boolean isvalue;
	  public config conf = new config();
	  public List<String> keyList = new ArrayList<String>();
	  public  Map mapProp = new HashMap();
	  public  Map mapNeg = new HashMap();
	/*************************
	 * 功能：构造函数
	 *************************/
	public MatchingDone(config conf)
	{
		this.conf = conf;
		keyList = this.conf.getKeyList();
		mapProp = this.conf.getPattern();
		mapNeg = this.conf.getNegative();
	}
	/*************************
	 * 功能：返回pos
	 *************************/
	public int getPosition() {
		return pos;
	}
	/*************************
	 * 功能：返回value
	 *************************/
	public boolean getValue() {
		return isvalue;
	}
	
	/*************************
	 * 功能：输入一个property字符串，返回该字符串归属的输出字段
	 * 输入：str_property 字符串
	 *************************/
	public void propertyMatch(String str_property) {
		isvalue = false;
	
		// Keys are tried in keyList order and the first matching regex wins, so that order is the
		// priority. With the defaults, 合同金额 matches 合同.*额 under key 0, and then 合同 in the negative
		// list makes isvalue false.
		outer:
		for (int q = 0; q < keyList.size(); q++) {
			for (String regex : (List<String>) mapProp.get(keyList.get(q))) {
				Pattern pattern = Pattern.compile(regex);//正则表达式定义
				Matcher matcher = pattern.matcher(str_property);
				isvalue = matcher.find();
				// 如果该字段得到属性匹配，进一步判断是否为有效内容！！！！！
				if (isvalue) {
					isvalue = isValidBid(str_property);
					pos = q;
					break outer;
				}
			}
		}
	}	
	
	/*************************
	 * 功能：输入一个字符串，返回该字符串是否满足负面高校特征的检测
	 * 输入：str 字符串
	 *************************/
	private boolean isValidBid(String str) {
		// Any negative pattern found anywhere in the string rejects it. The config must hold a
		// 负面类别 list.
		// 直接使用提前设立好的负面规则
		// 如果检测为负面字段，则设为无效
		for (String negativeRegex : (List<String>) mapNeg.get("负面类别")) {
			Pattern negativePattern = Pattern.compile(negativeRegex);
			Matcher negativeMatcher = negativePattern.matcher(str);
			if (negativeMatcher.find()) {
				return false;
			}
		}
		return true;
	}
	
	
	/*************************
	 * 功能：在遇到带“：”的项目之前，检测第二、四……列是否匹配输出字段
	 * 输入：tdInrow 一行的单元格文本
	 *************************/
	public boolean isSpecialField(List<String> tdInrow){
		
		  boolean vertCross_match =false;
		 // Only indices 1, 3, 5 and so on are checked, and scanning stops at the first such cell
		 // that holds a full-width or ASCII colon. For the row 名称, 中标人 the default pattern 中标人
		 // matches at index 1 and true is returned; a row with fewer than two cells gives false.
		 for (int j = 1; j < tdInrow.size(); j += 2){
		   if(tdInrow.get(j).contains("：")||tdInrow.get(j).contains(":")){//注意中文冒号
			  break;
		   }
		   else{
			//*************表格元素的条目级检测
			 for(int q=0;q <keyList.size();q++)
			   	for(String pattern_m:(List<String>) mapProp.get(keyList.get(q))){
					Pattern pat_r = Pattern.compile(pattern_m);
					Matcher match_r = pat_r.matcher(tdInrow.get(j));
					if(match_r.find())
						{  
						   vertCross_match = true; 
					       return vertCross_match;
					    }      
					else vertCross_match = false;
	        }	
         }
	}
	 return vertCross_match;	
	}

	/*************************
	 * 功能：输入一个table,检测该表格是否为目标信息表格
	 * 输入：propertyInfo
	 *************************/
	public boolean isSimilarityvote(Element element){
			  return isValueElement(element);
	}

	/*************************
	 * 功能：输入一个table,检测该表格是否为目标信息表格
	 * 输入：propertyInfo
	 *************************/
	public boolean isValueElement(Element element) {
	  StringUtil stringProc = new StringUtil();
	  Elements trElements = element.getElementsByTag("tr");//获取表格的行
	  
	  List<String> eachtr_first = new ArrayList<String>();//存储每行第一个非空单元格的信息
	  List<String> eachtr_All = new ArrayList<String>();//存储第一行所有单元格的数据
	  for (Element trElement : trElements) {//对于每一行trElement
	    Elements tdElements = trElement.getElementsByTag("td");//获取每一列的数据
	    // A row with no td cells, for instance one built only from th, ends the check at once with
	    // true. Rows of nested tables are included here as well.
	    if(tdElements.size()==0){//增加对无效表格的辨别（无td）
	    	return true;//将无效表格等同为“交叉表格“
	    }
	    for (int i = 0; i < tdElements.size(); i++) {
	      Element tdElement = tdElements.get(i);
	      String value = tdElement.text();//对于每一行trElement,获取其每一列的文本内容
	      value = stringProc.parseString(value);//去掉空白符号和:
	      if (!value.equals("")) {//排除列中的无效数据
	        eachtr_first.add(value);//存储每行第一个非空数据
	        break;//获取第一个非空元素
	      }
	    }
	  }
	  // With no rows, get(0) throws. The exception is swallowed, and the still-empty list leads to
	  // the final true.
	  try{
	  Element trElement = trElements.get(0);
	  trElements = trElement.getElementsByTag("td");//获取表格第一行的单元格
	  }catch(Exception ex){}
	  if(trElements.size()!=0){
	  for (Element trElement_All : trElements) {//对于第一行trElement
		      String value = trElement_All.text();//获取第一行每一列的文本内容
		      value = stringProc.parseString(value);//去掉空白符号和:
		      eachtr_All.add(value);//存储第一行所有单元格的数据
		    }
	  double vote_tr_first = 0.0;
	  double vote_tr_All = 0.0;
	  // Each side sums, over at most 10 entries, the best similarity that any pattern of any field
	  // gives that entry.
	  int count_first = Math.min(eachtr_first.size(), 10);//第一列的信息的行数，顶多对比10行
	  int count_All = Math.min(eachtr_All.size(), 10);//第一行所有列数据，顶多对比10列
	  for(int i = 0; i < count_first; i++)//每行第一个非空单元格信息
	  {
		  double max = 0;
		  for(int k = 0;k<keyList.size();k++){
			  for (String propertySpecial : (List<String>) mapProp.get(keyList.get(k))) {//对于相应输出字段的各个模式
				    SimFeatureUtil simlarCaculaFir = new  SimFeatureUtil();
				    double temp = simlarCaculaFir.sim(eachtr_first.get(i), propertySpecial);//某行某列的字符串信息
				    if(temp > max) 
				    {
				      max = temp;//对于每一个区块,获取输出项中相似度最大的一个进行计算
				    }
				  }	
			  }
		  vote_tr_first += max;
	  } 
	  
	  for(int i = 0; i < count_All; i++)//第一行信息
	  {
		  double max = 0;
		  for(int k = 0;k<keyList.size();k++){//对于每一个区块
			  for (String propertySpecial : (List<String>) mapProp.get(keyList.get(k))) {
				    SimFeatureUtil simlarCaculaSec = new  SimFeatureUtil();
				    double temp= simlarCaculaSec.sim(eachtr_All.get(i), propertySpecial);
				    if(temp > max) 
				    {
				      max = temp;
				    }
				  }
			  }
		  vote_tr_All += max;	
	  } 
	  // Only a strictly higher first-row sum gives false, and ties give true. For example,
	  // first-row labels scoring 2.4 against a first column scoring 1.1 return false.
	  if(vote_tr_All>vote_tr_first){
		  return false;//判定该表格为目标表格
	  }
	  else return true;//判定为交叉表格（反例）
	  }
	  else return true;
	}
}
