/*
 * Holds the response of a data plan query, which Gson fills from JSON by field name: a code, a
 * description, a first-buy number and a list of plan entries.
 */
package com.torrelia.framwork.network.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Keep stops the code shrinker from removing or renaming these fields, which Gson must match to
 * JSON keys.
 */
@Keep
public class DataPlanInformationResp implements Serializable {

	private String code;
	private String desc;
	/**
	 * If the key is absent this stays 0, which getFirstbuy reports as true.
	 */
	private int firstbuy;
	private List<Data> data;

	public String getCode() {
		return code;
	}

	public List<Data> getData() {
		return data;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Returns true only when the raw value is 0; any other number, such as 1, gives false.
	 */
	public boolean getFirstbuy() {
		return firstbuy == 0;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFirstbuy(int firstbuy) {
		this.firstbuy = firstbuy;
	}

	public static class Data {

		/**
		 * The backticks are part of the expected JSON key, so a key spelled without them leaves
		 * packageName null.
		 */
		@SerializedName("`package`")
		String packageName;
		/**
		 * The usage figures are boxed Doubles, so they stay null when a key is missing, while
		 * surplus_period defaults to 0.
		 */
		Double package_usage;
		Double surplus_usage;
		Double used_usage;
		int surplus_period;

		public String getPackageName() {
			return packageName;
		}

		public Double getPackage_usage() {
			return package_usage;
		}

		public int getSurplus_period() {
			return surplus_period;
		}

		public Double getSurplus_usage() {
			return surplus_usage;
		}

		public Double getUsed_usage() {
			return used_usage;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setPackage_usage(Double package_usage) {
			this.package_usage = package_usage;
		}

		public void setSurplus_period(int surplus_period) {
			this.surplus_period = surplus_period;
		}

		public void setSurplus_usage(Double surplus_usage) {
			this.surplus_usage = surplus_usage;
		}

		public void setUsed_usage(Double used_usage) {
			this.used_usage = used_usage;
		}
	}
}
