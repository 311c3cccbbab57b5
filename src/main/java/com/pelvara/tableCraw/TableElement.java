package com.pelvara.tableCraw;

import org.jsoup.nodes.Element;

/**
 * A candidate table and whether it is a cross table (labels down the rows).
 */
public class TableElement {
	private Element element;
	private boolean cross;

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	public boolean isCross() {
		return cross;
	}

	public void setCross(boolean cross) {
		this.cross = cross;
	}
}
