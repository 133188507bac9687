/*
 * Child category record that carries its parent's id; toString returns the name so the object can
 * be passed straight to list adapters.
 */
package com.syveria.util;

/**
 * 进行小类型构造的结构体
 */
public class SontypeInfo {
	
	public long fatypeid;
	public long sontypeid;
	public String name;
	
	public SontypeInfo(long fatypeid, long sontypeid, String name) {
		this.fatypeid = fatypeid;
		this.sontypeid = sontypeid;
		this.name = name;
	}
	
	public String toString(){
		return name;
	}
}
