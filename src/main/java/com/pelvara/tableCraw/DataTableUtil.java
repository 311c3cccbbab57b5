/*
 * Collects the tables in a page's body that hold no other table, flattening nested markup so each
 * table is judged on its own. Each kept table is wrapped in a TableElement whose cross flag comes
 * from MatchingDone.isValueElement. The caller's two lists grow in step: fitElments gets the
 * wrapper and StrfitElements gets its outerHtml, which serves as the duplicate check.
 */
package com.pelvara.tableCraw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DataTableUtil {
	  private config conf = null;
	  private List<String> keyList = new ArrayList<String>();
	  private Map mapProp = new HashMap();

	  /**
	   * 构造函数
	   */
	  public DataTableUtil(config conf){
	    this.conf = conf;
	    this.keyList = this.conf.getKeyList();
	    this.mapProp = this.conf.getPattern();
	  }
 
	  /**
	   * 从document中获取符合条件的元素
	   */
	public void getFitElement(Document document,List<TableElement> fitElments,
			    List<String> StrfitElements) {
			    // 直接对body中寻找table
			    Elements docElements = document.getElementsByTag("body");
			    if(!docElements.isEmpty()) {
			      Element element = docElements.get(0);
			      // getElementsByTag returns all descendants, so inner tables are also visited on
			      // their own later in this loop.
			      Elements tableElements = element.getElementsByTag("table");
			      if(tableElements != null && tableElements.size() > 0) {
			        for(int i = 0; i < tableElements.size(); i++) {
			          TableElement te = new TableElement();
			          Element tableElement = tableElements.get(i);
			          Elements ces = tableElement.getElementsByTag("table");
			          // The list includes tableElement itself, so a size above 1 means it contains
			          // another table.
			          if (ces != null && ces.size() > 1) {
			                        // 含有嵌套表格：去掉第一个内层表格后重新解析
			                        Element cesElement = ces.get(0);
			                        String cesStr = cesElement.outerHtml();
			                        // start is the first inner <table> and endTemp the first
			                        // /table> after it. That span, plus the one character before
			                        // start, is cut out, and the rest is parsed again and recursed
			                        // on, so a table with two inner tables loses one per pass.
			                        int start = cesStr.indexOf("<table",1); 
			                        int endTemp = cesStr.indexOf("/table>",start);
			                        String cesStr1 = cesStr.substring(0, start-1);
			                        String cesStr2 = cesStr.substring(endTemp+7);
			                        String str_temp = cesStr1 + cesStr2;
			                        Document documentTemp = Jsoup.parse(str_temp);//解析HTML文档
			                        getFitElement(documentTemp, fitElments,
			                  	      StrfitElements);
			                
                }
			          else
			          {
			          te.setElement(tableElement); //设置该条件元素设置到element中           	 
			          MatchingDone matchingProc = new MatchingDone(conf);//从MatchDone类
			          te.setCross(matchingProc.isValueElement(tableElement));//标记是否为交叉表
			          String StrTe = te.getElement().outerHtml();
			          if(!StrfitElements.contains(StrTe)){
				          fitElments.add(te);
				          StrfitElements.add(StrTe);
				          }
			          }
			        }
			       }
			      }
			    }
	
}
