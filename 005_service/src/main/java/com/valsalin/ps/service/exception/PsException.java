/*
 * Unchecked exception carrying an integer code, with an optional trade order number or sales
 * return id.
 */
package com.valsalin.ps.service.exception;

public class PsException extends RuntimeException {

	private final Integer code;

	private String tradeOrderNo;

	private Long salesReturnId;

	public PsException(Integer code, String message) {
		super(message);
		this.code = code;
	}

	public PsException(Integer code, String message, String tradeOrderNo) {
		// Message "Not found" with order "T1" becomes "Not found[T1]"; a null order yields
		// "[null]".
		super(message + "[" + tradeOrderNo + "]");
		this.code = code;
		this.tradeOrderNo = tradeOrderNo;
	}

	public PsException(Integer code, String message, Long salesReturnId) {
		super(message + "[" + salesReturnId + "]");
		this.code = code;
		this.salesReturnId = salesReturnId;
	}

	public Integer getCode() {
		return code;
	}
}
