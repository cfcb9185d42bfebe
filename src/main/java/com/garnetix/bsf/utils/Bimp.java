/*
 * Loads the picker's region table from a bundled asset once and splits it by rank into three
 * static lists shared by the process. init must run before the lists are read; the nested parser
 * turns each text line into a record that init then sorts.
 */
package com.garnetix.bsf.utils;

import android.content.Context;

import com.garnetix.bsf.entity.Province;
import com.garnetix.bsf.entity.ProvinceParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces, cities and districts of the address picker, read once from assets/province.txt.
 * Each city's parentNo is its province's no, each district's parentNo its city's no.
 */
public class Bimp {
	public static List<Province> list_province;
	public static List<Province> list_city;
	public static List<Province> list_district;

	// Fills the three lists on the first call; later calls keep them.
	public static void init(Context context) {
		// Only list_province is tested, and it is assigned last, so a load that threw part way
		// leaves it null and the next call reads the asset again.
		if (list_province != null) {
			return;
		}
		List<Province> all;
		try (InputStream in = context.getAssets().open("province.txt")) {
			all = new TextProvinceParser().parse(in);
		} catch (Exception e) {
			throw new IllegalStateException("province.txt", e);
		}
		list_city = new ArrayList<Province>();
		list_district = new ArrayList<Province>();
		List<Province> provinces = new ArrayList<Province>();
		// Rank "1" goes to provinces, "2" to cities, and any other rank, including a blank one, to
		// districts.
		for (Province p : all) {
			("1".equals(p.rank) ? provinces : "2".equals(p.rank) ? list_city : list_district).add(p);
		}
		list_province = provinces;
	}

	/**
	 * Reads lines "rank,no,parentNo,name" in UTF-8. Blank lines and lines starting with # are
	 * skipped.
	 */
	static class TextProvinceParser implements ProvinceParser {
		@Override
		public List<Province> parse(InputStream inputStream) throws Exception {
			List<Province> list = new ArrayList<Province>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				// The limit of 4 keeps commas inside the name; a line with fewer than four fields
				// throws, which init reports as IllegalStateException.
				String[] f = line.split(",", 4);
				Province p = new Province();
				p.rank = f[0];
				p.no = f[1];
				p.parentNo = f[2];
				p.name = f[3];
				list.add(p);
			}
			return list;
		}
	}
}
