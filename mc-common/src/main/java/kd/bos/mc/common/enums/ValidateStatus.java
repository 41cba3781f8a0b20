/*
 * Enumerates validation run states, each with a one-letter code and a display status, and maps a
 * code back to its status.
 */
package kd.bos.mc.common.enums;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.utils.StringUtils;

public enum ValidateStatus {
	/** 成功 */
	SUCCESS("A", "成功"), 
	FAILED("B", "失败"), 
	NOT_RUN("C","未运行"), 
	RUNNING("D","运行中"), 
	WARNING("E", "警告"), 
	ERROR("F", "异常");

	/**
	 * Holds every code except NOT_RUN's and RUNNING's; codes are copied at enum load, so a later
	 * setCode does not change this list.
	 */
	public static final List<String> COMPLETE_STATUS = Lists.newArrayList(SUCCESS.getCode(), FAILED.getCode(), WARNING.getCode(), ERROR.getCode());
	
	private String code;

	private String status;

	ValidateStatus(String code, String status) {
		this.code = code;
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the first matching code's status, else ERROR's; "E" yields WARNING's status, "Z"
	 * yields ERROR's.
	 */
	public static String getStatus(String code) {
		String status = ERROR.getStatus();
		for (ValidateStatus value : values()) {
			if (StringUtils.equals(value.getCode(), code)) {
				status = value.getStatus();
				break;
			}
		}
		return status;
	}
}
