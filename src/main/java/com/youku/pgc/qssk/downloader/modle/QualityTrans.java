/*
 * Maps quality indexes 0, 1 and 2 to display names and back, with both tables filled once in the
 * static initializer. DownloadData uses containsQuality to decide which quality keys it stores.
 */
package com.youku.pgc.qssk.downloader.modle;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class QualityTrans {
	private static final HashMap<Integer, String> qualityNameByIndex = new HashMap<Integer, String>();
	private static final HashMap<String, Integer> qualityIndexByName = new HashMap<String, Integer>();
	/**
	 * These fields are public and not final, but the tables are keyed with their values at class
	 * load, so changing them later does not re-key the lookups.
	 */
	public static int QUALITY_SD = 0, QUALITY_HD = 1,QUALITY_SH = 2;

	static {
		qualityNameByIndex.clear();
		qualityIndexByName.clear();

		qualityNameByIndex.put(QUALITY_SD, "标清");
		qualityNameByIndex.put(QUALITY_HD, "高清");
		qualityNameByIndex.put(QUALITY_SH, "超清");
		

		qualityIndexByName.put("标清", QualityTrans.QUALITY_SD);
		qualityIndexByName.put("高清", QualityTrans.QUALITY_HD);
		qualityIndexByName.put("超清", QualityTrans.QUALITY_SH);
		
	}

	public static String getQualityName(Integer index) {
		return qualityNameByIndex.get(index);
	}

	public static Integer getQualityIndex(String name) {
		return qualityIndexByName.get(name);
	}

	/**
	 * Keeps, in input order, only the given strings that are known quality names, mapping each to
	 * itself; unknown strings are skipped.
	 */
	public static HashMap<String, String> getQualityNames(String[] indexs) {
		HashMap<String, String> ret = new LinkedHashMap<String, String>();
		for (String i : indexs) {
			if (qualityIndexByName.containsKey(i)) {
				ret.put(i, i);
			}
		}
		return ret;
	}

	public static boolean containsQuality(int quality) {
		return qualityNameByIndex.containsKey(quality);
	}

}
