package com.syveria.util;

import java.util.List;

/**
 * 进行大类型构造的结构体
 * list may be null, and toString returns name so the object can feed list adapters directly.
 */
public class FatypeInfo {
	public long fatypeid;
	public String name;
	public List<SontypeInfo> list = null;
	
	public FatypeInfo(long fatypeid, String name, List<SontypeInfo> list) {
		this.fatypeid = fatypeid;
		this.name = name;
		this.list = list;
	}
	
	public String toString(){
		return name;
	}
	
}
