package jp.velvitia.hamoooooon.gsonmodel;

/**
 * Pair of an org string and a rep string, both fixed at construction.
 */
public class TtsDicItem {
	String org;

	public TtsDicItem(String itemOrg,String itemRep) {
		org=itemOrg;
		rep=itemRep;
	}
	public String getOrg() {
		return org;
	}
	public String getRep() {
		return rep;
	}
	String rep;
}
